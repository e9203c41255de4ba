/*
 * Sends the functionary tag, WeChat id and picture tag for RfaceActivity. The raw response code
 * goes to saveSuccess, and network faults appear as a short toast.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.RfaceActivity;
import com.welmelor.supervise.util.ToastUtil;

public class RfacePresenter extends BasePresenter {
    RfaceActivity activity;
    public RfacePresenter(Context context)
    {
        // The context must be an RfaceActivity. It is also the toast context.
        activity=(RfaceActivity) context;
    }

    public void savehead2(String functionaryTag, String weChatId, String picTag) {
        HttpSubscribe.savehead2(functionaryTag,weChatId,picTag, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // The code is not checked here, so codes other than 1 also go to saveSuccess.
                activity.saveSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.showShort(activity, errorMsg);
            }
        }));
    }
}
