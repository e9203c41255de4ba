/*
 * Lets the signed-in user view and edit their enterprise record: name, credit code, phone, region,
 * street address, map coordinates and a business-licence photo. initData asks the presenter for
 * the record, and infoSuccess fills the form and the shared updateInfo object. Saving is a chain
 * of calls. The save button checks the region and address and asks the presenter to geocode them.
 * siteSuccess stores the coordinates and calls updateInfo, which checks every field and submits.
 * saveInfoSuccess then reports the outcome. Picker, locating, camera and upload callbacks each
 * write their part into updateInfo before that submit reads it.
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
import com.welmelor.supervise.center.presenter.EnterprisePresenter;
import com.welmelor.supervise.home.bean.EnterpriseInfo;
import com.welmelor.supervise.home.bean.SiteInfo;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.PickerWindow;
import com.welmelor.supervise.util.PermissionUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;
import com.welmelor.supervise.util.camera.CameraActivity;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EnterpriseActivity extends BaseActivity<EnterprisePresenter> implements View.OnClickListener {


    private TitleNavigatorBar titleBar;
    private TextView textLocation1;
    private ImageView getLocation;
    private EditText textLocation2;
    private EditText textName;
    private EditText textCode;
    private EditText textMobile;
    private ImageView imgPic;
    private Button btSave;

    private PickerWindow pickerView;


    /**
     * Checked before the locate button restarts the location client.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//地图定位
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Checked before the licence camera opens.
     */
    private String[] permissions2 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Draft record that every callback writes into and that updateInfo submits. It starts empty,
     * so picker or location results that arrive before infoSuccess land here. infoSuccess then
     * replaces the whole object, which drops those earlier values.
     */
    private EnterpriseInfo updateInfo = new EnterpriseInfo();

    public LocationClient locationClient = null;
    /**
     * Results only arrive after passPermissons calls restart on the client. The stored
     * "longitude,latitude" pair is replaced again by siteSuccess when a save is geocoded.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // 只接受定位成功的结果（类型 61、161、66）
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                if (updateInfo != null) {
                    updateInfo.companyGis = location.getLongitude() + "," + location.getLatitude();
                    updateInfo.companyAddress = location.getAddrStr();
                }
                if (updateInfo != null) {
                    textLocation2.setText(updateInfo.companyAddress);
                }

            }
        }
    };

    /**
     * The displayed region text and the four stored region values are set together, so the text
     * the user sees matches what updateInfo sends.
     */
    public PickerWindow.checkListener listener = new PickerWindow.checkListener() {
        @Override
        public void checkListener(String location,String companyProvice,String companyCity,String companyArea,String companyVillage) {
            textLocation1.setText(location);
            updateInfo.companyProvice = companyProvice;
            updateInfo.companyCity = companyCity;
            updateInfo.companyArea = companyArea;
            updateInfo.companyVillage = companyVillage;
        }
    };

    @Override
    protected int getContentLayout() {
        // mPresenter is assigned here, and initData and the click handlers rely on it being set.
        mPresenter = new EnterprisePresenter(this);
        return R.layout.activity_enterprise;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titleBar = findViewById(R.id.titleBar);
        textLocation1 = findViewById(R.id.textLocation1);
        getLocation = findViewById(R.id.getLocation);
        textLocation2 = findViewById(R.id.textLocation2);
        textName = findViewById(R.id.textName);
        textCode = findViewById(R.id.textCode);
        textMobile = findViewById(R.id.textMobile);
        imgPic = findViewById(R.id.imgPic);
        btSave = findViewById(R.id.btSave);

        // Created once and reused each time the region field is tapped. The listener routes the
        // chosen region back into updateInfo.
        pickerView = new PickerWindow(this);
        pickerView.setOutsideTouchable(true);
        pickerView.setCheckListener(listener);
        // Builds the location client now so the permission callback can call restart on it later.
        initLocation();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the record for the current user's nodeTag. The presenter answers through
        // infoSuccess.
        mPresenter.enterpriseinfo(User.getUser(this).nodeTag);
    }

    @Override
    protected void initEvent() {

        titleBar.setLeftImage1OnClickListener(this);

        textLocation1.setOnClickListener(this);
        getLocation.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        btSave.setOnClickListener(this);

    }

    /**
     * Takes the loaded record as the new draft. The region line joins the four names with "-", for
     * example "P-C-A-V".
     */
    public void infoSuccess(EnterpriseInfo info) {
        this.updateInfo = info;

        textName.setText(updateInfo.nodeName);
        textCode.setText(updateInfo.nodeNo);
        textMobile.setText(updateInfo.companyTel);
        textLocation1.setText(updateInfo.companyProviceName +"-"+ updateInfo.companyCityName +"-"+updateInfo.companyAreaName +"-"+ updateInfo.companyVillageName);
        textLocation2.setText(updateInfo.companyAddress);

        // The image URL is built from the bare tag before the prefix below is added. Reversing the
        // two steps would load a URL that contains the prefix.
        String path = URLConstant.IMG_URL+updateInfo.picTag;
        Picasso.with(this)
                .load(path)
                .placeholder(R.mipmap.main_imgadd)
                .into(imgPic);

        // An existing tag gets the same label prefix that upSuccess applies, so a resubmit without
        // a new photo still sends a labelled tag. An empty or null tag stays as is, and the
        // empty-photo check in updateInfo still catches it.
        if (updateInfo.picTag != null && !updateInfo.picTag.isEmpty()) {
            updateInfo.picTag = "营业执照:" + updateInfo.picTag;
        }

    }

    /**
     * Second step of saving. A null site stops the chain silently, so nothing is submitted and no
     * message is shown.
     */
    public void siteSuccess(SiteInfo siteInfo) {
        if (siteInfo != null) {
            updateInfo.companyGis = siteInfo.lng + "," + siteInfo.lat;
            updateInfo();
        }
    }

    /**
     * Only the part after the last "/" is kept. For "upload/x/abc.jpg" that is "abc.jpg", which is
     * stored with the label prefix and loaded from IMG_URL. A tag with no "/" is kept whole,
     * because lastIndexOf returns -1 and +1 makes it 0.
     */
    public void upSuccess(String tag) {
        updateInfo.picTag = "营业执照:" + tag.substring(tag.lastIndexOf("/") + 1);
        Picasso.with(this)
                .load(URLConstant.IMG_URL+tag.substring(tag.lastIndexOf("/") + 1))
                .placeholder(R.mipmap.main_imgadd)
                .into(imgPic);


    }

    /**
     * A code of 1 counts as success and closes the screen. Any other value keeps the form open for
     * another try.
     */
    public void saveInfoSuccess(int code) {
        if (code == 1) {
            ToastUtil.showShort(this,"申请已提交！");
           finish();
        } else {
            ToastUtil.showShort(this,"申请提交失败！");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg1:
                finish();
                break;
            case R.id.textLocation1:
                pickerView.showWindow(findViewById(R.id.enterpriceActivity));
                break;
            case R.id.getLocation:
                PermissionUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.imgPic:
                PermissionUtil.getInstance().chekPermissions(this, permissions2, permissionsResult2);
                break;
            case R.id.btSave:
                // These checks repeat in updateInfo. Here they stop an empty address from being
                // sent to geocoding at all.
                String location1 = textLocation1.getText().toString().trim();
                String location2 = textLocation2.getText().toString().trim();
                if (location1.isEmpty()) {
                    ToastUtil.showShort(this,"请选择所在地区！");
                } else if (location2.isEmpty()) {
                    ToastUtil.showShort(this,"请输入详细地址！");
                } else {
                    // The region text and the street address are joined with no separator, for
                    // example "P-C-A-V" + "5 Road" gives "P-C-A-V5 Road". The result goes to the
                    // presenter, which answers through siteSuccess.
                    mPresenter.siteinfo(location1 + location2);
                }
                break;
        }
    }

    PermissionUtil.IPermissionsResult permissionsResult = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Starts or restarts locating. Results come back through mListener.
            locationClient.restart();
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(EnterpriseActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    /**
     * Last step of saving, reached through siteSuccess. Checks run in a fixed order and only the
     * first failure is shown. The phone must also pass Utils.isMobileNO. Fields are read from the
     * screen, while region codes, coordinates and photo tag come from updateInfo.
     */
    public void updateInfo() {
        String nodeName = textName.getText().toString().trim();
        String nodeNo = textCode.getText().toString().trim();
        String companyTel = textMobile.getText().toString().trim();

        String location1 = textLocation1.getText().toString().trim();
        String location2 = textLocation2.getText().toString().trim();
        // The submit time uses the device's local clock, for example "2000-01-31 08:05:09".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        if (nodeName.isEmpty()) {
            ToastUtil.showShort(this,"请输入企业名称！");
        } else if (nodeNo.isEmpty()) {
            ToastUtil.showShort(this,"请输入信用代码！");
        } else if (companyTel.isEmpty()) {
            ToastUtil.showShort(this,"请输入联系电话！");
        } else if (!Utils.isMobileNO(companyTel)) {
            ToastUtil.showShort(this,"请输入正确的手机号！");
        } else if (location1.isEmpty()) {
            ToastUtil.showShort(this,"请选择所在地区！");
        } else if (location2.isEmpty()) {
            ToastUtil.showShort(this,"请输入详细地址！");
        } else if (updateInfo.picTag == null || updateInfo.picTag.isEmpty()) {
            ToastUtil.showShort(this,"请添加营业执照！");
        } else {
            // A null village code is sent as an empty string. The two calls are otherwise
            // identical.
            if (updateInfo.companyVillage == null) {
                mPresenter.updateEnterpriseinfo(User.getUser(this).nodeTag, nodeName, nodeNo, companyTel, location2, updateInfo.companyProvice, updateInfo.companyCity, updateInfo.companyArea, "", updateInfo.companyGis, updateInfo.picTag, time, "3","");
            } else {
                mPresenter.updateEnterpriseinfo(User.getUser(this).nodeTag, nodeName, nodeNo, companyTel, location2, updateInfo.companyProvice, updateInfo.companyCity, updateInfo.companyArea, updateInfo.companyVillage, updateInfo.companyGis, updateInfo.picTag, time, "3","");
            }

        }

    }

    PermissionUtil.IPermissionsResult permissionsResult2 = new PermissionUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // The photo comes back through onActivityResult.
            CameraActivity.openCertificateCamera(EnterpriseActivity.this, 4);
        }

        @Override
        public void forbitPermissons() {
            ToastUtil.showShort(EnterpriseActivity.this, getResources().getString(R.string.hint_no_permission));
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is forwarded to PermissionUtil, so its pass/forbid callbacks fire
        // only for that code.
        if (requestCode == 100) {
            PermissionUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the camera's own result code must match. data can still be
        // null, so it is checked before the photo path is read.
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE) {
            if (data != null) {
                File file = new File(CameraActivity.getResult(data));
                // Uploads the photo. The presenter answers through upSuccess with the stored path.
                mPresenter.uploadimg(file);
            }
        }
    }


    public void initLocation() {
        // Uses the application context, so the client does not hold on to this activity.
        locationClient = new LocationClient(SuperviseApplication.getInstance());
        locationClient.registerLocationListener(mListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setIsNeedLocationDescribe(true);//设置需要地址描述
        option.setNeedDeviceDirect(false);//设置不需要设备方向结果
        // Ignoring process kill and requiring GPS are set alongside address and POI output, so one
        // fix also returns the street address that the listener shows.
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);

        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);//设置开启Gps定位
        option.setIsNeedAltitude(false);//设置定位时不需要海拔信息
        locationClient.setLocOption(option);
//设置locationClientOption

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops locating once the screen is hidden and removes the listener until onRestart.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(mListener);
            locationClient.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the listener is re-attached here. Locating itself resumes only when the locate
        // button's permission check calls restart again.
        if (locationClient != null) {
            locationClient.registerLocationListener(mListener);
        }
    }
}
