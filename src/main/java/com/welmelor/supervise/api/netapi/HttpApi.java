/*
 * Declares the server's POST endpoints for Retrofit, which HttpMethods turns into a working
 * HttpApi. Each method's path string is appended to the base URL, and Gson parses the JSON reply
 * into the declared bean. Most calls carry url-encoded form fields, the two upload calls carry
 * multipart bodies, savebodytem takes a body of any media type, and two calls send no body. Calls
 * return cold Observables, so nothing is sent until HttpMethods.toSubscribe subscribes, and each
 * new subscription sends the request again.
 */
package com.welmelor.supervise.api.netapi;

import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.center.bean.QrCodeUrl;
import com.welmelor.supervise.center.bean.RegisterInfo;
import com.welmelor.supervise.home.bean.AnalyzeList1;
import com.welmelor.supervise.home.bean.AnalyzeList2;
import com.welmelor.supervise.home.bean.ApplyInfo;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.home.bean.BodyInfo;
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
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口定义：每个接口以其方法名为路径（相对 URLConstant.BASE_URL）POST 请求，请求体由 HttpSubscribe 构建
 */
public interface HttpApi {

    /**
     * A reply that is not 2xx reaches the observer as an HttpException instead of a User, and
     * OnSuccessAndFaultSub turns it into a message with the status code.
     */
    @POST("login")
    Observable<User> login(@Body FormBody body);

    @POST("verifykey")
    Observable<VerifyInfo> verifykey(@Body FormBody body);

    /**
     * Write calls such as this one return a bare BaseBody; callers read its code, and
     * Register3Activity treats only 1 as success.
     */
    @POST("savehead")
    Observable<BaseBody> savehead(@Body FormBody body);

    @POST("savehead2")
    Observable<BaseBody> savehead2(@Body FormBody body);

    /**
     * A reply bean can go through OnSuccessAndFaultSub only if it extends BaseBody, because that
     * class bounds its type parameter.
     */
    @POST("enterpriseinfo")
    Observable<EnterpriseInfo> enterpriseinfo(@Body FormBody body);

    @POST("siteinfo")
    Observable<SiteInfo> siteinfo(@Body FormBody body);

    /**
     * Paths are sent exactly as written, so the capital E in updateEnterpriseinfo and
     * saveEnterpriseinfo must match the server's spelling.
     */
    @POST("updateEnterpriseinfo")
    Observable<BaseBody> updateEnterpriseinfo(@Body FormBody body);

    @POST("saveEnterpriseinfo")
    Observable<BaseBody> saveEnterpriseinfo(@Body FormBody body);

    @POST("headlist")
    Observable<HeadList> headlist(@Body FormBody body);

    @POST("headinfo")
    Observable<HeadInfo> headinfo(@Body FormBody body);

    @POST("updateheadinfo")
    Observable<BaseBody> updateheadinfo(@Body FormBody body);

    @POST("applylist")
    Observable<ApplyList> applylist(@Body FormBody body);

    @POST("applyinfo")
    Observable<ApplyInfo> applyinfo(@Body FormBody body);

    @POST("saveapply")
    Observable<BaseBody> saveapply(@Body FormBody body);

    @POST("savesafeuser")
    Observable<BaseBody> savesafeuser(@Body FormBody body);

    @POST("updateapply")
    Observable<BaseBody> updateapply(@Body FormBody body);

    /**
     * Deletes are POSTs with form fields like every other call here, not HTTP DELETE requests.
     */
    @POST("deleteapply")
    Observable<BaseBody> deleteapply(@Body FormBody body);

    @POST("deleteheadinfo")
    Observable<BaseBody> deleteheadinfo(@Body FormBody body);

    /**
     * Numbered paths such as planlist2, honestlist1 to honestlist3 and analyzelist1 to
     * analyzelist2 are separate server routes, each with its own reply bean.
     */
    @POST("planlist")
    Observable<PlanList> planlist(@Body FormBody body);

