/*
 * Collects a company registration form: name, contact, phone, a four-level region from
 * PickerWindow, a detailed address and a longitude/latitude pair. The region field opens the
 * picker, and its checkListener fills the region text and the four area codes. The location icon
 * runs a permission check and then restarts the Baidu LocationClient, whose listener fills the
 * address field and companyGis. updateInfo validates the form and asks RegisterPresenter to
 * register. saveSuccess, saveFault and loginSuccess take the results, and saveSuccess starts a
 * login with the stored weChatId.
 */
package com.welmelor.supervise.main.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welmelor.supervise.R;
import com.welmelor.supervise.SuperviseApplication;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.presenter.RegisterPresenter;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

public class RegisterActivity  extends BaseActivity<RegisterPresenter> implements View.OnClickListener {
    private EditText textName,textMobile,textLocation2,etLinkman;
    /**
     * The four codes stay null until the picker reports a level 4 choice, and companyGis stays
     * null until a location fix arrives; updateInfo will not submit while any of them is null.
     */
    private String provinceCode,cityCode,districtCode,streetCode,companyGis;
    private TextView textLocation1;
    private ImageView getLocation;
    private Button btAdd;
    private TitleNavigatorBar titleBar;
    private PickerWindow pickerView;
    public LocationClient locationClient = null;
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * PickerWindow calls this only after a level 4 item is chosen, so all four codes are set
     * together.
     */
    public PickerWindow.checkListener listener=new PickerWindow.checkListener() {
        @Override
        public void checkListener(String text, String cityTag1, String cityTag2, String cityTag3, String cityTag4) {
            textLocation1.setText(text);
            provinceCode=cityTag1;
            cityCode=cityTag2;
            districtCode=cityTag3;
            streetCode=cityTag4;
        }
    };

    @Override
    protected int getContentLayout() {
        // The presenter is created as a side effect of supplying the layout id.
        mPresenter = new RegisterPresenter(this);
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {



    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar=findViewById(R.id.titleBar);
        etLinkman=findViewById(R.id.etLinkman);
        textLocation1=findViewById(R.id.textLocation1);
        getLocation=findViewById(R.id.getLocation);
        textLocation2=findViewById(R.id.textLocation2);
        textName=findViewById(R.id.textName);
        textMobile=findViewById(R.id.textMobile);
        btAdd=findViewById(R.id.btAdd);
        // The picker is built once and reused, so the header names it shows persist between
        // openings.
        pickerView=new PickerWindow(this);
        pickerView.setOutsideTouchable(true);
        pickerView.setCheckListener(listener);
        // initLocation only configures the client; a fix is requested when the location icon
        // passes the permission check.
        initLocation();

    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        textLocation1.setOnClickListener(this);
        getLocation.setOnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.textLocation1:
                pickerView.showWindow(findViewById(R.id.registerActivity));
                break;
            case R.id.getLocation:
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.btAdd:
                updateInfo();
                break;
        }
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Each granted tap calls restart() to ask for a fresh fix.
            locationClient.restart();
        }
        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(RegisterActivity.this,getResources().getString(R.string.hint_no_permission));
        }
    };

    public void updateInfo(){
        String companyName=textName.getText().toString().trim();  //企业名称
        String linkman=etLinkman.getText().toString().trim();  //联系人
        String phone=textMobile.getText().toString().trim(); //联系电话
        String region=textLocation1.getText().toString().trim(); //所在地区
        String address=textLocation2.getText().toString().trim();  //详细地址

        // The checks run in this order and only the first failure is shown. For example, a filled
        // name with an empty contact shows only the contact prompt. The phone must also pass
        // Utils.isMobileNO.
        if (companyName.isEmpty()){
            ToastUtil.showShort(this,"请输入企业名称！");
        }else if (linkman.isEmpty()){
            ToastUtil.showShort(this,"请输入联系人名称！");
        }else if (phone.isEmpty()){
            ToastUtil.showShort(this,"请输入联系电话！");
        }else if (!Utils.isMobileNO(phone)){
            ToastUtil.showShort(this,"请输入正确的手机号！");
        }else if (region.isEmpty()){
            ToastUtil.showShort(this,"请选择所在地区！");
        }else if (provinceCode==null||cityCode==null||districtCode==null||streetCode==null){
            ToastUtil.showShort(this,"地区错误！");
        }else if (address.isEmpty()){
            ToastUtil.showShort(this,"请输入详细地址！");
        }else if (companyGis==null){
            ToastUtil.showShort(RegisterActivity.this,"未获取到经纬度！");
        }else{
            // companyGis is sent as "longitude,latitude", and the weChatId is read from the stored
            // User.
            mPresenter.register(companyName,phone,address,provinceCode,cityCode,districtCode,streetCode,linkman,companyGis, User.getUser(this).weChatId);
        }

    }

    public void saveSuccess(String msg){
        ToastUtil.showShort(this,msg);
        // After a successful registration, logs in with the same weChatId that was used to
        // register.
        mPresenter.login(User.getUser(this).weChatId);
    }

    public void saveFault(String msg){
        ToastUtil.showShort(this,msg);
    }


    public void initLocation(){
        locationClient =new LocationClient(SuperviseApplication.getInstance());
        //声明LocationClient类
        locationClient.registerLocationListener( mListener );
        //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setIsNeedAddress(true);

        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的位置信息，此处必须为true

        option.setNeedDeviceDirect(false);
        //可选，设置是否需要设备方向结果

        option.setLocationNotify(true);
        //可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果

        option.setIgnoreKillProcess(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的位置信息，此处必须为true

        option.setIsNeedLocationPoiList(true);
        //可选，是否需要POI结果，可以在BDLocation.getPoiList获得

        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集

        option.setOpenGps(true);
        //可选，默认false,设置是否开启Gps定位

        option.setIsNeedAltitude(false);
        //可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用

        locationClient.setLocOption(option);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

    }


    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only a GPS, network or offline fix changes the fields; error results are ignored.
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                try {

                    // The address field is only overwritten when the fix includes an address;
                    // otherwise the typed text stays.
                    String address=bdLocation.getAddrStr();  //获取详细地址信息
                    if (address!=null){
                        textLocation2.setText(address);
                    }
                    // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 gives
                    // "116.4,39.9".
                    companyGis=bdLocation.getLongitude()+","+bdLocation.getLatitude();

                      } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void loginSuccess(){
        if (User.getUser(this).keyUsed==1){ //1-账号登录成功
            // Calling finish() takes the registration screen off the back stack before
            // MainActivity opens.
            finish();
            startActivity(new Intent(RegisterActivity.this,MainActivity.class));
        }else {
            ToastUtil.showShort(this,"登录失败！");
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient!=null){
            // Removing the listener and stopping the client while the activity is hidden keeps
            // fixes from updating the form in the background.
            locationClient.unRegisterLocationListener( mListener );
            locationClient.stop();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Listens again when the activity comes back; the next tap starts locating.
        if (locationClient!=null){
            locationClient.registerLocationListener( mListener );
        }
    }
}
