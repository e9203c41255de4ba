/*
 * Runs BindActivity's binding steps over HttpSubscribe: an image upload whose returned URL goes
 * back tagged with the caller's image type, a save of the bound person's details, and a login that
 * stores the returned user and token. Each result arrives asynchronously through an
 * OnSuccessAndFaultSub and is passed to the BindActivity cast from the constructor's Context.
 */
package com.welmelor.supervise.main.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.main.bean.ImgUrl;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.BindActivity;
import com.welmelor.supervise.util.ToastUtil;

import java.io.File;

public class BindPresenter extends BasePresenter {

    /**
     * Assigned only in the constructor, whose cast throws ClassCastException for any Context that
     * is not a BindActivity.
     */
    BindActivity activity;
    public BindPresenter(Context activity) {
        this.activity = (BindActivity) activity;
    }

    /**
     * imgType is never sent to the server. It is only carried into the callback so the activity
     * can tell which of its images the returned URL belongs to.
     */
    public void uploadimg(File file,int imgType){
        HttpSubscribe.uploadimg(file,new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // A code-1 reply must be an ImgUrl for this cast to succeed; its data
                            // is the URL string handed to upSuccess.
                            String imgUrl=((ImgUrl)httpReslut).data;
                            activity.upSuccess(imgUrl,imgType);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }
        ));
    }

    public void savehead(String nodeTag,String functionaryName,String functionaryNo,String picTag,String key,String nodeName,String functionaryPostition,String weChatId){
        // These five values are not taken from the caller; every call sends the same literal
        // values for them.
        String ostel="";
        String relatives="";
        String mobilephone="";
        String weixin="";
        String siblings="";
        HttpSubscribe.savehead(nodeTag, ostel, functionaryName, functionaryNo, relatives, picTag, mobilephone, weixin, siblings, key, relatives, nodeName, functionaryPostition, weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody httpReslut) {
                // bindSuccess receives the raw code for any reply, leaving the success check to
                // the activity.
                activity.bindSuccess(httpReslut.code);
            }

            @Override
            public void onFault(String errorMsg) {
            }

        }));
    }

    public void login(String weChatId){
        HttpSubscribe.login(weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // The cast requires the login reply to be a User. The token is copied
                            // into the static URLConstant.TOKEN, which any code reading that field
                            // shares, and only after that is the activity told.
                            User.setUser(((User) httpReslut).data);
                            URLConstant.TOKEN = User.getUser(activity).token;
                            activity.loginSuccess();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        ToastUtil.showShort(activity, errorMsg);
                    }
                }
        ));
    }

}
