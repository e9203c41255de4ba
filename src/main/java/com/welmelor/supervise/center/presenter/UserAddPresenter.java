/*
 * Uploads pictures and saves a new functionary application for UserAddActivity. On code 1,
 * uploadimg returns the URL with the caller's imgType. saveapply passes the raw code to
 * saveSuccess. Network faults in either call appear as a short toast on the activity.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.UserAddActivity;
import com.welmelor.supervise.main.bean.ImgUrl;
import com.welmelor.supervise.util.ToastUtil;

import java.io.File;

public class UserAddPresenter extends BasePresenter {

    UserAddActivity activity;
    public UserAddPresenter(Context context)
    {
        // The context must be a UserAddActivity. It also serves as the toast context.
        activity=(UserAddActivity) context;
    }
    /**
     * imgType is returned unchanged. For example, uploadimg(f, 0) ends in imgSuccess(url, 0) on
     * code 1. Any other code gets no callback.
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
                ToastUtil.showShort(activity, errorMsg);
            }
        },activity,true,"上传中，请稍后..."));
    }

    /**
     * Unlike HeadInfoPresenter.updateapply, this method takes no functionaryTag.
     */
    public void saveapply(String nodeTag, String functionaryName, String functionaryNo, String functionaryTel, String functionaryType, String picTag, String nodeName, String functionaryPostition)
    {
        // The second slot, which updateapply fills with functionaryTag, is sent empty. The rest
        // follow the same pattern: six empty strings after picTag, then nodeName and
        // functionaryPostition, then a final empty string.
        HttpSubscribe.saveapply(nodeTag, "", functionaryName, functionaryNo, functionaryTel, functionaryType, picTag, "", "", "", "", "", "", nodeName,
                functionaryPostition, "", new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // saveSuccess gets whatever code the server returns, including codes other than 1.
                activity.saveSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.showShort(activity, errorMsg);
            }
        }));
    }
}
