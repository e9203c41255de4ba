/*
 * Issues one request keyed by a node tag and a plan tag, with no paging, so a single reply carries
 * the whole list.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.PlanList2;
import com.welmelor.supervise.home.ui.Plan2Activity;

import java.util.List;

/**
 * Loads the checklist of one plan for a node and passes it to the owning Plan2Activity.
 */
public class Plan2Presenter extends BasePresenter {
    Plan2Activity activity ;
    public Plan2Presenter(Context activity) {
        // Casting here means a context other than Plan2Activity fails at construction with
        // ClassCastException, rather than later inside a callback.
        this.activity =(Plan2Activity) activity;
    }

    public void planlist2(String nodeTag,String planTag){

        HttpSubscribe.planlist2(nodeTag ,planTag
                ,new OnSuccessAndFaultSub<PlanList2>(new OnSuccessAndFaultListener<PlanList2>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(PlanList2 planList2) {
                        if(planList2.code==1){
                            // The data field is a list of the same PlanList2 type as the reply
                            // itself, so each item shares the reply's model class.
                            List<PlanList2>  list=planList2.data ;
                            activity.listSuccess(list);
                        }

                    }
                }));


    }
}
