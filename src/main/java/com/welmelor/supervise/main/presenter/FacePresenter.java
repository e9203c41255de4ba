/*
 * Runs FaceActivity's face-registration requests. A face image is uploaded first and its returned
 * URL goes to the activity. facesave then records a face tag, a feature value, a name and a
 * picture address against a functionary, and the outcome is shown as a toast. Further requests
 * query and test faces, and the activity cast from the constructor's Context is the only target of
 * results.
 */
package com.welmelor.supervise.main.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.main.bean.FaceList;
import com.welmelor.supervise.main.bean.ImgUrl;
import com.welmelor.supervise.main.ui.FaceActivity;
import com.welmelor.supervise.util.ToastUtil;

import java.io.File;
import java.util.List;

public class FacePresenter extends BasePresenter {


    /**
     * Assigned only in the constructor; passing a Context that is not a FaceActivity throws
     * ClassCastException there.
     */
    FaceActivity activity;
    public FacePresenter(Context context) {
        this.activity = (FaceActivity) context;
    }

    public void uploadimg(File file){
        HttpSubscribe.uploadimg(file,new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // Code 1 means the reply is an ImgUrl whose data is the stored image
                            // URL, which goes on to upImgSuccess.
                            String imgUrl=((ImgUrl)httpReslut).data;
                            activity.upImgSuccess(imgUrl);
                        }
                        else {
                            // Any other code shows the registration-failed message, so a rejected
                            // upload reads to the user as a failed registration.
                            ToastUtil.showShort(activity,"注册失败！");
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }
        ));
    }

    /**
     * The arguments reach the server in the order given. Code 1 shows a success toast and every
     * other code a failure toast, while onFault shows nothing.
     */
    public void facesave(String faceTag,String eigenValue,String name,String picAddress,String functionaryTag){
        HttpSubscribe.facesave(faceTag, eigenValue, name, picAddress, functionaryTag,new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            ToastUtil.showShort(activity,"注册成功！");
                        }
                        else {
                            ToastUtil.showShort(activity,"注册失败！");
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }
        ));
    }

    /**
     * The face value sent is fixed here rather than taken from the caller.
     */
    public void facesearch(){
        String face="";
        HttpSubscribe.facesearch(face, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        if (httpReslut.code == 1) {
                            // For a code-1 reply the cast requires the body to be a FaceList,
                            // whose data is itself a list of FaceList.
                            List<FaceList> list=((FaceList)httpReslut).data;
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                }
        ));
    }

    /**
     * Sends value and functionaryTag unchanged and reads the reply code as an int.
     */
    public void facetest(String value,String functionaryTag){
        HttpSubscribe.facetest(value,functionaryTag, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(BaseBody httpReslut) {
                        int res=httpReslut.code;
                    }
                    @Override
                    public void onFault(String errorMsg) {
                    }
                }
        ));
    }

}
