/*
 * Sends the registration form and the follow-up login for RegisterActivity, and reports every
 * outcome through the activity. Success text goes to saveSuccess, while server rejections and
 * transport faults both go to saveFault. A successful login stores the returned user, copies its
 * token into the static URLConstant.TOKEN and then calls loginSuccess.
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
import com.welmelor.supervise.main.ui.RegisterActivity;

public class RegisterPresenter extends BasePresenter {

    /**
     * Assigned only in the constructor; its cast throws ClassCastException if the Context is not a
     * RegisterActivity.
     */
    RegisterActivity activity;
    public RegisterPresenter(Context context) {
        this.activity = (RegisterActivity) context;
    }

    /**
     * All ten form values go unchanged to HttpSubscribe.register in the same order. The server's
     * msg is what reaches the activity for both success and failure.
     */
    public void register(final String nodeName, String nodeTel, String nodeAddr, String province, String city, String area, String village, String functionaryName, String companyGis, String weChatId){
        HttpSubscribe.register(nodeName, nodeTel, nodeAddr, province, city, area,village,functionaryName,companyGis, weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if(httpReslut.code==1)
                            activity.saveSuccess(httpReslut.msg);
                        else
                            activity.saveFault(httpReslut.msg);
                    }
                    @Override
                    public void onFault(String errorMsg) {
                        activity.saveFault(errorMsg);
                    }

                }
        ));
    }

    public void login(String weChatId){
        HttpSubscribe.login(weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // The cast requires a code-1 login reply to be a User; the token is
                            // read through User.getUser after setUser has run.
                            User.setUser(((User) httpReslut).data);
                            URLConstant.TOKEN = User.getUser(activity).token;
                            activity.loginSuccess();
                        } else {
                            // A non-1 code is not dropped here: its msg goes to saveFault, so the
                            // register screen hears about every outcome.
                            activity.saveFault(httpReslut.msg);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        activity.saveFault(errorMsg);
                    }
                }
        ));
    }
}
