/*
 * Loads, updates and uploads pictures for a single head record on behalf of HeadInfoActivity.
 * headinfo and uploadimg report to the activity only on code 1. updateapply reports the raw code.
 * uploadimg returns the caller's imgType with the URL, so one activity callback can serve several
 * pictures.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.HeadInfoActivity;
import com.welmelor.supervise.home.bean.HeadInfo;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class HeadInfoPresenter extends BasePresenter {
    HeadInfoActivity activity;
    public HeadInfoPresenter(Context context)
    {
        // The context must be a HeadInfoActivity, or this cast throws ClassCastException.
        activity=(HeadInfoActivity) context;
    }

    /**
     * The second request argument is always sent empty. functionaryTag is the only value taken from the
     * caller.
     */
    public void headinfo(String functionaryTag) {
        HttpSubscribe.headinfo(functionaryTag, "", new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    HeadInfo headInfo=(HeadInfo)body;
                    activity.infoSuccess(headInfo.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Nine caller values are spread over sixteen request positions. After picTag, six empty
     * strings are sent, then nodeName and functionaryPostition, then one final empty string.
     */
    public void updateapply(String nodeTag, String functionaryTag,String functionaryName, String functionaryNo, String functionaryTel, String functionaryType, String picTag, String nodeName, String functionaryPostition) {
        // Argument order matters: every slot is a String, so a shifted empty string would still
        // compile but send values to the wrong fields.
        HttpSubscribe.updateapply(nodeTag, functionaryTag, functionaryName, functionaryNo, functionaryTel, functionaryType, picTag, "", "", "", "", "", "", nodeName,
                functionaryPostition, "", new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // updateSuccess gets the code unchecked, including codes other than 1.
                activity.updateSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * imgType is captured by the listener and passed back unchanged. For example, uploadimg(f, 2)
     * ends in imgSuccess(url, 2) when the code is 1.
     */
    public void uploadimg(File file,int imgType)
    {
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    ImgUrl imgUrl=(ImgUrl) body;
                    activity.imgSuccess(imgUrl.data,imgType);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        },activity,true,"上传中，请稍后..."));
    }
}
