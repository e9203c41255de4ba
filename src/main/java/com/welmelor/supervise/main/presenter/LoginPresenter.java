/*
 * Handles the login screen's network work: a WeChat-id login that stores the returned user and
 * token and signs the profile into Umeng analytics, a version query whose data goes to
 * LoginActivity.selectSuccess, and an app download into Supervise.apk. During the download,
 * DownloadUtils' listener drives the activity, first with the total length and then with progress
 * values. Completion is reported separately by the observer given to download.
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
import com.welmelor.supervise.main.bean.VersonCode;
import com.welmelor.supervise.main.download.DownloadUtils;
import com.welmelor.supervise.main.download.JsDownloadListener;
import com.welmelor.supervise.main.ui.LoginActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

public class LoginPresenter extends BasePresenter {


    /**
     * Assigned only in the constructor; a Context that is not a LoginActivity makes its cast throw
     * ClassCastException.
     */
    LoginActivity loginActivity;
    public LoginPresenter(Context context) {
        this.loginActivity = (LoginActivity) context;
    }

    public void login(final String weChatId){
        // Unlike the login calls in the other presenters, this one also passes the activity, true
        // and a logging-in text to the subscriber along with the listener.
        HttpSubscribe.login(weChatId, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                            if (httpReslut.code == 1) {
                                User.setUser(((User) httpReslut).data);
                                URLConstant.TOKEN = User.getUser(loginActivity).token;
                                // The sign-in uses the provider label "weChat" and, as profile id,
                                // the nodeTag read through User.getUser after setUser has run.
                                // loginSuccess is called last, once token and analytics are set.
                                MobclickAgent.onProfileSignIn("weChat", User.getUser(loginActivity).nodeTag);
                                loginActivity.loginSuccess();
                            }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        ToastUtil.showShort(loginActivity, errorMsg);
                    }
                },loginActivity,true,"登录中。。。"
        ));
    }

    public void versonselect(){
        HttpSubscribe.versonselect(new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody httpReslut) {
                if (httpReslut.code == 1) {
                    // A code-1 reply must be a VersonCode for this cast; its data is passed
                    // unchanged to selectSuccess.
                    VersonCode code=(VersonCode)httpReslut;
                    loginActivity.selectSuccess(code.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }
        ));
    }

    public void downFile(String fileUrl){
        // The downloader is built on the app's base URL, while fileUrl is passed separately to
        // download.
        String baseUrl = URLConstant.BASE_URL;
        DownloadUtils downloadUtils=new DownloadUtils(baseUrl, new JsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                loginActivity.setMax(length);
            }

            @Override
            public void onProgress(int progress) {
                loginActivity.downLoading(progress);
            }

            @Override
            public void onFail(String errorInfo) {
                loginActivity.showError(errorInfo);
            }
        });
        // The file name is fixed, so each download targets the same Supervise.apk inside the
        // directory getApkPath returns.
        File file=new File(loginActivity.getApkPath(),"Supervise.apk");

        // From this observer only onComplete reaches the activity; the listener above is the part
        // that calls showError.
        downloadUtils.download(fileUrl,file, new DisposableObserver() {
            @Override
            public void onNext(Object value) {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
                loginActivity.downSuccess();
            }
        });
    }

}
