/*
 * Connects BodyActivity to three HttpSubscribe calls: loading body records for a node tag,
 * uploading one image file and saving a list of BodyInfo2 entries. Each callback maps code 1 to
 * the activity's matching success method. Any other code sends the server message, and a transport
 * fault sends the error text, to the matching fault method.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.BodyInfo;
import com.welmelor.supervise.home.bean.BodyInfo2;
import com.welmelor.supervise.home.ui.BodyActivity;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;
import java.util.List;

public class BodyPresenter extends BasePresenter {

    BodyActivity activity;
    /**
     * Throws ClassCastException unless the context is a BodyActivity.
     */
    public BodyPresenter(Context context) {
        this.activity = (BodyActivity) context;
    }

    public void selectbody(String nodeTag){
        HttpSubscribe.selectbody(nodeTag,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // A code-1 body must be a BodyInfo here, and only its data is forwarded.
                    BodyInfo info = (BodyInfo) body;
                    activity.selectSuccess(info.data);
                }else {
                    activity.selectFault(body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                activity.selectFault(error);
            }
        }));
    }

    public void uploadimg(File img){
        // Unlike the other two requests, this subscriber also receives the activity, true and an
        // uploading-please-wait message.
        HttpSubscribe.uploadimg(img,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    ImgUrl bean = (ImgUrl) body;
                    activity.imgSuccess(bean.data);
                }else {
                    activity.imgFault(body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                activity.imgFault(error);
            }
        },activity,true,"上传中，请稍后..."));
    }

    public void savebodytem(List<BodyInfo2> list){
        HttpSubscribe.savebodytem(list,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // Success passes the server message rather than any data, so the activity
                    // learns only the text of the outcome.
                    activity.saveSuccess(body.msg);
                }else {
                    activity.saveFault(body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                activity.saveFault(error);
            }
        }));
    }
}
