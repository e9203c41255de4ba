/*
 * Runs the first registration step, where the user fills in company details, picks a region,
 * photographs a business licence and gets a location fix. On start it asks the presenter for the
 * current user's existing record, and selectSuccess replaces the shared RegisterInfo with the
 * result and fills the form from it. Afterwards, the region picker, the location listener and
 * imgSuccess each write their own fields into that same info object. updateInfo copies the text
 * fields in last, validates everything and hands the object to Register2Activity.
 */
package com.welmelor.supervise.center.ui;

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
import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.SuperviseApplication;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.center.presenter.Register1Presenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.PickerWindow;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;

public class Register1Activity extends BaseActivity<Register1Presenter> implements View.OnClickListener {

    private TitleNavigatorBar titleBar;
    /**
     * The text fields are read only in updateInfo. textLocation1 is a TextView that is filled by
     * the region picker, not by typing.
     */
    private EditText textName, etLinkman, textMobile, textLocation2, textCode, textID;
    private TextView textLocation1;
    private ImageView imgPic, getLocation;
    private Button btNext;

    /**
     * The client is created in initLocation but never started there. Fixes arrive only after
     * passPermissons calls restart().
     */
    public LocationClient locationClient = null;
    private PickerWindow pickerView;

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] permissions2 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * This object is shared by the picker listener, the location listener, imgSuccess and
     * updateInfo. selectSuccess swaps in a new instance, which drops anything those writers set
     * before the query returned.
     */
    public RegisterInfo info = new RegisterInfo();

    @Override
    protected int getContentLayout() {
        // initData calls mPresenter, so the presenter has to be assigned before initData runs.
        mPresenter = new Register1Presenter(this);
        return R.layout.activity_register1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        etLinkman = findViewById(R.id.etLinkman);
        textLocation1 = findViewById(R.id.textLocation1);//地区信息
        getLocation = findViewById(R.id.getLocation);//获取当前位置
        textLocation2 = findViewById(R.id.textLocation2);//详细地址
        textName = findViewById(R.id.textName);
        textCode = findViewById(R.id.textCode);
        textMobile = findViewById(R.id.textMobile);
        imgPic = findViewById(R.id.imgPic);
        btNext = findViewById(R.id.btNext);
        textID = findViewById(R.id.textID);

        pickerView = new PickerWindow(this);
        pickerView.setOutsideTouchable(true);
        pickerView.setCheckListener(listener);

        // Only configures the location client and registers the listener. No location request is
        // made until the location button is tapped and permissions are granted.
        initLocation();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.selectregister(User.getUser(this).nodeTag);//查询企业信息
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        textLocation1.setOnClickListener(this);
        getLocation.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.textLocation1:
                pickerView.showWindow(findViewById(R.id.registerActivity));
                break;
            case R.id.getLocation://重新获取当前位置
                // The permission callbacks below decide the outcome: passPermissons restarts
                // location, and forbitPermissons shows a no-permission toast.
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgPic://营业执照
                PermissionUtil.getInstance().chekPermissions(this, permissions2, permissionsResult2);
                break;
            case R.id.btNext:
                updateInfo();
                break;
        }
    }

    /**
     * The checks run in order, and the first failure shows one toast and stops. Only a fully valid
     * form moves on.
     */
    public void updateInfo() {
        info.nodeName = textName.getText().toString().trim();//企业名称
        info.functionaryName = etLinkman.getText().toString().trim();//联系人名称
        info.nodeTel = textMobile.getText().toString().trim();//联系电话
        info.nodeAddr = textLocation2.getText().toString().trim();//详细地址
        info.nodeNo = textCode.getText().toString().trim();//统一社会信用代码
        info.functionaryNo = textID.getText().toString().trim();//法定代表人证件号码
        if (info.nodeName.isEmpty()) {
            ToastUtil.showShort(this, "请输入企业名称！");
        } else if (info.functionaryName.isEmpty()) {
            ToastUtil.showShort(this, "请输入联系人名称！");
        } else if (info.nodeTel.isEmpty()) {
            ToastUtil.showShort(this, "请输入联系电话！");
        } else if (!Utils.isMobileNO(info.nodeTel)) {
            ToastUtil.showShort(this, "请输入正确的手机号！");
        } else if (textLocation1.getText().toString().isEmpty()) {//地区信息
            ToastUtil.showShort(this, "请选择所在地区！");
        } else if (info.province == null || info.city == null || info.area == null || info.village == null) {
            ToastUtil.showShort(this, "地区错误！");
        } else if (info.nodeAddr.isEmpty()) {//详细地址
            ToastUtil.showShort(this, "请输入详细地址！");
        } else if (info.companyPic == null || info.companyPic.isEmpty()) {//营业执照
            ToastUtil.showShort(this, "请添加营业执照！");
        } else if (info.companyGis == null) {//经纬度信息
            ToastUtil.showShort(this, "未获取到经纬度！");
        } else {
            Intent intent = new Intent(this, Register2Activity.class);
            // The whole info object travels as the "RegisterInfo" extra. This activity then
            // finishes, so going back does not return here.
            intent.putExtra("RegisterInfo", info);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 返回获取信息
     */
    public void selectSuccess(RegisterInfo info, String message) {
        this.info = info;
        setData(info);
        ToastUtil.showShort(this, message);
    }

    public void selectFault(String message) {
        ToastUtil.showShort(this, message);
    }

    /**
     * 返回上传图片信息
     */
    public void imgSuccess(String imgPath, String message) {
        // Keeps a fixed label plus the text after the last '/'. For example, "up/2024/a.jpg" gives
        // "a.jpg". A path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole path is kept.
        info.companyPic = "营业执照:" + imgPath.substring(imgPath.lastIndexOf("/") + 1);
        Picasso.with(this).load(URLConstant.IMG_URL
                + imgPath.substring(imgPath.lastIndexOf("/") + 1)).placeholder(R.mipmap.main_imgadd).into(imgPic);
        ToastUtil.showShort(this, message);
    }

    public void imgFault(String message) {
        ToastUtil.showShort(this, message);
    }

    public void setData(RegisterInfo userInfo) {
        // Any exception, such as a null userInfo, stops filling at that field and is only printed.
        try {
            textName.setText(userInfo.nodeName);//企业名称
            etLinkman.setText(userInfo.functionaryName);//联系人
            textMobile.setText(userInfo.nodeTel);//联系电话
            // These are plain string joins; a company with no stored region keeps the field empty.
            if (userInfo.provinceName != null) {
                textLocation1.setText(userInfo.provinceName + userInfo.cityName + userInfo.areaName +
                        userInfo.villageName);//所在地区
            }
            textLocation2.setText(userInfo.nodeAddr);//详细地址
            if (userInfo.nodeNo != null) {
                textCode.setText(userInfo.nodeNo);//统一社会信用代码
            }
            if (userInfo.functionaryNo != null) {
                textID.setText(userInfo.functionaryNo);//法定代表人证件号码
            }
            if (userInfo.companyPic != null && !userInfo.companyPic.isEmpty()) {
                // The image URL is IMG_URL followed by whatever follows the last '/' in the stored
                // value.
                Picasso.with(this).load(URLConstant.IMG_URL
                        + userInfo.companyPic.substring(userInfo.companyPic.lastIndexOf("/") + 1)).into(imgPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker reports a display string plus four region codes. updateInfo later requires all
     * four codes to be non-null.
     */
    public PickerWindow.checkListener listener = (text, province, city, area, village) -> {
        textLocation1.setText(text);
        info.province = province;
        info.city = city;
        info.area = area;
        info.village = village;
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is forwarded to PermissionUtil. Results for any other code are
        // ignored here.
        if (requestCode == 100) {
            PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // restart() starts a new positioning run. Its fixes reach mListener, which updates the
            // address and coordinates.
            locationClient.restart();//可以重新获取当前位置
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(Register1Activity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    PermissionUtil.IPermissionsResult permissionsResult2 = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Opens the certificate camera with type 4. The captured file path comes back through
            // onActivityResult.
            CameraActivity.openCertificateCamera(Register1Activity.this, 4);
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(Register1Activity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes must both be CameraActivity's own codes. The file at the
        // returned path is uploaded, and imgSuccess is written to expect the uploaded image's
        // path.
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE && data != null) {
            File file = new File(CameraActivity.getResult(data));
            mPresenter.uploadimg(file);
        }
    }

    /**
     * 定位监听实例化
     */
    public void initLocation() {
        // Uses the application context rather than the activity.
        locationClient = new LocationClient(SuperviseApplication.getInstance());
        locationClient.registerLocationListener(mListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll gives Baidu latitude/longitude. setIsNeedAddress(true) is what allows getAddrStr
        // to return a street address.
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setNeedDeviceDirect(false);
        mOption.setLocationNotify(true);
        mOption.setIgnoreKillProcess(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.SetIgnoreCacheException(false);
        mOption.setOpenGps(true);
        mOption.setIsNeedAltitude(false);
        locationClient.setLocOption(mOption);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground stops updates and detaches the listener until onRestart.
        if (locationClient != null) {
            // onRestart registers the listener again but does not restart the client. New fixes
            // need another tap on the location button.
            locationClient.unRegisterLocationListener(mListener);
            locationClient.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (locationClient != null) {
            locationClient.registerLocationListener(mListener);
        }
    }

    /**
     * 实现定位回调监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 返回null则为定位失败
            if (location != null) {
                // Only GPS, network and offline fixes overwrite the address and coordinates.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    try {
                        if (location.getAddrStr() != null) {
                            // A fix with an address overwrites the detailed-address field,
                            // including any text the user typed.
                            textLocation2.setText(location.getAddrStr());
                        }
                        //经度,纬度
                        info.companyGis = location.getLongitude() + "," + location.getLatitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
