/*
 * Adapts one Retrofit call's events to an OnSuccessAndFaultListener: the reply goes to onSuccess
 * and any failure goes to onFault as a Chinese message. When built with showProgress, a cancelable
 * dialog is shown on subscribe and dismissed on completion or error. Cancelling the dialog
 * disposes the subscription, so neither callback fires.
 */
package com.welmelor.supervise.api.netutils;

import android.app.ProgressDialog;
import android.content.Context;

import com.welmelor.supervise.base.BaseBody;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * 请求回调：结果交给 OnSuccessAndFaultListener，可选显示进度框
 */
public class OnSuccessAndFaultSub<T extends BaseBody> extends DisposableObserver<T> implements ProgressCancelListener {

    private OnSuccessAndFaultListener<T> mOnSuccessAndFaultListener;
    private ProgressDialog progressDialog;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<T> mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    /**
     * With showProgress a dialog showing message stays up while the request runs; cancelling it
     * drops the request.
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<T> mOnSuccessAndFaultListener, Context context, boolean showProgress, String message) {
        this(mOnSuccessAndFaultListener);
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(dialog -> onCancelProgress());
        }
    }

    /**
     * DisposableObserver calls onStart once when subscribed, before the request is made, so the
     * dialog is up for the whole call.
     */
    @Override
    protected void onStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up until onComplete, which a Retrofit Observable sends right after its
        // single reply.
        mOnSuccessAndFaultListener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        String errorMsg;
        // Checked from most to least specific. For example, a 404 reply gives "服务器错误：404", and
        // anything unmatched falls to the last branch with the exception's own message.
        if (e instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorMsg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            errorMsg = "服务器错误：" + ((HttpException) e).code();
        } else {
            errorMsg = "请求失败：" + e.getMessage();
        }
        mOnSuccessAndFaultListener.onFault(errorMsg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        // Disposing cancels the network call, and the listener then gets neither callback.
        if (!isDisposed()) {
            dispose();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
