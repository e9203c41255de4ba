/*
 * Requests one page of feedback for a node tag from HttpSubscribe and passes the data list of a
 * code-1 reply to FeedBackActivity.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.FeedBackList;
import com.welmelor.supervise.home.ui.FeedBackActivity;

import java.util.List;

/**
 * Presenter for FeedBackActivity: loads feedback by nodeTag, pageNum and pageSize.
 */
public class FeedBackPresenter extends BasePresenter {

    FeedBackActivity activity;

    public FeedBackPresenter(Context context) {
        // Throws ClassCastException unless the context is a FeedBackActivity.
        this.activity = (FeedBackActivity) context;
    }

    public void feedbacklist(String nodeTag,String pageNum,String pageSize){
        HttpSubscribe.feedbacklist(nodeTag,pageNum,pageSize,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // Replies with any other code reach neither the activity nor a toast.
                if (body.code==1){
                    List<FeedBackList> data = ((FeedBackList) body).data;
                    activity.listSuccess(data);
                }
            }

            // Transport faults are likewise not reported, so listSuccess is the only callback this
            // presenter makes.
            @Override
            public void onFault(String error) {

            }
        }));
    }
}
