/*
 * Fetches one page of secondary feedback for FeedBack2Activity, keyed by mainIds, and hands the
 * whole FeedBack2List reply to the activity rather than only its data.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.FeedBack2List;
import com.welmelor.supervise.home.ui.FeedBack2Activity;
import com.welmelor.supervise.util.ToastUtil;

/**
 * Presenter for FeedBack2Activity, querying by mainIds, pageNum and pageSize.
 */
public class FeedBack2Presenter extends BasePresenter {

    FeedBack2Activity activity;

    public FeedBack2Presenter(Context context) {
        // Throws ClassCastException unless the context is a FeedBack2Activity.
        this.activity = (FeedBack2Activity) context;
    }


    /**
     * Page number and size are sent as strings exactly as given; no range check is made here.
     */
    public void feedback2list(String mainIds,String pageNum,String pageSize){
        HttpSubscribe.feedback2list(mainIds,pageNum,pageSize,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    FeedBack2List bean = (FeedBack2List) body;
                    activity.listSuccess(bean);
                }else {
                    // Non-1 codes and transport faults both end in a short toast, so listSuccess
                    // is called only for code 1.
                    ToastUtil.showShort(activity, body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }


}
