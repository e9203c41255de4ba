/*
 * Builds the app's server requests as static helpers, one for each endpoint. Each helper turns its
 * arguments into an OkHttp request body and passes it to the matching method of
 * HttpMethods.getInstance().getHttpApi() to get an RxJava Observable. Most bodies are url-encoded
 * form fields; the image uploads use multipart parts and savebodytem uses a JSON array. The helper
 * then hands that Observable, with the caller's DisposableObserver, to toSubscribe. The helpers
 * return nothing, so results and failures reach the caller only through that observer, and an
 * exception raised while a body is built goes to observer.onError. The only shared state is the
 * JSON media type that savebodytem reads.
 */
package com.welmelor.supervise.api.netapi;

import com.google.gson.Gson;
import com.welmelor.supervise.api.netutils.HttpMethods;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.center.bean.QrCodeUrl;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.home.bean.AnalyzeList1;
import com.welmelor.supervise.home.bean.AnalyzeList2;
import com.welmelor.supervise.home.bean.ApplyInfo;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.home.bean.BodyInfo;
import com.welmelor.supervise.home.bean.BodyInfo2;
import com.welmelor.supervise.home.bean.DayCheckList;
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.home.bean.EnterpriseInfo;
import com.welmelor.supervise.home.bean.FeedBack2List;
import com.welmelor.supervise.home.bean.FeedBackInfo;
import com.welmelor.supervise.home.bean.FeedBackList;
import com.welmelor.supervise.home.bean.HeadInfo;
import com.welmelor.supervise.home.bean.HeadList;
import com.welmelor.supervise.home.bean.HonestInfo;
import com.welmelor.supervise.home.bean.HonestList1;
import com.welmelor.supervise.home.bean.HonestList2;
import com.welmelor.supervise.home.bean.HonestList3;
import com.welmelor.supervise.home.bean.InteractInfo;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.home.bean.ListImgUrl;
import com.welmelor.supervise.home.bean.NewsType;
import com.welmelor.supervise.home.bean.PlanList;
import com.welmelor.supervise.home.bean.PlanList2;
import com.welmelor.supervise.home.bean.PlanTaskList;
import com.welmelor.supervise.home.bean.SiteInfo;
import com.welmelor.supervise.home.bean.TakeOffer;
import com.welmelor.supervise.home.bean.TakeResult;
import com.welmelor.supervise.home.bean.TaskInfoList;
import com.welmelor.supervise.main.bean.AreaInfo;
import com.welmelor.supervise.main.bean.FaceList;
import com.welmelor.supervise.main.bean.ImgUrl;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.bean.VerifyInfo;
import com.welmelor.supervise.main.bean.VersonCode;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 *
 *封装相同请求
 */

public class HttpSubscribe {

    /**
     * Content type of the JSON text that savebodytem posts; no other method here reads it. It is
     * public, static and not final, so an assignment anywhere changes what every later savebodytem
     * call sends.
     */
    public static MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    /**
     * 登录
     *
     * @param id
     * @param observer
     */
    public static void login(String id, DisposableObserver<User> observer) {
        // Sends a single form field, so login("42", obs) posts the body id=42. A null id makes
        // FormBody.Builder.add throw before the API method is reached.
        try {
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .build();
            Observable<User> observable = HttpMethods.getInstance().getHttpApi().login(requestBody);
            // login returns once toSubscribe returns. The server's answer, parsed as a User, comes
            // back only through the observer.
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            // Only exceptions thrown while building the body or handing it to toSubscribe land
            // here. They go to the observer's onError, so a screen waiting for a result gets the
            // error instead.
            observer.onError(e);
        }
    }

