/*
 * Serves DisinfectAddActivity with two HttpSubscribe calls: uploading one image file, and saving a
 * disinfection entry built from a node tag, node name and picture string. Code 1 goes to the
 * activity's success callback. Any other code passes body.msg, and a transport fault passes the
 * error text, to the matching fault callback.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.ui.DisinfectAddActivity;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class Disinfect2Presenter extends BasePresenter {

    DisinfectAddActivity activity;

    /**
     * Throws ClassCastException unless the context is a DisinfectAddActivity.
     */
    public Disinfect2Presenter(Context context) {
        this.activity = (DisinfectAddActivity) context;
    }

    /**
     * No state links this call to uploadimg; the caller supplies pic itself.
     */
    public void savedis(String nodeTag,String nodeName,String pic){
        HttpSubscribe.savedis(nodeTag,nodeName,pic,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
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


    /**
     * 上传图片
     */
    public void uploadimg(File file){
        // Also hands the activity, true and an uploading-please-wait message to
        // OnSuccessAndFaultSub, which the save request does not.
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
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
}
