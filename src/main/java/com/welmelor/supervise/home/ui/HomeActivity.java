/*
 * Shows the home screen: a rotating image banner plus eight buttons, each of which opens another
 * screen. At start the activity asks its HomePresenter for interaction items. A non-null result
 * arrives through bannerSuccess, which turns each item's picTag into an image URL and starts the
 * banner. The items are kept so that a banner click at a given position can open a WebActivity
 * carrying that item's index. The back key must be pressed twice within two seconds to end the
 * process.
 */
package com.welmelor.supervise.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.home.presenter.HomePresenter;
import com.welmelor.supervise.util.LogUtils;
import com.welmelor.supervise.util.PicassoImageLoader;
import com.welmelor.supervise.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<HomePresenter> implements View.OnClickListener, OnBannerListener {

    private Banner banner;
    private ImageView button1,button2,button3,button4,button5,button6,button7,button8;
    /**
     * Holds the items behind the banner, so a banner position can be looked up here by the same
     * index.
     */
    private List<InteractList> list=new ArrayList<>();
    private ArrayList<String> imgPath = new ArrayList<>();

    // 声明一个long类型变量：用于存放上一点击“返回键”的时刻
    private long firstTime = 0;

    @Override
    protected int getContentLayout() {
        // The presenter is assigned here as well as returning the layout, because initData calls
        // mPresenter and needs it to be non-null.
        mPresenter=new HomePresenter(this);
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        banner=findViewById(R.id.banner);
        button1=findViewById(R.id.button1);
        button2=findViewById(R.id.button2);
        button3=findViewById(R.id.button3);
        button4=findViewById(R.id.button4);
        button5=findViewById(R.id.button5);
        button6=findViewById(R.id.button6);
        button7=findViewById(R.id.button7);
        button8=findViewById(R.id.button8);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sends an empty string and the strings "1" and "5" to the presenter; bannerSuccess and
        // bannerFault are the public entry points this activity offers for the outcome.
        mPresenter.interactlist("",String.valueOf(1),String.valueOf(5));
    }

    @Override
    protected void initEvent() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
    }

    /**
     * A null list is ignored and leaves the banner untouched. Otherwise, for example, two items
     * with picTag values a and b give the URLs IMG_URL+a and IMG_URL+b at positions 0 and 1,
     * matching list positions 0 and 1.
     */
    public void bannerSuccess(List<InteractList> list){
        if(list==null){
            return;
        }
        this.list=list;
        for(int i=0;i<list.size();i++){
            this.imgPath.add(URLConstant.IMG_URL+list.get(i).picTag);
        }
        initBanner(imgPath);
    }

    public void bannerFault(String error){
        LogUtils.e("error",error);
    }

    public void initBanner(List<String> imgPath){
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        banner.setImages(imgPath);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // Routes page clicks to OnBannerClick with the clicked page's position.
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onClick(View v) {
        // Each of the eight buttons opens one screen; a view with any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.button1:
                startActivity(new Intent(HomeActivity.this,LogActivity.class));
                break;
            case R.id.button2:
                startActivity(new Intent(HomeActivity.this,FeedBackActivity.class));
                break;
            case R.id.button3:
                startActivity(new Intent(HomeActivity.this,PlanActivity.class));
                break;
            case R.id.button4:
                startActivity(new Intent(HomeActivity.this,InteractActivity.class));
                break;
            case R.id.button5:
                startActivity(new Intent(HomeActivity.this,AnalyzeActivity.class));
                break;
            case R.id.button6:
                startActivity(new Intent(HomeActivity.this,HonestActivity.class));
                break;
            case R.id.button7:
                startActivity(new Intent(HomeActivity.this,BodyActivity.class));
                break;
            case R.id.button8:
                startActivity(new Intent(HomeActivity.this,DisinfectActivity.class));
                break;

        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Any exception while looking up the item or starting WebActivity is caught and dropped,
        // so a failed click simply has no effect.
        try {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("index",list.get(position).index);
            startActivity(intent);
        }catch (Exception e){

        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Only the press (ACTION_DOWN) of the back key is handled; other keys go to the
        // superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press always shows the toast. Presses at 10000
            // ms and 11500 ms are 1500 ms apart, which is within 2000, so the second press calls
            // System.exit.
            if(secondTime-firstTime>2000){
                ToastUtil.showShort(HomeActivity.this,"再按一次退出程序！");
                firstTime=secondTime;
                return true;
            }else{
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
