/*
 * Fetches one page of head records for a node tag and passes the list to HeadListActivity when the
 * response code is 1. Network faults are shown to the user as a short toast.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.HeadListActivity;
import com.welmelor.supervise.home.bean.HeadList;
import com.welmelor.supervise.util.ToastUtil;

public class HeadListPresenter extends BasePresenter {
    HeadListActivity activity;
    public HeadListPresenter(Context context)
    {
        // The context must be a HeadListActivity. It also serves as the toast context in onFault.
        activity=(HeadListActivity) context;
    }
    /**
     * pageNum and pageSize go to the request unchanged. Each response hands the whole data list to the
     * activity.
     */
    public void headlist(String nodeTag, String pageNum,String pageSize)
    {
        HttpSubscribe.headlist(nodeTag, pageNum, pageSize, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // A response with any code other than 1 produces neither a list call nor a toast.
                if (body.code==1)
                {
                    HeadList headList=(HeadList)body;
                    activity.listSuccess(headList.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Only faults reported through onFault reach the user this way.
                ToastUtil.showShort(activity, errorMsg);
            }
        }));
    }
}
