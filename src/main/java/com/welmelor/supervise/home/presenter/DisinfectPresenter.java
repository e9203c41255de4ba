/*
 * Loads and deletes disinfection records for DisinfectActivity through HttpSubscribe, with each
 * response arriving in an OnSuccessAndFaultSub callback. Listing and deleting take the same two
 * inputs, a node tag and a disinfection time. The presenter keeps nothing between calls apart from
 * its activity reference.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.home.ui.DisinfectActivity;
import com.welmelor.supervise.util.ToastUtil;

import java.util.List;

/**
 * Presenter for DisinfectActivity: lists records by nodeTag and disinfectTime, and deletes one by id.
 */
public class DisinfectPresenter extends BasePresenter {

    DisinfectActivity activity;

    public DisinfectPresenter(Context context) {
        // Throws ClassCastException unless the context is a DisinfectActivity.
        this.activity = (DisinfectActivity) context;
    }

    public void selectdis(String nodeTag, String disinfectTime){
        HttpSubscribe.selectdis(nodeTag,disinfectTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // The body is cast to DisinfectInfo and its data list is handed over. A failed
                    // list load never calls the activity; it only shows a toast.
                    List<DisinfectInfo> data = ((DisinfectInfo) body).data;
                    activity.listSuccess(data);
                }else {
                    ToastUtil.showShort(activity, body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }

    /**
     * Deletion is addressed by the same nodeTag and disinfectTime pair used for listing, not by a
     * separate key.
     */
    public void deletedis(String nodeTag,String disinfectTime){
        HttpSubscribe.deletedis(nodeTag,disinfectTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // Code 1 reports the server message through deleteSuccess. Other codes and
                    // transport faults both go to deleteFault.
                    activity.deleteSuccess(body.msg);
                }else {
                    activity.deleteFault(body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                activity.deleteFault(error);
            }
        }));
    }
}
