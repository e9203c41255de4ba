/*
 * Fetches one page of applications for a node tag for ApplyListActivity. The list reaches the
 * activity only when the response code is 1.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.ApplyListActivity;
import com.welmelor.supervise.home.bean.ApplyList;

public class ApplyPresenter extends BasePresenter {
    ApplyListActivity activity;
    public ApplyPresenter(Context context)
    {
        // The cast ties this presenter to ApplyListActivity. Any other Context type throws
        // ClassCastException.
        activity=(ApplyListActivity) context;
    }

    /**
     * pageNum and pageSize go to the request unchanged. Each response hands the whole data list to the
     * activity.
     */
    public void applylist(String nodeTag, String pageNum, String pageSize) {
        HttpSubscribe.applylist(nodeTag, pageNum, pageSize, new OnSuccessAndFaultSub<ApplyList>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // For any code other than 1, the callback returns without calling the activity.
                if (body.code==1)
                {
                    ApplyList applyList=(ApplyList)body;
                    activity.listSuccess(applyList.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
