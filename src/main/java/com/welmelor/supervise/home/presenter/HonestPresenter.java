/*
 * Loads four views of honesty data for one node and time range: a summary, an analysis, a trend
 * and a ranking. Each is an independent HttpSubscribe request whose reply is cast to its own bean
 * type. The calls share no state and nothing here orders them or their replies. Each callback
 * feeds a different HonestActivity method.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.HonestInfo;
import com.welmelor.supervise.home.bean.HonestList1;
import com.welmelor.supervise.home.bean.HonestList2;
import com.welmelor.supervise.home.bean.HonestList3;
import com.welmelor.supervise.home.ui.HonestActivity;

import java.util.List;

/**
 * Presenter for HonestActivity. All four requests share one positional layout: four empty strings,
 * then nodeTag, startTime and endTime. Only code 1 reaches the activity.
 */
public class HonestPresenter extends BasePresenter {

    HonestActivity activity;

    public HonestPresenter(Context context) {
        // Throws ClassCastException unless the context is a HonestActivity.
        this.activity = (HonestActivity) context;
    }

    public void honestinfo(String nodeTag,String startTime,String endTime){
        HttpSubscribe.honestinfo("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // The summary reply is cast to HonestInfo, and its data, another HonestInfo,
                    // goes to infoSuccess.
                    HonestInfo data = ((HonestInfo) body).data;
                    activity.infoSuccess(data);
                }
            }

            // This onFault is empty, as in the other three requests, so a transport failure calls
            // no activity method and shows no toast.
            @Override
            public void onFault(String error) {

            }
        }));
    }


    public void honestlist1(String nodeTag,String startTime,String endTime){
        HttpSubscribe.honestlist1("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    HonestList1 bean = (HonestList1) body;
                    // Unlike the other three, the whole HonestList1 reply is passed to
                    // analyzeSuccess, not just its data field.
                    activity.analyzeSuccess(bean);
                }
            }

            @Override
            public void onFault(String error) {

            }
        }));
    }

    public void honestlist2(String nodeTag,String startTime,String endTime){
        HttpSubscribe.honestlist2("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    HonestList2 bean = (HonestList2) body;
                    // Only the data field of the HonestList2 reply reaches trendSuccess.
                    activity.trendSuccess(bean.data);
                }
            }

            @Override
            public void onFault(String error) {

            }
        }));
    }

    public void honestlist3(String nodeTag,String startTime,String endTime){
        HttpSubscribe.honestlist3("","","","",nodeTag,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // The ranking data is a List<HonestList3>, the same type as the reply bean
                    // itself.
                    List<HonestList3> list = ((HonestList3) body).data;
                    activity.rankInfoSuccess(list);
                }
            }

            @Override
            public void onFault(String error) {

            }
        }));
    }
}
