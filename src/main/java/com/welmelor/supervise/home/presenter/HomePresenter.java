/*
 * Loads a page of interact-list entries for HomeActivity through HttpSubscribe and routes the
 * results to the activity's banner callbacks.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.home.ui.HomeActivity;

import java.util.List;

public class HomePresenter extends BasePresenter {

    HomeActivity activity;

    public HomePresenter(Context context) {
        // Throws ClassCastException unless the context is a HomeActivity.
        this.activity = (HomeActivity) context;
    }

    /**
     * Page arguments are strings passed through unchanged.
     */
    public void interactlist(String id,String pageNum,String pageSize){
        // There are nine positional arguments: id is 6th, pageNum 8th and pageSize 9th. The other
        // six are empty strings.
        HttpSubscribe.interactlist("","","","","",id,"",pageNum,pageSize,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // Only code 1 reaches bannerSuccess. Other codes call nothing, while a transport
                // fault goes to bannerFault with the error text.
                if (body.code==1){
                    // The reply must be an InteractList, and its data list is forwarded.
                    List<InteractList> list = ((InteractList) body).data;
                    activity.bannerSuccess(list);
                }
            }

            @Override
            public void onFault(String error) {
                activity.bannerFault(error);
            }
        }));
    }
}
