/*
 * Checks a key for a WeChat id against the server for VerifyActivity. On code 1 it hands the
 * returned VerifyInfo and the original key to verifySuccess, then signs the profile into Umeng
 * analytics. Any other code, or a transport fault, is shown as a toast with the server or error
 * message.
 */
package com.welmelor.supervise.main.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.bean.VerifyInfo;
import com.welmelor.supervise.main.ui.VerifyActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class VerifyPresenter extends BasePresenter {

    VerifyActivity activity;
    public VerifyPresenter(Context context) {
        this.activity = (VerifyActivity) context;
    }

    public void verifykey(final String key, String weChatId){
        HttpSubscribe.verifykey(key,weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // The cast requires a code-1 reply to be a VerifyInfo. key is declared
                            // final so the anonymous listener can pass it on.
                            VerifyInfo infos=((VerifyInfo)httpReslut).data;
                            activity.verifySuccess(infos,key);
                            // The profile id is the stored user's functionaryTag, read through
                            // User.getUser after verifySuccess has run.
                            MobclickAgent.onProfileSignIn("weChat", User.getUser(activity).functionaryTag);
                        } else {
                            ToastUtil.showShort(activity, httpReslut.msg);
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
