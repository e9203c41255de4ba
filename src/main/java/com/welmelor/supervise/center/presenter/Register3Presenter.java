package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.Register3Activity;

public class Register3Presenter extends BasePresenter {
    Register3Activity activity;
    public Register3Presenter(Context context)
    {
        // The context must be a Register3Activity. Any other context fails the cast here.
        activity=(Register3Activity) context;
    }

    /**
     * Takes the fields in the order of HttpSubscribe.updateregister. The raw code goes to
     * saveSuccess, so the activity decides what success means.
     */
    public void updateregister(String nodeName, String nodeTag, String functionaryTag, String nodeNo, String nodeTel, String nodeAddr, String province, String city, String area, String village, String functionaryName, String companyPic, String functionaryPic, String companyGis, String functionaryNo) {
        HttpSubscribe.updateregister(nodeName, nodeTag, functionaryTag, nodeNo, nodeTel, nodeAddr, province, city, area, village, functionaryName, companyPic, functionaryPic, companyGis, functionaryNo, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                activity.saveSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
