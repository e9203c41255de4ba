/*
 * Connects BasicActivity to the network layer. Each public method fires one HttpSubscribe request,
 * and the reply arrives later through an OnSuccessAndFaultSub wrapper that forwards it to the
 * activity held since construction. login also stores the returned user and copies its token into
 * the static URLConstant.TOKEN before it notifies the activity.
 */
package com.welmelor.supervise.main.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.BasicActivity;
import com.welmelor.supervise.util.ToastUtil;

public class BasicPresenter extends BasePresenter {


    /**
     * Set once in the constructor; the cast there throws ClassCastException if the Context passed
     * in is not a BasicActivity.
     */
    BasicActivity activity;
    public BasicPresenter(Context context) {
        this.activity = (BasicActivity) context;
    }

    public void savehead2(String functionaryTag,String weChatId,String picTag){
        HttpSubscribe.savehead2(functionaryTag, weChatId, picTag,new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody httpReslut) {
                // The reply code is handed on whatever its value, so the activity decides what
                // counts as a successful save.
                activity.saveSuccess(httpReslut.code);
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
                        // Only code 1 leads to a call on the activity; a transport fault is shown
                        // as a toast instead.
                        if (httpReslut.code == 1) {
                            User.setUser(((User) httpReslut).data);
                            // The token is read through User.getUser only after setUser has run.
                            // URLConstant.TOKEN is static, so every class that reads it sees the
                            // new value.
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
