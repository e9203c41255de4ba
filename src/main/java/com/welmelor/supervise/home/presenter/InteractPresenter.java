/*
 * Fetches interaction categories and pages of interaction entries from the server and hands
 * replies with code 1 to the owning InteractActivity. List replies are also checked against the
 * activity's restart counter, so a page requested before a restart never reaches the activity.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.home.bean.NewsType;
import com.welmelor.supervise.home.ui.InteractActivity;
import com.welmelor.supervise.util.LogUtils;

public class InteractPresenter extends BasePresenter {
    InteractActivity activity ;
    /**
     * The context must be an InteractActivity, or the cast throws ClassCastException when the
     * presenter is built.
     */
    public InteractPresenter(Context activity) {
        this.activity =(InteractActivity) activity;
    }

    /**
     * On code 1 the category data goes to typeSuccess; any other code or a failed request makes no
     * call on the activity.
     */
    public void newstype( ){
        HttpSubscribe.newstype("" ,"1" ,"1000" ,new OnSuccessAndFaultSub<NewsType>(new OnSuccessAndFaultListener<NewsType>() {

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onSuccess(NewsType newsType) {
                if(newsType.code==1){
                    activity.typeSuccess(newsType.data);
                }
            }
        }));
    }

    public void interactlist(String id ,String pageNum ,String pageSize){
        LogUtils.i("*******" ,"id="+id +"pagNum="+pageNum+"pageSize"+pageSize);
        // Snapshots the counter when the request is sent and compares it with the live value in
        // the callback; if it was 2 here and the activity has since moved to 3, the reply is
        // ignored.
        final int restarts = activity.restarts;
        HttpSubscribe.interactlist("" ,"" ,"" ,""
        ,"" ,id ,"" ,pageNum ,pageSize
          ,new OnSuccessAndFaultSub<InteractList>(new OnSuccessAndFaultListener<InteractList>() {
                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(InteractList interactList) {
                        // A reply sent before the list restarted from page 1 is dropped.
                        if(interactList.code==1 && restarts == activity.restarts){
                            activity.listSuccess(interactList.data);
                        }
                    }
                }));
    }
}
