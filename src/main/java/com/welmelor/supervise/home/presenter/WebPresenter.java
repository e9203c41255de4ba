/*
 * Fetches the detail of a single interaction entry by id and passes its data to WebActivity when
 * the reply code is 1.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.InteractInfo;
import com.welmelor.supervise.home.ui.WebActivity;

public class WebPresenter extends BasePresenter {
    WebActivity activity ;
    public WebPresenter(Context activity) {
        // The context must be a WebActivity, or construction throws ClassCastException.
        this.activity =(WebActivity) activity;
    }
    public void interactinfo(String id  ){
        HttpSubscribe.interactinfo(id
                ,new OnSuccessAndFaultSub<InteractInfo>(new OnSuccessAndFaultListener<InteractInfo>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(InteractInfo interactInfo) {
                        // No paging parameters are sent, so one reply carries the whole entry; any
                        // other code, or a failed request, leaves the page as it is.
                        if(interactInfo.code==1){
                            activity.infoSuccess(interactInfo.data);
                        }
                    }
                }));


    }


}
