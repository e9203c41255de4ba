/*
 * Backs EnterpriseActivity with five requests through HttpSubscribe: an image upload, enterprise
 * lookup by node tag, site lookup by address, and an update or save of the enterprise record. The
 * three read calls forward data only when the response code is 1, each to its own activity
 * callback. The update and save calls forward the raw code to a single shared callback.
 */
package com.welmelor.supervise.center.presenter;

import android.content.Context;

import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.base.BasePresenter;
import com.welmelor.supervise.center.ui.EnterpriseActivity;
import com.welmelor.supervise.home.bean.EnterpriseInfo;
import com.welmelor.supervise.home.bean.SiteInfo;
import com.welmelor.supervise.main.bean.ImgUrl;

import java.io.File;

public class EnterprisePresenter extends BasePresenter {
    EnterpriseActivity activity;
    public EnterprisePresenter(Context context)
    {
        // The context must be an EnterpriseActivity. Any other Context type throws
        // ClassCastException.
        activity=(EnterpriseActivity) context;
    }

    public void uploadimg(File file) {
        // Unlike the other requests in this class, the upload subscriber also receives the
        // activity, true and an "uploading, please wait" message.
        HttpSubscribe.uploadimg(file, new OnSuccessAndFaultSub<ImgUrl>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    ImgUrl imgUrl=(ImgUrl)body;
                    // upSuccess receives the data field of the ImgUrl body, and only on code 1.
                    activity.upSuccess(imgUrl.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        },activity,true,"上传中，请稍后..."));
    }

    /**
     * Calls the same enterprise endpoint as CenterPresenter, but reports through infoSuccess on
     * this activity.
     */
    public void enterpriseinfo(String nodeTag) {
        HttpSubscribe.enterpriseinfo(nodeTag, new OnSuccessAndFaultSub<EnterpriseInfo>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    EnterpriseInfo enterpriseInfo=(EnterpriseInfo)body;
                    activity.infoSuccess(enterpriseInfo.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * The address string is the only input. A code-1 response passes SiteInfo.data to siteSuccess.
     */
    public void siteinfo(String address) {
        HttpSubscribe.siteinfo(address, new OnSuccessAndFaultSub<SiteInfo>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                if (body.code==1)
                {
                    SiteInfo siteInfo=(SiteInfo)body;
                    activity.siteSuccess(siteInfo.data);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * All fourteen strings go to HttpSubscribe.updateEnterpriseinfo in the same order they arrive.
     * Callers must keep that positional order, because every parameter is a String and a swap
     * would still compile.
     */
    public void updateEnterpriseinfo(String nodeTag, String nodeName, String nodeNo, String companyTel, String companyAddress, String companyProvice, String companyCity, String companyArea, String companyVillage, String companyGis, String picTag, String createTime, String aduitType, String failReason) {
        HttpSubscribe.updateEnterpriseinfo(nodeTag, nodeName, nodeNo, companyTel, companyAddress, companyProvice, companyCity, companyArea, companyVillage, companyGis, picTag, createTime, aduitType, failReason, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                // Both update and save report through saveInfoSuccess with the raw code, so the
                // activity cannot tell from the callback which request produced it.
                activity.saveInfoSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Takes the same fourteen parameters, in the same order, as updateEnterpriseinfo, but sends
     * them to the save endpoint.
     */
    public void saveEnterpriseinfo(String nodeTag, String nodeName, String nodeNo, String companyTel, String companyAddress, String companyProvice, String companyCity, String companyArea, String companyVillage, String companyGis, String picTag, String createTime, String aduitType, String failReason) {
        HttpSubscribe.saveEnterpriseinfo(nodeTag, nodeName, nodeNo, companyTel, companyAddress, companyProvice, companyCity, companyArea, companyVillage, companyGis, picTag, createTime, aduitType, failReason, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody body) {
                activity.saveInfoSuccess(body.code);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