    /**
     * 用户校验
     *
     * @param key
     * @param observer
     */
    public static void verifykey(String key, String weChatId, DisposableObserver<VerifyInfo> observer) {
        try {
            // key and weChatId must both be non-null, or the call ends in the catch with an
            // error.
            FormBody requestBody = new FormBody.Builder()
                    .add("key", key)
                    .add("weChatId", weChatId)
                    .build();
            // The reply type is VerifyInfo, not the BaseBody that the save helpers get, because
            // the API method's declared Observable type fixes how the response is parsed.
            Observable<VerifyInfo> observable = HttpMethods.getInstance().getHttpApi().verifykey(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }


    /**
     * 食品安全负责人、食品安全管理员保存
     *
     * @param nodeTag
     * @param functionaryTag
     * @param functionaryName
     * @param functionaryNo
     * @param functionaryType
     * @param picTag
     * @param index
     * @param createTime
     * @param functionaryDisable
     * @param key
     * @param keyUsed
     * @param nodeName
     * @param functionaryPostition
     * @param weChatId
     * @param observer
     */
    public static void savehead(String nodeTag, String functionaryTag, String functionaryName, String functionaryNo, String functionaryType, String picTag, String index, String createTime, String functionaryDisable, String key, String keyUsed, String nodeName, String functionaryPostition, String weChatId, DisposableObserver<BaseBody> observer) {
        try {
            // Posts 14 fields taken from the arguments in the order listed. The keys are literal
            // strings, so renaming a parameter leaves the request unchanged, but editing a key
            // string such as "functionaryPostition" changes what the server receives.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("functionaryTag", functionaryTag)
                    .add("functionaryName", functionaryName)
                    .add("functionaryNo", functionaryNo)
                    .add("functionaryType", functionaryType)
                    .add("picTag", picTag)
                    .add("index", index)
                    .add("createTime", createTime)
                    .add("functionaryDisable", functionaryDisable)
                    .add("key", key)
                    .add("keyUsed", keyUsed)
                    .add("nodeName", nodeName)
                    .add("functionaryPostition", functionaryPostition)
                    .add("weChatId", weChatId)
                    .build();
            // Every one of the 14 arguments is needed to build the body. A single null stops the
            // build with a NullPointerException that goes to the observer, and savehead's API
            // method is never called. An empty string passes the build, unlike null.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().savehead(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员保存
     *
     * @param functionaryTag
     * @param weChatId
     * @param picTag
     * @param observer
     */
    public static void savehead2(String functionaryTag, String weChatId, String picTag, DisposableObserver<BaseBody> observer) {
        try {
            // Sends only three of the keys that savehead sends, to a separate endpoint. For
            // example, savehead2("F1", "W1", "P1", obs) posts
            // functionaryTag=F1&weChatId=W1&picTag=P1.
            FormBody requestBody = new FormBody.Builder()
                    .add("functionaryTag", functionaryTag)
                    .add("weChatId", weChatId)
                    .add("picTag", picTag)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().savehead2(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 企业信息
     *
     * @param nodeTag
     * @param observer
     */
    public static void enterpriseinfo(String nodeTag, DisposableObserver<EnterpriseInfo> observer) {
        try {
            // Looks up by nodeTag alone. The reply, parsed as an EnterpriseInfo, or any failure,
            // reaches the caller through the observer.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .build();
            Observable<EnterpriseInfo> observable = HttpMethods.getInstance().getHttpApi().enterpriseinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * Requests SiteInfo for the given address. A null address ends in the catch, which passes
     * the error to the observer.
     */
    public static void siteinfo(String address, DisposableObserver<SiteInfo> observer){
        try {
            FormBody requestBody = new FormBody.Builder()
                    .add("address", address)
                    .build();
            // Keyed by a free-form address string rather than by a tag or id. The text is sent
            // exactly as the caller passes it.
            Observable<SiteInfo> observable = HttpMethods.getInstance().getHttpApi().siteinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 更新企业信息
     *
     * @param nodeTag
     * @param nodeName
     * @param nodeNo
     * @param companyTel
     * @param companyAddress
     * @param companyProvice
     * @param companyCity
     * @param companyArea
     * @param companyVillage
     * @param companyGis
     * @param picTag
     * @param createTime
     * @param aduitType
     * @param failReason
     * @param observer
     */
    public static void updateEnterpriseinfo(String nodeTag, String nodeName, String nodeNo, String companyTel, String companyAddress, String companyProvice,
                                            String companyCity, String companyArea, String companyVillage, String companyGis, String picTag,
                                            String createTime, String aduitType, String failReason, DisposableObserver<BaseBody> observer) {
        try {
            // Sends the same 14 keys, in the same order, as saveEnterpriseinfo. Editing one field
            // list without the other makes the two requests drift apart.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("nodeName", nodeName)
                    .add("nodeNo", nodeNo)
                    .add("companyTel", companyTel)
                    .add("companyAddress", companyAddress)
                    .add("companyProvice", companyProvice)
                    .add("companyCity", companyCity)
                    .add("companyArea", companyArea)
                    .add("companyVillage", companyVillage)
                    .add("companyGis", companyGis)
                    .add("picTag", picTag)
                    .add("createTime", createTime)
                    .add("aduitType", aduitType)
                    .add("failReason", failReason)
                    .build();
            // No argument is checked or converted before sending. createTime, for instance, goes
            // out in whatever text form the caller built, and failReason is posted whatever
            // aduitType holds.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updateEnterpriseinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 保存企业信息
     *
     * @param nodeTag
     * @param nodeName
     * @param nodeNo
     * @param companyTel
     * @param companyAddress
     * @param companyProvice
     * @param companyCity
     * @param companyArea
     * @param companyVillage
     * @param companyGis
     * @param picTag
     * @param createTime
     * @param aduitType
     * @param failReason
     * @param observer
     */
    public static void saveEnterpriseinfo(String nodeTag, String nodeName, String nodeNo, String companyTel, String companyAddress, String companyProvice,
                                          String companyCity, String companyArea, String companyVillage, String companyGis, String picTag,
                                          String createTime, String aduitType, String failReason, DisposableObserver<BaseBody> observer) {
        try {
            // Mirrors updateEnterpriseinfo key for key, so a save also carries nodeTag. A call
            // whose arguments are all non-null strings always builds, whatever their content.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("nodeName", nodeName)
                    .add("nodeNo", nodeNo)
                    .add("companyTel", companyTel)
                    .add("companyAddress", companyAddress)
                    .add("companyProvice", companyProvice)
                    .add("companyCity", companyCity)
                    .add("companyArea", companyArea)
                    .add("companyVillage", companyVillage)
                    .add("companyGis", companyGis)
                    .add("picTag", picTag)
                    .add("createTime", createTime)
                    .add("aduitType", aduitType)
                    .add("failReason", failReason)
                    .build();
            // This API method is the only place where saving and updating enterprise data differ
            // in this class. Both helpers return a BaseBody.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().saveEnterpriseinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员列表
     *
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void headlist(String nodeTag, String pageNum, String pageSize, DisposableObserver<HeadList> observer) {
        try {
            // Paging values are strings, so the caller converts numbers first. For example,
            // headlist("N1", "2", "20", obs) posts nodeTag=N1&pageNum=2&pageSize=20. Nothing here
            // checks that the values are numeric.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<HeadList> observable = HttpMethods.getInstance().getHttpApi().headlist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员信息详细
     * @param functionaryTag
     * @param weChatId
     * @param observer
     */
    public static void headinfo(String functionaryTag, String weChatId, DisposableObserver<HeadInfo> observer) {
        try {
            // Names one record by functionaryTag and also sends weChatId, so both must be non-null
            // strings for the request to be built.
            FormBody requestBody = new FormBody.Builder()
                    .add("functionaryTag", functionaryTag)
                    .add("weChatId", weChatId)
                    .build();
            Observable<HeadInfo> observable = HttpMethods.getInstance().getHttpApi().headinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员信息更新
     *
     * @param functionaryName
     * @param functionaryNo
     * @param functionaryPostition
     * @param picTag
     * @param weChatId
     * @param nodeTag
     * @param functionaryTag
     * @param observer
     */
    public static void updateheadinfo(String functionaryName, String functionaryNo, String functionaryPostition, String picTag, String weChatId, String nodeTag, String functionaryTag, DisposableObserver<BaseBody> observer) {
        try {
            // Posts seven fields. The parameter order runs from functionaryName to nodeTag and
            // functionaryTag, which differs from savehead. Positional arguments copied from one
            // call to the other would therefore land under the wrong keys.
            FormBody requestBody = new FormBody.Builder()
                    .add("functionaryName", functionaryName)
                    .add("functionaryNo", functionaryNo)
                    .add("functionaryPostition", functionaryPostition)
                    .add("picTag", picTag)
                    .add("weChatId", weChatId)
                    .add("nodeTag", nodeTag)
                    .add("functionaryTag", functionaryTag)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updateheadinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员申请列表
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void applylist(String nodeTag, String pageNum, String pageSize, DisposableObserver<ApplyList> observer) {
        try {
            // Builds the same three-field paging body as headlist. Only the endpoint and the
            // ApplyList reply type differ.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<ApplyList> observable = HttpMethods.getInstance().getHttpApi().applylist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员申请详情
     *
     * @param index
     * @param observer
     */
    public static void applyinfo(String index, DisposableObserver<ApplyInfo> observer) {
        try {
            // Identified only by index, which stays a string and is never parsed here. "7" and
            // "07" therefore reach the server as different text.
            FormBody requestBody = new FormBody.Builder()
                    .add("index", index)
                    .build();
            Observable<ApplyInfo> observable = HttpMethods.getInstance().getHttpApi().applyinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 保存食品安全负责人、食品安全管理员申请
     *
     * @param nodeTag
     * @param functionaryTag
     * @param functionaryName
     * @param functionaryNo
     * @param functionaryTel
     * @param functionaryType
     * @param picTag
     * @param index
     * @param createTime
     * @param aduitType
     * @param updateTime
     * @param failReason
     * @param key
     * @param nodeName
     * @param functionaryPostition
     * @param weChatId
     * @param observer
     */
    public static void saveapply(String nodeTag, String functionaryTag, String functionaryName, String functionaryNo, String functionaryTel, String functionaryType, String picTag, String index, String createTime, String aduitType, String updateTime, String failReason, String key, String nodeName, String functionaryPostition, String weChatId, DisposableObserver<BaseBody> observer) {
        try {
            // Posts all 16 arguments in declaration order. Compared with savehead, it adds
            // functionaryTel, aduitType, updateTime and failReason, and drops functionaryDisable
            // and keyUsed.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("functionaryTag", functionaryTag)
                    .add("functionaryName", functionaryName)
                    .add("functionaryNo", functionaryNo)
                    .add("functionaryTel", functionaryTel)
                    .add("functionaryType", functionaryType)
                    .add("picTag", picTag)
                    .add("index", index)
                    .add("createTime", createTime)
                    .add("aduitType", aduitType)
                    .add("updateTime", updateTime)
                    .add("failReason", failReason)
                    .add("key", key)
                    .add("nodeName", nodeName)
                    .add("functionaryPostition", functionaryPostition)
                    .add("weChatId", weChatId)
                    .build();
            // With 16 String parameters, a swapped pair at the call site still compiles and is
            // posted under the wrong keys. The observer sees only the server's BaseBody reply.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().saveapply(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 保存食品安全管理员申请
     *
     * @param nodeTag
     * @param functionaryName
     * @param functionaryNo
     * @param picTag
     * @param nodeName
     * @param functionaryTel
     * @param observer
     */
    public static void savesafeuser(String nodeTag, String functionaryName, String functionaryNo, String picTag, String nodeName, String functionaryTel, DisposableObserver<BaseBody> observer) {
        try {
            // A shorter application body of six fields, with no type, index, key or weChatId keys.
            // functionaryTel comes last here, although it is fifth in saveapply.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("functionaryName", functionaryName)
                    .add("functionaryNo", functionaryNo)
                    .add("picTag", picTag)
                    .add("nodeName", nodeName)
                    .add("functionaryTel", functionaryTel)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().savesafeuser(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员申请修改
     *
     * @param nodeTag
     * @param functionaryTag
     * @param functionaryName
     * @param functionaryNo
     * @param functionaryTel
     * @param functionaryType
     * @param picTag
     * @param index
     * @param createTime
     * @param aduitType
     * @param updateTime
     * @param failReason
     * @param key
     * @param nodeName
     * @param functionaryPostition
     * @param weChatId
     * @param observer
     */
    public static void updateapply(String nodeTag, String functionaryTag, String functionaryName, String functionaryNo, String functionaryTel, String functionaryType, String picTag, String index, String createTime, String aduitType, String updateTime, String failReason, String key, String nodeName, String functionaryPostition, String weChatId, DisposableObserver<BaseBody> observer) {
        try {
            // Uses the same key list and order as saveapply. The two differ only in which API
            // method receives the body, so the same null and argument-order rules apply to both.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("functionaryTag", functionaryTag)
                    .add("functionaryName", functionaryName)
                    .add("functionaryNo", functionaryNo)
                    .add("functionaryTel", functionaryTel)
                    .add("functionaryType", functionaryType)
                    .add("picTag", picTag)
                    .add("index", index)
                    .add("createTime", createTime)
                    .add("aduitType", aduitType)
                    .add("updateTime", updateTime)
                    .add("failReason", failReason)
                    .add("key", key)
                    .add("nodeName", nodeName)
                    .add("functionaryPostition", functionaryPostition)
                    .add("weChatId", weChatId)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updateapply(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全负责人、食品安全管理员申请删除
     * @param index
     * @param observer
     */
    public static void deleteapply(String index, DisposableObserver<BaseBody> observer) {
        try {
            // Deletes by index alone. deleteheadinfo builds the same one-field body, so the API
            // method called next is the only difference between the two.
            FormBody requestBody = new FormBody.Builder()
                    .add("index", index)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().deleteapply(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 删除食品安全负责人、食品安全管理员信息
     * @param index
     * @param observer
     */
    public static void deleteheadinfo(String index, DisposableObserver<BaseBody> observer) {
        try {
            // Like every save, update and delete helper in this class, the result type is
            // BaseBody. The outcome therefore has to be read from that body's contents.
            FormBody requestBody = new FormBody.Builder()
                    .add("index", index)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().deleteheadinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 监督计划列表
     *
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void planlist(String nodeTag, String pageNum, String pageSize, DisposableObserver<PlanList> observer) {
        try {
            // Paged by nodeTag like headlist. The three keys and their order are the same; only
            // the endpoint and the PlanList reply type change.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<PlanList> observable = HttpMethods.getInstance().getHttpApi().planlist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 监管任务清单
     *
     * @param nodeTag
     * @param planTag
     * @param observer
     */
    public static void planlist2(String nodeTag, String planTag, DisposableObserver<PlanList2> observer) {
        try {
            // Not paged. It narrows the request by planTag as well as nodeTag, and both values are
            // required to build the body.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("planTag", planTag)
                    .build();
            Observable<PlanList2> observable = HttpMethods.getInstance().getHttpApi().planlist2(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 当前监督任务列表
     *
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void plantasklist(String nodeTag, String pageNum, String pageSize, DisposableObserver<PlanTaskList> observer) {
        try {
            // Another nodeTag-plus-paging body. The caller supplies pageNum and pageSize as
            // strings, for example "1" and "10".
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<PlanTaskList> observable = HttpMethods.getInstance().getHttpApi().plantasklist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 每日抽检列表
     *
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void daychecklist(String nodeTag, String pageNum, String pageSize, DisposableObserver<DayCheckList> observer) {
        try {
            // Same three keys as plantasklist. Only the API method and the DayCheckList reply type
            // differ.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<DayCheckList> observable = HttpMethods.getInstance().getHttpApi().daychecklist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 抽检任务列表
     *
     * @param id
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void taskinfolist(String id, String pageNum, String pageSize, DisposableObserver<TaskInfoList> observer) {
        try {
            // Paged like the nodeTag lists, but the first key is a generic id rather than nodeTag.
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<TaskInfoList> observable = HttpMethods.getInstance().getHttpApi().taskinfolist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 抽检结果列表
     *
     * @param id
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void takeresult(String id, String pageNum, String pageSize, DisposableObserver<TakeResult> observer) {
        try {
            // Builds the same id, pageNum and pageSize body as taskinfolist. Only the endpoint and
            // the TakeResult reply type differ.
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<TakeResult> observable = HttpMethods.getInstance().getHttpApi().takeresult(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 抽检结果详情
     *
     * @param id
     * @param observer
     */
    public static void takeoffer(String id, DisposableObserver<TakeOffer> observer) {
        try {
            // A single-record lookup by id, with no paging fields. The reply is a TakeOffer.
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .build();
            Observable<TakeOffer> observable = HttpMethods.getInstance().getHttpApi().takeoffer(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 监督结果列表
     * @param nodeTag
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void feedbacklist(String nodeTag, String pageNum, String pageSize, DisposableObserver<FeedBackList> observer) {
        try {
            // Same nodeTag paging layout as headlist, returning a FeedBackList.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<FeedBackList> observable = HttpMethods.getInstance().getHttpApi().feedbacklist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 反馈结果子结果列表
     * @param id
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void feedback2list(String id, String pageNum, String pageSize, DisposableObserver<FeedBack2List> observer) {
        try {
            // Paged by id rather than nodeTag, in the same three-key shape as taskinfolist,
            // returning a FeedBack2List.
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<FeedBack2List> observable = HttpMethods.getInstance().getHttpApi().feedback2list(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }
    /**
     * 反馈结果子结果详情
     * @param id
     * @param observer
     */
    public static void selectfeedback(String id, DisposableObserver<FeedBackInfo> observer) {
        try {
            // A single lookup by id, with no paging, returning a FeedBackInfo.
            FormBody requestBody = new FormBody.Builder()
                    .add("id", id)
                    .build();
            Observable<FeedBackInfo> observable = HttpMethods.getInstance().getHttpApi().selectfeedback(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }
    /**
     * 监督结果子结果更新
     * @param subId
     * @param mainIds
     * @param nodeTag
     * @param superviseTypeTag
     * @param superviseTag
     * @param superviseName
     * @param resultTag
     * @param resultValue
     * @param score
     * @param advice
     * @param requst
     * @param picTag
     * @param createTime
     * @param createUserTag
     * @param lastUpdateTime
     * @param lastUpdateUser
     * @param status
     * @param remark
     * @param observer
     */
    public static void updatefeedback(String subId, String mainIds, String nodeTag, String superviseTypeTag,
                                      String superviseTag, String superviseName, String resultTag, String resultValue,
                                      String score, String advice, String requst, String picTag, String createTime,
                                      String createUserTag, String lastUpdateTime, String lastUpdateUser, String status,
                                      String remark, DisposableObserver<BaseBody> observer) {
        try {
            // Posts all 18 arguments in order, from subId to remark. The key "requst" is sent
            // spelled exactly as written, and score is a string the caller formats, for example
            // "85".
            FormBody requestBody = new FormBody.Builder()
                    .add("subId", subId)
                    .add("mainIds", mainIds)
                    .add("nodeTag", nodeTag)
                    .add("superviseTypeTag", superviseTypeTag)
                    .add("superviseTag", superviseTag)
                    .add("superviseName", superviseName)
                    .add("resultTag", resultTag)
                    .add("resultValue", resultValue)
                    .add("score", score)
                    .add("advice", advice)
                    .add("requst", requst)
                    .add("picTag", picTag)
                    .add("createTime", createTime)
                    .add("createUserTag", createUserTag)
                    .add("lastUpdateTime", lastUpdateTime)
                    .add("lastUpdateUser", lastUpdateUser)
                    .add("status", status)
                    .add("remark", remark)
                    .build();
            // mainIds is added as one pair, so several ids must already be joined into that single
            // string by the caller.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updatefeedback(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 相关法规
     *
     * @param name
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void newstype(String name, String pageNum, String pageSize, DisposableObserver<NewsType> observer) {
        try {
            // Paged like the other lists, but filtered by a name string instead of a tag or id.
            FormBody requestBody = new FormBody.Builder()
                    .add("name", name)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            Observable<NewsType> observable = HttpMethods.getInstance().getHttpApi().newstype(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 互动交流
     *
     * @param parentId
     * @param authority
     * @param enable
     * @param startTime
     * @param endTime
     * @param id
     * @param name
     * @param pageNum
     * @param pageSize
     * @param observer
     */
    public static void interactlist(String parentId, String authority, String enable, String startTime, String endTime, String id, String name, String pageNum, String pageSize, DisposableObserver<InteractList> observer) {
        try {
            // Posts nine fields in the order parentId, authority, enable, startTime, endTime, id,
            // name, then the paging pair. honestinfo puts name second, so argument lists cannot be
            // copied between the two.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .add("id", id)
                    .add("name", name)
                    .add("pageNum", pageNum)
                    .add("pageSize", pageSize)
                    .build();
            // startTime and endTime are plain strings. No date format or start-before-end order is
            // enforced here.
            Observable<InteractList> observable = HttpMethods.getInstance().getHttpApi().interactlist(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }
    /**
     * 互动交流
     *
     * @param index
     * @param observer
     */
    public static void interactinfo(String index, DisposableObserver<InteractInfo> observer) {
        try {
            // Fetches a single record by index, like applyinfo, and returns an InteractInfo.
            FormBody requestBody = new FormBody.Builder()
                    .add("index", index)
                    .build();
            Observable<InteractInfo> observable = HttpMethods.getInstance().getHttpApi().interactinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 从业人员信息
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void honestinfo(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<HonestInfo> observer) {
        try {
            // Seven filter fields, in the order parentId, name, authority, enable, id, startTime,
            // endTime. honestlist1, honestlist2, honestlist3, analyzelist1 and analyzelist2 build
            // exactly this body and differ only in API method and reply type.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<HonestInfo> observable = HttpMethods.getInstance().getHttpApi().honestinfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 省、市级人员
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void honestlist1(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<HonestList1> observer) {
        try {
            // No paging fields are sent, unlike interactlist, so whatever the server returns for
            // these filters arrives as one HonestList1.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<HonestList1> observable = HttpMethods.getInstance().getHttpApi().honestlist1(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 县级人员
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void honestlist2(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<HonestList2> observer) {
        try {
            // Same seven keys in the same order. Moving a call between honestlist1, honestlist2
            // and honestlist3 needs no change to the arguments, only to the observer's type.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<HonestList2> observable = HttpMethods.getInstance().getHttpApi().honestlist2(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 乡镇级人员
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void honestlist3(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<HonestList3> observer) {
        try {
            // Each of the seven values must be non-null for the body to build. A filter the caller
            // has no use for still needs a string.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<HonestList3> observable = HttpMethods.getInstance().getHttpApi().honestlist3(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 食品安全量化分级结果
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void analyzelist1(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<AnalyzeList1> observer) {
        try {
            // The time window goes out as the two strings startTime and endTime, sent as given
            // with no check on their order.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<AnalyzeList1> observable = HttpMethods.getInstance().getHttpApi().analyzelist1(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 风险情报分析结果
     *
     * @param parentId
     * @param name
     * @param authority
     * @param enable
     * @param id
     * @param startTime
     * @param endTime
     * @param observer
     */
    public static void analyzelist2(String parentId, String name, String authority, String enable, String id, String startTime, String endTime, DisposableObserver<AnalyzeList2> observer) {
        try {
            // Differs from analyzelist1 only in the API method it calls and in the AnalyzeList2
            // reply type.
            FormBody requestBody = new FormBody.Builder()
                    .add("parentId", parentId)
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("id", id)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .build();
            Observable<AnalyzeList2> observable = HttpMethods.getInstance().getHttpApi().analyzelist2(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 更新经营场所信息
     *
     * @param nodeTag
     * @param site
     * @param observer
     */
    public static void updatesite(String nodeTag, String site, DisposableObserver<BaseBody> observer) {
        try {
            // site is sent as one string next to nodeTag. Any structure inside it has to be
            // encoded by the caller before the call.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("site", site)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updatesite(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 上传图片1
     *
     * @param file
     * @param observer
     */
    public static void uploadimg(File file, DisposableObserver<ImgUrl> observer) {
        try {
            RequestBody requestFile = MultipartBody.create(MediaType.parse("image/*"), file);
            // The form has two parts: the image under the name "file", carrying the file's own
            // name as filename, and a "key" part with an empty value.
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)//表单类型
                    .addFormDataPart("file", file.getName(), requestFile)
                    .addFormDataPart("key", "")
                    .build();
            // A null file throws while the part is made, before this line. The observer then gets
            // the error, and uploadimg's API method is not called.
            Observable<ImgUrl> observable = HttpMethods.getInstance().getHttpApi().uploadimg(multipartBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 多文件上传
     *
     * @param filesImage 多个文件列表
     */
    public static void uploadimgs(List<File> filesImage, DisposableObserver<ListImgUrl> observer) {
        try {
            // The builder starts with OkHttp's default mixed type. It becomes form-data only
            // through setType below, which works because the type is read at build().
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            // Each file becomes its own part, all under the name "files", in list order. Three
            // files give three "files" parts, followed by the key part.
            for (int i = 0; i < filesImage.size(); i++) {
                multipartBodyBuilder.addFormDataPart("files", filesImage.get(i).getName(), MultipartBody.create(MediaType.parse("image/*"), filesImage.get(i)));
            }
            multipartBodyBuilder.setType(MultipartBody.FORM);
            // Added after the loop, this part means build() always has at least one part, even for
            // an empty list. OkHttp's builder would otherwise reject an empty list with an
            // IllegalStateException.
            multipartBodyBuilder.addFormDataPart("key", "");
            //构建请求体
            MultipartBody body = multipartBodyBuilder.build();
            // A null list fails at size() inside the try, and a null element fails at getName().
            // Both reach onError without the upload being requested.
            Observable<ListImgUrl> observable = HttpMethods.getInstance().getHttpApi().uploadimgs(body);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * Requests AreaInfo with the same seven keys as honestinfo, but ordered with name first and
     * parentId last, in both parameters and body. Arguments copied from an honest* call would put
     * values under the wrong keys.
     */
    public static void areainfo(String name, String authority, String enable, String startTime, String endTime, String id, String parentId, DisposableObserver<AreaInfo> observer) {
        try {
            // All seven arguments are posted as given, and a null in any of them stops the build.
            FormBody requestBody = new FormBody.Builder()
                    .add("name", name)
                    .add("authority", authority)
                    .add("enable", enable)
                    .add("startTime", startTime)
                    .add("endTime", endTime)
                    .add("id", id)
                    .add("parentId", parentId)
                    .build();
            Observable<AreaInfo> observable = HttpMethods.getInstance().getHttpApi().areainfo(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 保存人脸信息
     *
     * @param faceTag
     * @param eigenValue
     * @param name
     * @param picAddress
     * @param functionaryTag
     * @param observer
     */
    public static void facesave(String faceTag, String eigenValue, String name, String picAddress, String functionaryTag, DisposableObserver<BaseBody> observer) {
        try {
            // Posts five fields. eigenValue is a string, so any feature data has to be serialized
            // by the caller before this call.
            FormBody requestBody = new FormBody.Builder()
                    .add("faceTag", faceTag)
                    .add("eigenValue", eigenValue)
                    .add("name", name)
                    .add("picAddress", picAddress)
                    .add("functionaryTag", functionaryTag)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().facesave(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 查询人脸信息
     *
     * @param faceTag
     * @param observer
     */
    public static void facesearch(String faceTag, DisposableObserver<FaceList> observer) {
        try {
            // Looks up by faceTag and returns a FaceList.
            FormBody requestBody = new FormBody.Builder()
                    .add("faceTag", faceTag)
                    .build();
            Observable<FaceList> observable = HttpMethods.getInstance().getHttpApi().facesearch(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 人脸测试
     *
     * @param value
     * @param functionaryTag
     * @param observer
     */
    public static void facetest(String value, String functionaryTag, DisposableObserver<BaseBody> observer) {
        try {
            // Sends value together with functionaryTag and gets back a BaseBody. The outcome is
            // read from that body, since there is no dedicated result type.
            FormBody requestBody = new FormBody.Builder()
                    .add("value", value)
                    .add("functionaryTag", functionaryTag)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().facetest(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 查询最新版本号
     *
     * @param observer
     */
    public static void versonselect(DisposableObserver<VersonCode> observer) {
        try {
            // No request body is built, because the API method takes no arguments. The try can
            // only catch failures from getInstance, getHttpApi or toSubscribe.
            Observable<VersonCode> observable = HttpMethods.getInstance().getHttpApi().versonselect();
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 注册
     *
     * @param nodeName
     * @param nodeTel
     * @param nodeAddr
     * @param province
     * @param city
     * @param area
     * @param village
     * @param functionaryName
     * @param companyGis
     * @param weChatId
     * @param observer
     */
    public static void register(String nodeName, String nodeTel, String nodeAddr, String province, String city, String area, String village, String functionaryName, String companyGis, String weChatId, DisposableObserver<BaseBody> observer) {
        try {
            // Posts 14 fields: the ten arguments plus nodeNo, companyPic, functionaryPic and
            // functionaryNo, which are always sent with empty values. The address keys are
            // nodeAddr, province, city, area and village, not the company* keys that
            // saveEnterpriseinfo uses.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeName", nodeName)
                    .add("nodeNo", "")
                    .add("nodeTel", nodeTel)
                    .add("nodeAddr", nodeAddr)
                    .add("province", province)
                    .add("city", city)
                    .add("area", area)
                    .add("village", village)
                    .add("functionaryName", functionaryName)
                    .add("companyPic", "")
                    .add("functionaryPic", "")
                    .add("companyGis", companyGis)
                    .add("functionaryNo", "")
                    .add("weChatId", weChatId)
                    .build();
            // No nodeTag or functionaryTag is sent here. updateregister sends both.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().register(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 查询体温数据
     *
     * @param nodeTag
     * @param observer
     */
    public static void selectbody(String nodeTag, DisposableObserver<BodyInfo> observer) {
        try {
            // Reads the BodyInfo record for one nodeTag. savebodytem, by contrast, sends BodyInfo2
            // items.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .build();
            Observable<BodyInfo> observable = HttpMethods.getInstance().getHttpApi().selectbody(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 保存体温数据
     *
     * @param info
     * @param observer
     */
    public static void savebodytem(List<BodyInfo2> info, DisposableObserver<BaseBody> observer) {
        try {
            // Gson turns the list into JSON text, and JSONArray parses it back, throwing unless
            // the text is an array. A null list becomes "null" and fails here, which sends the
            // error to onError; an empty list passes as [].
            JSONArray array = new JSONArray(new Gson().toJson(info));
            // toString re-serializes the parsed array, and RequestBody.create sends it with the
            // shared mediaType. The body is raw JSON rather than form fields.
            RequestBody body = RequestBody.create(mediaType, array.toString());
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().savebodytem(body);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 消杀信息查询
     *
     * @param nodeTag
     * @param disinfectTime
     * @param observer
     */
    public static void selectdis(String nodeTag, String disinfectTime, DisposableObserver<DisinfectInfo> observer) {
        try {
            // Keyed by nodeTag plus disinfectTime. disinfectTime is sent as whatever string the
            // caller formats.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("disinfectTime", disinfectTime)
                    .build();
            Observable<DisinfectInfo> observable = HttpMethods.getInstance().getHttpApi().selectdis(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 消杀信息删除
     *
     * @param nodeTag
     * @param disinfectTime
     * @param observer
     */
    public static void deletedis(String nodeTag, String disinfectTime, DisposableObserver<BaseBody> observer) {
        try {
            // Builds exactly the body that selectdis builds, so the same nodeTag and disinfectTime
            // pair can be passed here. Only the endpoint and the BaseBody reply differ.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("disinfectTime", disinfectTime)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().deletedis(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 查询食品企业用户信息
     *
     * @param nodeTag
     * @param observer
     */
    public static void selectregister(String nodeTag, DisposableObserver<RegisterInfo> observer) {
        try {
            // Looks up by nodeTag and returns a RegisterInfo.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .build();
            Observable<RegisterInfo> observable = HttpMethods.getInstance().getHttpApi().selectregister(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 更新用户信息
     *
     * @param nodeName
     * @param nodeTag
     * @param functionaryTag
     * @param nodeNo
     * @param nodeTel
     * @param nodeAddr
     * @param province
     * @param city
     * @param area
     * @param village
     * @param functionaryName
     * @param companyPic
     * @param functionaryPic
     * @param companyGis
     * @param functionaryNo
     * @param observer
     */
    public static void updateregister(String nodeName, String nodeTag, String functionaryTag, String nodeNo, String nodeTel, String nodeAddr, String province, String city, String area, String village, String functionaryName, String companyPic, String functionaryPic, String companyGis, String functionaryNo, DisposableObserver<BaseBody> observer) {
        try {
            // Posts 15 fields. These are register's keys without weChatId, plus nodeTag and
            // functionaryTag, and nodeNo, companyPic, functionaryPic and functionaryNo now take
            // their values from the arguments.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeName", nodeName)
                    .add("nodeTag", nodeTag)
                    .add("functionaryTag", functionaryTag)
                    .add("nodeNo", nodeNo)
                    .add("nodeTel", nodeTel)
                    .add("nodeAddr", nodeAddr)
                    .add("province", province)
                    .add("city", city)
                    .add("area", area)
                    .add("village", village)
                    .add("functionaryName", functionaryName)
                    .add("companyPic", companyPic)
                    .add("functionaryPic", functionaryPic)
                    .add("companyGis", companyGis)
                    .add("functionaryNo", functionaryNo)
                    .build();
            // Parameter order matches body order, with nodeTag and functionaryTag right after
            // nodeName. A call adapted from register needs those two inserted there.
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().updateregister(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 查询企业分享二维码图片链接
     *
     * @param observer
     */
    public static void qrcodeurl(DisposableObserver<QrCodeUrl> observer) {
        try {
            // Also has no body, so every call sends the same request and gets back a QrCodeUrl.
            Observable<QrCodeUrl> observable = HttpMethods.getInstance().getHttpApi().qrcodeurl();
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * 新增消毒图片
     *
     * @param nodeTag
     * @param nodeName
     * @param pic
     * @param observer
     */
    public static void savedis(String nodeTag, String nodeName, String pic, DisposableObserver<BaseBody> observer) {
        try {
            // Posts nodeTag, nodeName and one pic string. Because a single pic pair is added,
            // several pictures would have to be combined into that string by the caller.
            FormBody requestBody = new FormBody.Builder()
                    .add("nodeTag", nodeTag)
                    .add("nodeName", nodeName)
                    .add("pic", pic)
                    .build();
            Observable<BaseBody> observable = HttpMethods.getInstance().getHttpApi().savedis(requestBody);
            HttpMethods.getInstance().toSubscribe(observable, observer);
        } catch (Exception e) {
            observer.onError(e);
        }
    }
}
