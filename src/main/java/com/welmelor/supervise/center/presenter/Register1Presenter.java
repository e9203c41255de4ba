/*
 * Drives Register1Activity: it loads saved registration details for a node tag and uploads one
 * image. Each request ends in a success callback on code 1. Either a non-1 code or a network fault
 * ends in the matching fault callback, which receives the server msg or the error text.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.center.ui.Register1Activity;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class Register1Presenter extends BasePresenter {

    Register1Activity activity;
    public Register1Presenter(Context context)
    {
        // The context must be a Register1Activity. Any other Context type throws
        // ClassCastException.
        activity=(Register1Activity) context;
    }

    public void selectregister(String nodeTag) {
        HttpSubscribe.selectregister(nodeTag, new OnSuccessAndFaultSub<RegisterInfo>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    RegisterInfo registerInfo=(RegisterInfo)body;
                    // The nested RegisterInfo from data is passed on, together with the server
                    // message.
                    activity.selectSuccess(registerInfo.data,body.msg);
                }
                else {
                    // A response with a code other than 1 is reported with body.msg, so the
                    // activity receives the server's reason text.
                    activity.selectFault(body.msg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                activity.selectFault(errorMsg);

            }
        }));
    }

    public void uploadimg(File file) {
        // The subscriber also receives the activity, true and an "uploading, please wait" message,
        // as in the other upload calls.
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub<ImgUrl>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    ImgUrl imgUrl=(ImgUrl)body;
                    activity.imgSuccess(imgUrl.data,body.msg);
                } else {
                    // Both failure paths share imgFault. Here the text comes from body.msg; in
                    // onFault it comes from errorMsg.
                    activity.imgFault(body.msg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                activity.imgFault(errorMsg);
            }
        },activity,true,"上传中，请稍后..."));
    }
}
