/*
 * Loads two paged lists for one node on behalf of LogActivity, plan tasks and daily checks,
 * through separate HttpSubscribe calls. Each has its own success callback on the activity, so the
 * results of one never land in the other's handler. Replies with a code other than 1, and failed
 * requests, produce no callback.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.DayCheckList;
import com.welmelor.supervise.home.bean.PlanTaskList;
import com.welmelor.supervise.home.ui.LogActivity;

public class LogPresenter extends BasePresenter {
    LogActivity activity ;
    /**
     * The context must be a LogActivity, or the cast throws ClassCastException.
     */
    public LogPresenter(Context activity) {
        this.activity =(LogActivity) activity;
    }
    /**
     * Sends nodeTag, page number and size in that order; a code-1 reply goes to planListSuccess.
     */
    public void plantasklist(String nodeTag ,String pageNum,String pageSize){
            HttpSubscribe.plantasklist(nodeTag ,pageNum ,pageSize
                    ,new OnSuccessAndFaultSub<PlanTaskList>(new OnSuccessAndFaultListener<PlanTaskList>() {


                        @Override
                        public void onFault(String errorMsg) {

                        }


                        @Override
                        public void onSuccess(PlanTaskList planTaskList) {
                            if(planTaskList.code==1){
                                activity.planListSuccess(planTaskList.data);
                            }
                        }
                    }));

    }
    /**
     * Same shape as plantasklist, but the reply is a DayCheckList and its data goes to
     * checkListSuccess.
     */
    public void daychecklist(String nodeTag ,String pageNum,String pageSize){
        HttpSubscribe.daychecklist(nodeTag ,pageNum ,pageSize
                ,new OnSuccessAndFaultSub<DayCheckList>(new OnSuccessAndFaultListener<DayCheckList>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(DayCheckList dayCheckList) {
                        if(dayCheckList.code==1){
                            activity.checkListSuccess(dayCheckList.data);
                        }
                    }
                }));

    }
}
