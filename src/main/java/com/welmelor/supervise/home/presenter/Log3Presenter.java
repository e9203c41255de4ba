/*
 * Drives two independent requests for Log3Activity: a paged list of results for a task, and a
 * single offer lookup for the same task id. Each reply reaches the activity only when its code is
 * 1, and the two calls share no state, so they may be issued in any order.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.TakeOffer;
import com.welmelor.supervise.home.bean.TakeResult;
import com.welmelor.supervise.home.ui.Log3Activity;

public class Log3Presenter extends BasePresenter {
    Log3Activity activity ;
    public Log3Presenter(Context activity) {
        // The context must be a Log3Activity, or the cast throws ClassCastException.
        this.activity =(Log3Activity) activity;
    }

    public void takeresult(String taskid ,String pageNum,String pageSize){
        HttpSubscribe.takeresult(taskid ,pageNum,pageSize ,new OnSuccessAndFaultSub<TakeResult>(new OnSuccessAndFaultListener<TakeResult>() {


            @Override
            public void onFault(String errorMsg) {

            }


            @Override
            public void onSuccess(TakeResult takeResult) {
                if(takeResult.code==1){
                    // Unlike the offer call, the whole TakeResult reply is passed on rather than
                    // just its data field, so the activity receives every field of the response.
                    activity.resultSuccess(takeResult);
                }

            }
        }));
    }

    public void takeoffer(String taskid){

        HttpSubscribe.takeoffer(taskid ,new OnSuccessAndFaultSub<TakeOffer>(new OnSuccessAndFaultListener<TakeOffer>() {


            @Override
            public void onFault(String errorMsg) {

            }


            @Override
            public void onSuccess(TakeOffer takeOffer) {
                if(takeOffer.code==1){
                    activity.offerSuccess(takeOffer.data);
                }
            }
        }));

    }
}
