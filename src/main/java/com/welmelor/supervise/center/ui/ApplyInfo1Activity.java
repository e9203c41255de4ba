/*
 * Shows one person's application, passed in from the list screen, and lets the user delete it.
 * initData reads the ApplyList stored under the "data" extra. setData then fills the text fields
 * and the two ID images, and sets whether the reason row and the delete button show, based on the
 * audit type. The delete button hands functionaryIndex to Apply3Presenter. deleteSuccess turns the
 * result code into a toast and, on success, returns RESULT_OK to the caller. infoSuccess applies
 * the same display rules to an ApplyInfo, whose fields are named aduitType, failReason and picTag
 * instead.
 */
package com.welmelor.supervise.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.center.presenter.Apply3Presenter;
import com.welmelor.supervise.home.bean.ApplyInfo;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.view.TitleNavigatorBar;

public class ApplyInfo1Activity extends BaseActivity<Apply3Presenter>
        implements View.OnClickListener{
    private TitleNavigatorBar titleBar;
    private TextView textName, textID, textPhoneNO, textPosition, textType, textCause;
    private ImageView imgIDz, imgIDf;
    private Button btDelete;
    /**
     * Replaced in initData by the intent extra; onClick reads its functionaryIndex when the delete
     * button is pressed.
     */
    private ApplyList applyInfo = new ApplyList();
    private RelativeLayout causeView;
    @Override
    protected int getContentLayout() {
        // The presenter is built here, so mPresenter exists before any click reaches onClick.
        mPresenter = new Apply3Presenter(this);
        return R.layout.activity_applyinfo1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        causeView = findViewById(R.id.causeView);
        titleBar = findViewById(R.id.titleBar);
        textName = findViewById(R.id.textName);
        textID = findViewById(R.id.textID);
        textPhoneNO = findViewById(R.id.textPhoneNO);
        textPosition = findViewById(R.id.textPosition);
        textType = findViewById(R.id.textType);
        textCause = findViewById(R.id.textCause);
        imgIDz = findViewById(R.id.imgIDz);
        imgIDf = findViewById(R.id.imgIDf);
        btDelete = findViewById(R.id.btDelete);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list screen puts the tapped ApplyList under this key, and the cast requires the
        // extra to be an ApplyList.
        applyInfo = (ApplyList) getIntent().getSerializableExtra("data");
        setData(applyInfo);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImage1OnClickListener(this);
        titleBar.setRightImage1OnClickListener(this);
        imgIDz.setOnClickListener(this);
        imgIDf.setOnClickListener(this);
        btDelete.setOnClickListener(this);
    }

    /**
     * Needs the views looked up in initView, since every branch writes to them.
     */
    public void setData(ApplyList applyInfo){
        // Audit type "0" or "6" hides both the reason row and the delete button but keeps their
        // space. Any value outside 0 to 6 leaves both as the layout defines them.
        if(applyInfo.functionaryAduitType.equals("0") || applyInfo.functionaryAduitType.equals("6")) {
            causeView.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
        }else if(applyInfo.functionaryAduitType.equals("1") || applyInfo.functionaryAduitType.equals("2") ||
                applyInfo.functionaryAduitType.equals("3") || applyInfo.functionaryAduitType.equals("5")){
            // Types 1, 2, 3 and 5 remove the reason row entirely (GONE) but keep the delete button
            // visible.
            causeView.setVisibility(View.GONE);
        }else if(applyInfo.functionaryAduitType.equals("4")) {
            // Type 4 keeps the reason row, so functionaryFailReason is shown, and only hides the
            // delete button.
            btDelete.setVisibility(View.INVISIBLE);
        }

        textName.setText(applyInfo.functionaryName);
        textID.setText(applyInfo.functionaryNo);
        textPhoneNO.setText(applyInfo.functionaryTel);
        textPosition.setText(applyInfo.functionaryPostition);
        // Only "1" and "2" get fixed labels; any other value leaves textType with its layout text.
        if(applyInfo.functionaryType.equals("1"))
            textType.setText("管理");
        else if(applyInfo.functionaryType.equals("2"))
            textType.setText("普通");
        textCause.setText(applyInfo.functionaryFailReason);
        // The picture tag holds comma-separated names appended to IMG_URL. For "a.jpg,b.jpg" the
        // first goes to imgIDz and the second to imgIDf. "a.jpg" alone fills only imgIDz and
        // leaves imgIDf on its placeholder. Names past the second are ignored, and a null tag
        // loads nothing.
        if (applyInfo.functionaryPicTag != null){
            String imgs[] = applyInfo.functionaryPicTag.split(",");
            if (imgs.length >= 1)
                Picasso.with(this).load(URLConstant.IMG_URL + imgs[0]).
                        placeholder(R.mipmap.main_id_z).into(imgIDz);
            if (imgs.length >= 2)
                Picasso.with(this).load(URLConstant.IMG_URL + imgs[1]).
                        placeholder(R.mipmap.main_id_f).into(imgIDf);
        }
    }

    /**
     * Uses the same visibility and label rules as setData, read from an ApplyInfo; picTag is split
     * into front and back images the same way.
     */
    public void infoSuccess(ApplyInfo info){
        if(info.aduitType.equals("0") || info.aduitType.equals("6")) {
            causeView.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
        }else if(info.aduitType.equals("1") || info.aduitType.equals("2") ||
                info.aduitType.equals("3") || info.aduitType.equals("5")){
            causeView.setVisibility(View.GONE);
        }else if(info.aduitType.equals("4")) {
            btDelete.setVisibility(View.INVISIBLE);
        }
        textName.setText(info.functionaryName);
        textID.setText(info.functionaryNo);
        textPhoneNO.setText(info.functionaryTel);
        textPosition.setText(info.functionaryPostition);
        if(info.functionaryType.equals("1"))
            textType.setText("管理");
        else if(info.functionaryType.equals("2"))
            textType.setText("普通");
        textCause.setText(info.failReason);
        String imgs[] = info.picTag.split(",");
        if (imgs.length >= 1)
            Picasso.with(this).load(URLConstant.IMG_URL + imgs[0]).
                    placeholder(R.mipmap.main_id_z).into(imgIDz);
        if (imgs.length >= 2)
            Picasso.with(this).load(URLConstant.IMG_URL + imgs[1]).
                    placeholder(R.mipmap.main_id_f).into(imgIDf);
    }

    /**
     * A code of 1 means the delete went through. Any other value only shows a failure toast and
     * keeps the screen open.
     */
    public void deleteSuccess(int code){
        if (code == 1) {
            ToastUtil.showShort(this, "申请已删除！");
            // RESULT_OK is what ApplyListActivity checks in onActivityResult before reloading its
            // list from page 1.
            setResult(RESULT_OK, new Intent());
            finish();
        }else {
            ToastUtil.showShort(this, "申请删除失败！");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftimg1:
                finish();
                break;
            case R.id.btDelete:
                // The functionaryIndex of the ApplyList received in initData identifies the
                // application to delete.
                mPresenter.deleteapply(applyInfo.functionaryIndex);
                break;
            case R.id.rightimg1:
                // NEW_TASK with CLEAR_TASK drops every activity in the task, including this one
                // and the list, and starts MainActivity as the only screen.
                startActivity(new Intent(ApplyInfo1Activity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }
}
