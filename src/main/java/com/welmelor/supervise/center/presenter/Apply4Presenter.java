/*
 * Loads one application record and deletes head information, for ApplyInfo2Activity, through
 * HttpSubscribe. Results return to the activity stored at construction. infoSuccess is called only
 * on code 1, and deleteSuccess gets the raw code.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.ApplyInfo2Activity;
import com.welmelor.supervise.home.bean.ApplyInfo;

public class Apply4Presenter extends BasePresenter {
    ApplyInfo2Activity activity;
    public Apply4Presenter(Context context)
    {
        // The context must be an ApplyInfo2Activity. Passing any other Context type throws
        // ClassCastException.
        activity=(ApplyInfo2Activity) context;
    }

    public void applyinfo(String applyId) {
        HttpSubscribe.applyinfo(applyId, new OnSuccessAndFaultSub<ApplyInfo>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    ApplyInfo applyInfo=(ApplyInfo)body;
                    // Only element 0 of the data list is handed over, so any later entries are not
                    // shown to the activity.
                    activity.infoSuccess(applyInfo.data.get(0));
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    public void deleteheadinfo(String index) {
        HttpSubscribe.deleteheadinfo(index, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // No check on the code here. For example, a response with code 0 still calls
                // deleteSuccess(0).
                activity.deleteSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
