/*
 * Fetches enterprise information for a node tag on behalf of CenterActivity and passes the data to
 * selectSuccess when the response code is 1.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.CenterActivity;
import com.welmelor.supervise.home.bean.EnterpriseInfo;

public class CenterPresenter extends BasePresenter {
    CenterActivity activity;
    public CenterPresenter(Context context)
    {
        // The context must be a CenterActivity, or this cast throws ClassCastException.
        activity=(CenterActivity) context;
    }
    public void enterpriseinfo(String nodeTag)
    {
        HttpSubscribe.enterpriseinfo(nodeTag, new OnSuccessAndFaultSub<EnterpriseInfo>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // Responses with a code other than 1 are dropped here without a call to the
                // activity.
                if (body.code==1)
                {
                    EnterpriseInfo enterpriseInfo=(EnterpriseInfo)body;
                    activity.selectSuccess(enterpriseInfo.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
