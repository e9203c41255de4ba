/*
 * Backs FeedBack3Activity: it loads one feedback record by subId, uploads several image files in
 * one request, and sends an update carrying the opinion text, a picture string and the editing
 * user. Load and upload report code 1 to the activity and show a toast otherwise. Update passes
 * every code to the activity and toasts only transport faults. The presenter holds no state
 * besides the activity, so pairing uploaded image data with comPicture is left to the caller.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.bean.FeedBackInfo;
import com.welmelor.supervise.home.bean.ListImgUrl;
import com.welmelor.supervise.home.ui.FeedBack3Activity;
import com.welmelor.supervise.util.ToastUtil;

import java.io.File;
import java.util.List;

public class FeedBack3Presenter extends BasePresenter {

    FeedBack3Activity activity;

    public FeedBack3Presenter(Context context) {
        // Throws ClassCastException unless the context is a FeedBack3Activity.
        this.activity = (FeedBack3Activity) context;
    }

    /**
     * 通过id查询反馈信息
     * @param subId id
     */
    public void selectfeedback(String subId){
        HttpSubscribe.selectfeedback(subId,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // The reply is cast to FeedBackInfo, and its data, itself a FeedBackInfo, is
                    // forwarded.
                    FeedBackInfo data = ((FeedBackInfo) body).data;
                    activity.infoSuccess(data);
                }else {
                    ToastUtil.showShort(activity, body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }


    /**
     * 更新反馈信息
     * @param subId id
     * @param comOpinion 反馈内容
     * @param comPicture 反馈图片
     * @param lastUpdateUser 修改人
     */
    public void updatefeedback(String subId,String comOpinion,String comPicture,String lastUpdateUser){
        // Arguments are positional: subId is 1st, comOpinion 11th, comPicture 12th and lastUpdateUser
        // 16th. The other fourteen of the eighteen slots are sent as empty strings, so moving any
        // value shifts every later field.
        HttpSubscribe.updatefeedback(subId,"","","","","","","","","",
                comOpinion,comPicture,"","","",lastUpdateUser,"","",new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {

                // There is no code check here: updateSuccess receives the raw code and must decide
                // success itself.
                activity.updateSuccess(body.code);
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        }));
    }


    /**
     * 多图上传
     */
    public void uploadimgs(List<File> files){
        // This subscriber, unlike the other two, also gets the activity, true and an
        // uploading-please-wait message.
        HttpSubscribe.uploadimgs(files,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1){
                    // A code-1 reply is cast to ListImgUrl, and its list of strings goes to
                    // imgSuccess.
                    List<String> data = ((ListImgUrl) body).data;
                    activity.imgSuccess(data);
                }else {
                    ToastUtil.showShort(activity, body.msg);
                }
            }

            @Override
            public void onFault(String error) {
                ToastUtil.showShort(activity, error);
            }
        },activity,true,"上传中，请稍后..."));
    }
}
