/*
 * Uploads images for Register2Activity, tagging each result with the caller's register value. On
 * code 1 the URL, tag and message go to imgSuccess. Any other code, or a network fault, goes to
 * imgFault.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.Register2Activity;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class Register2Presenter extends BasePresenter {
    Register2Activity activity;
    public Register2Presenter(Context context)
    {
        // The context must be a Register2Activity, or the cast throws ClassCastException.
        activity=(Register2Activity) context;
    }

    /**
     * register is captured by the listener and returned unchanged. For example, uploadimg(f, 3)
     * ends in imgSuccess(url, 3, msg) on code 1.
     */
    public void uploadimg(File file, int register) {
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub<ImgUrl>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    ImgUrl imgUrl=(ImgUrl)body;
                    activity.imgSuccess(imgUrl.data,register,body.msg);
                } else {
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
