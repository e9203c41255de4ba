package com.welmelor.supervise.base;

import android.app.Activity;
import android.os.Bundle;

import com.welmelor.supervise.util.PermissionUtil;

/**
 * 基类Activity
 * onCreate sets the layout from getContentLayout (where subclasses create mPresenter), then runs
 * initView, initData and initEvent in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends Activity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent();
    }

    /**
     * 布局id
     */
    protected abstract int getContentLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent();

    /**
     * Every screen hands permission results to PermissionUtil, which delivers each request's
     * result once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
