/*
 * Requests a QR code value for QrCodeActivity and reports either selectSuccess with the data and
 * message, or selectFault. Both server-side rejections and network faults end in selectFault, so
 * the activity gets exactly one callback per response.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.bean.QrCodeUrl;
import com.welmelor.supervise.center.ui.QrCodeActivity;

public class QrCodePresenter extends BasePresenter {
    QrCodeActivity activity;
    public QrCodePresenter(Context context)
    {
        // The context must be a QrCodeActivity, or the cast throws ClassCastException.
        activity=(QrCodeActivity) context;
    }

    /**
     * Takes no parameters. The request is built entirely inside HttpSubscribe.qrcodeurl.
     */
    public void qrcodeurl() {
        HttpSubscribe.qrcodeurl(new OnSuccessAndFaultSub<QrCodeUrl>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1) {
                    QrCodeUrl qrCodeUrl=(QrCodeUrl)body;
                    activity.selectSuccess(qrCodeUrl.data,body.msg);
                } else {
                    // A non-1 code sends the server's msg to the same handler that network faults
                    // use.
                    activity.selectFault(body.msg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                activity.selectFault(errorMsg);
            }
        }));
    }
}
