/*
 * Fetches one page of plans for a node and forwards the list to PlanActivity when the reply code
 * is 1; failed requests and other codes cause no callback.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.PlanList;
import com.welmelor.supervise.home.ui.PlanActivity;

public class PlanPresenter extends BasePresenter {
    PlanActivity activity ;
    public PlanPresenter(Context activity) {
        // The context must be a PlanActivity, or the cast throws ClassCastException.
        this.activity =(PlanActivity) activity;
    }

    public void planlist(String nodeTag ,String pageNum,String pageSize){
        HttpSubscribe.planlist(nodeTag ,pageNum,pageSize
                ,new OnSuccessAndFaultSub<PlanList>(new OnSuccessAndFaultListener<PlanList>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(PlanList planList) {
                        if(planList.code==1){
                            // The data is passed on as received, so an empty list reaches
                            // listSuccess like any other list.
                            activity.listSuccess(planList.data);
                        }
                    }
                }));

    }
}
