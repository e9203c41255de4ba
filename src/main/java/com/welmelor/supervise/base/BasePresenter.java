/*
 * Holds a view reference from its constructor; onDestroy nulls it, so subclasses must null-check
 * mIView after destruction.
 */
package com.welmelor.supervise.base;

public class BasePresenter<V extends IBaseView> {
    protected V mIView;
    public BasePresenter() {

    }

    public BasePresenter(V view) {
        mIView = view;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        mIView = null;
    }
}
