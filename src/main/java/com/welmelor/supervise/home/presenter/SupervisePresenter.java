/*
 * Sends a new site value for a record id to the server. When the reply code is 1 it shows a short
 * toast on the VideoActivity; no activity method receives the result.
 */
package com.welmelor.supervise.home.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.home.ui.VideoActivity;
import com.welmelor.supervise.util.ToastUtil;

public class SupervisePresenter extends BasePresenter {
    VideoActivity activity ;
    public SupervisePresenter(Context activity) {
        // The context must be a VideoActivity, or the cast throws ClassCastException.
        this.activity =(VideoActivity) activity;
    }

    public void updatesite(String id,String site){

        HttpSubscribe.updatesite(id ,site
                ,new OnSuccessAndFaultSub<BaseBody>(new OnSuccessAndFaultListener<BaseBody>() {


                    @Override
                    public void onFault(String errorMsg) {

                    }


                    @Override
                    public void onSuccess(BaseBody baseBody) {
                        if(baseBody.code==1){
                            // The toast is the only sign of success; a failed request or any other
                            // code shows nothing to the user.
                            ToastUtil.showShort(activity ,"位置更新成功！");
                        }
                    }
                }));
    }
}
