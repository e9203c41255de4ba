/*
 * Gets a base link from the presenter, appends the logged-in user's node tag as a query parameter,
 * and shows the result as a QR code image. The presenter reports back through selectSuccess or
 * selectFault, each of which toasts the server message.
 */
package com.welmelor.supervise.center.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.QrCodePresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.LogUtils;
import com.welmelor.supervise.util.QRCodeUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

/**
 * 二维码
 */
public class QrCodeActivity extends BaseActivity<QrCodePresenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private ImageView imgQr;
    
    @Override
    protected int getContentLayout() {
        mPresenter = new QrCodePresenter(this);
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        imgQr = findViewById(R.id.imgQr);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取二维码地址
        mPresenter.qrcodeurl();
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
        }
    }

    /**
     * 获取二维码链接成功
     *
     * @param url
     * @param message
     */
    public void selectSuccess(String url, String message) {
        //二维码地址
        String qrCode = url + "?nodeTag=" + User.getUser(this).nodeTag;

        // The link is the base URL plus "?nodeTag=" plus the tag, e.g. base "a/b" and tag "N1"
        // give "a/b?nodeTag=N1".
        LogUtils.d("qrCode=", qrCode);

        //二维码图片生成
        Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap(qrCode, 480, 480);
        // The bitmap is requested at 480 by 480 and set directly on the image view before the
        // message is shown.
        imgQr.setImageBitmap(qrBitmap);
        ToastUtil.showShort(this, message);
    }

    /**
     * 获取二维码链接失败
     *
     * @param message
     */
    public void selectFault(String message) {
        // On failure only the message is shown, and the image view keeps whatever it showed
        // before.
        ToastUtil.showShort(this, message);
    }
}
