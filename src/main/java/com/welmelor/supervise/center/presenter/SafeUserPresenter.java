/*
 * Uploads pictures and saves a safety user for SafeUserActivity. For both requests, success and
 * failure reach separate activity callbacks. uploadimg passes the caller's imgType back with the
 * URL. savesafeuser reports the server msg on either outcome.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.SafeUserActivity;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class SafeUserPresenter extends BasePresenter {
    SafeUserActivity activity;
    public SafeUserPresenter(Context context)
    {
        // The context must be a SafeUserActivity, or the cast throws ClassCastException.
        activity=(SafeUserActivity) context;
    }

    /**
     * imgType comes back unchanged in imgSuccess. For example, imgType 1 yields imgSuccess(url, 1)
     * on code 1.
     */
    public void uploadimg(File file,int imgType)
    {
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // A code other than 1 calls neither imgSuccess nor imgFault. Only network faults
                // reach imgFault.
                if (body.code==1)
                {
                    ImgUrl imgUrl=(ImgUrl) body;
                    activity.imgSuccess(imgUrl.data,imgType);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                activity.imgFault(errorMsg);
            }
        },activity,true,"上传中，请稍后..."));
    }

    public void savesafeuser(String nodeTag, String functionaryName, String functionaryNo, String functionaryTel, String picTag, String nodeName) {
        // HttpSubscribe.savesafeuser takes functionaryTel last, so the arguments are reordered here.
        // Keep this mapping if either signature changes.
        HttpSubscribe.savesafeuser(nodeTag, functionaryName, functionaryNo, picTag, nodeName, functionaryTel, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // On save, both branches pass body.msg, so the activity shows server text whether
                // the save succeeded or not.
                if (body.code==1)
                {
                    activity.saveSuccess(body.msg);
                }
                else {
                    activity.saveFault(body.msg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                activity.saveFault(errorMsg);
            }
        }));
    }
}
