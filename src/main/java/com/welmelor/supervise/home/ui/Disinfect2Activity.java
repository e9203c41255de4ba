/*
 * Shows one disinfection record that the caller passed as the Serializable extra "DisinfectInfo":
 * node name, time and a picture loaded with Picasso. Back in the title bar closes the screen.
 */
package com.welmelor.supervise.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

public class Disinfect2Activity extends BaseActivity implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    private TextView textName;
    private TextView textTime;
    private ImageView imgPic;
    private DisinfectInfo info;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_disinfect2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        textName = findViewById(R.id.textName);
        textTime = findViewById(R.id.textTime);
        imgPic = findViewById(R.id.imgPic);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // All three steps share one try. A missing extra gives a null info, and a null pic
            // throws after the texts are set; either exception is only printed, and whatever was
            // filled before it stays on screen.
            info = (DisinfectInfo) getIntent().getSerializableExtra("DisinfectInfo");
            textName.setText(info.nodeName);
            textTime.setText(info.disinfectTime);
            // Only the file name after the last slash of pic is appended to IMG_URL. For example,
            // "a/b/p1.png" loads IMG_URL + "p1.png", and a pic without a slash is used whole.
            Picasso.with(this).load(URLConstant.IMG_URL+info.pic.substring(info.pic.lastIndexOf("/")+1)).into(imgPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            default:break;
        }
    }
}
