/*
 * Requests one page of task entries for a main record and passes the list to the owning
 * Log2Activity when the server replies with code 1; other codes and failed requests leave the
 * activity untouched.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.TaskInfoList;
import com.welmelor.supervise.home.ui.Log2Activity;

public class Log2Presenter extends BasePresenter {
    Log2Activity activity ;
    /**
     * Requires a Log2Activity as context, or the cast throws ClassCastException.
     */
    public Log2Presenter(Context activity) {
        this.activity =(Log2Activity) activity;
    }

    /**
     * The page number and size are forwarded unchanged as strings, so any parsing or range
     * handling happens on the server side.
     */
    public void taskinfolist(String mainId ,String pageNum,String pageSize){
        HttpSubscribe.taskinfolist(mainId ,pageNum ,pageSize
                ,new OnSuccessAndFaultSub<TaskInfoList>(new OnSuccessAndFaultListener<TaskInfoList>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(TaskInfoList taskInfoList) {
                        if(taskInfoList.code==1){
                            activity.listSuccess(taskInfoList.data);
                        }
                    }
                }));
    }
}
