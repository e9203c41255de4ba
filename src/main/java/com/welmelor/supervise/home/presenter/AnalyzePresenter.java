/*
 * Sends two analysis-list requests to HttpSubscribe for a node tag and a start and end time, each
 * wrapped in an OnSuccessAndFaultSub that calls back later. Transport faults show a short toast on
 * the AnalyzeActivity captured at construction. Successful bodies are only cast and read.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.AnalyzeList1;
import com.welmelor.supervise.home.bean.AnalyzeList2;
import com.welmelor.supervise.home.ui.AnalyzeActivity;
import com.welmelor.supervise.util.ToastUtil;

import java.util.List;

public class AnalyzePresenter extends BasePresenter {

    AnalyzeActivity activity;

    /**
     * The cast ties this presenter to AnalyzeActivity: passing any other Context throws
     * ClassCastException at construction.
     */
    public AnalyzePresenter(Context context) {
        this.activity = (AnalyzeActivity) context;
    }

    public void analyzelist1(String nodeTag,String startTime,String endTime){
        // Arguments are positional: four empty strings, then nodeTag, startTime and endTime. The
        // same layout is used by analyzelist2.
        HttpSubscribe.analyzelist1("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // Only code 1 is treated as success. Any other code is dropped without a toast,
                // unlike onFault.
                if (body.code==1){
                    // The cast assumes HttpSubscribe delivers an AnalyzeList1 for this call; any
                    // other BaseBody subtype would throw ClassCastException here.
                    List<AnalyzeList1> data = ((AnalyzeList1) body).data;
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }



    public void analyzelist2(String nodeTag,String startTime,String endTime){
        HttpSubscribe.analyzelist2("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // Same pattern, with the reply cast to AnalyzeList2.
                    List<AnalyzeList2> data = ((AnalyzeList2) body).data;
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }
}