    @POST("planlist2")
    Observable<PlanList2> planlist2(@Body FormBody body);

    @POST("plantasklist")
    Observable<PlanTaskList> plantasklist(@Body FormBody body);

    @POST("daychecklist")
    Observable<DayCheckList> daychecklist(@Body FormBody body);

    @POST("taskinfolist")
    Observable<TaskInfoList> taskinfolist(@Body FormBody body);

    @POST("takeresult")
    Observable<TakeResult> takeresult(@Body FormBody body);

    @POST("takeoffer")
    Observable<TakeOffer> takeoffer(@Body FormBody body);

    @POST("feedbacklist")
    Observable<FeedBackList> feedbacklist(@Body FormBody body);

    @POST("feedback2list")
    Observable<FeedBack2List> feedback2list(@Body FormBody body);

    @POST("selectfeedback")
    Observable<FeedBackInfo> selectfeedback(@Body FormBody body);

    @POST("updatefeedback")
    Observable<BaseBody> updatefeedback(@Body FormBody body);

    @POST("newstype")
    Observable<NewsType> newstype(@Body FormBody body);

    @POST("interactlist")
    Observable<InteractList> interactlist(@Body FormBody body);

    @POST("interactinfo")
    Observable<InteractInfo> interactinfo(@Body FormBody body);

    @POST("honestinfo")
    Observable<HonestInfo> honestinfo(@Body FormBody body);

    @POST("honestlist1")
    Observable<HonestList1> honestlist1(@Body FormBody body);

    @POST("honestlist2")
    Observable<HonestList2> honestlist2(@Body FormBody body);

    @POST("honestlist3")
    Observable<HonestList3> honestlist3(@Body FormBody body);

    @POST("analyzelist1")
    Observable<AnalyzeList1> analyzelist1(@Body FormBody body);

    @POST("analyzelist2")
    Observable<AnalyzeList2> analyzelist2(@Body FormBody body);

    @POST("updatesite")
    Observable<BaseBody> updatesite(@Body FormBody body);

    /**
     * A FormBody can carry only text fields, so the file upload uses a MultipartBody, which the
     * caller builds with the file part and its media type.
     */
    @POST("uploadimg")
    Observable<ImgUrl> uploadimg(@Body MultipartBody body);

    /**
     * Several files go in one multipart body, and one ListImgUrl reply comes back for all of them.
     */
    @POST("uploadimgs")
    Observable<ListImgUrl> uploadimgs(@Body MultipartBody body);

    @POST("areainfo")
    Observable<AreaInfo> areainfo(@Body FormBody body);

    @POST("facesave")
    Observable<BaseBody> facesave(@Body FormBody body);

    @POST("facesearch")
    Observable<FaceList> facesearch(@Body FormBody body);

    @POST("facetest")
    Observable<BaseBody> facetest(@Body FormBody body);

    @POST("versonselect")
    Observable<VersonCode> versonselect();

    @POST("register")
    Observable<BaseBody> register(@Body FormBody body);

    @POST("selectbody")
    Observable<BodyInfo> selectbody(@Body FormBody body);

    /**
     * Declared as a plain RequestBody rather than a FormBody, so the caller chooses the content
     * type, for example JSON, instead of being limited to url-encoded fields.
     */
    @POST("savebodytem")
    Observable<BaseBody> savebodytem(@Body RequestBody body);

    @POST("selectdis")
    Observable<DisinfectInfo> selectdis(@Body FormBody body);

    @POST("deletedis")
    Observable<BaseBody> deletedis(@Body FormBody body);

    @POST("selectregister")
    Observable<RegisterInfo> selectregister(@Body FormBody body);

    @POST("updateregister")
    Observable<BaseBody> updateregister(@Body FormBody body);

    /**
     * Like versonselect, this call takes no parameters and posts an empty body.
     */
    @POST("qrcodeurl")
    Observable<QrCodeUrl> qrcodeurl();

    @POST("savedis")
    Observable<BaseBody> savedis(@Body FormBody body);
}
