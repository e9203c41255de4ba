/*
 * Builds one OkHttp client and one Retrofit instance on first use, exposes the generated HttpApi,
 * and runs its calls through toSubscribe. A caller takes an Observable from
 * getInstance().getHttpApi() and passes it with a DisposableObserver to toSubscribe, which sends
 * the request on an io thread and delivers the result on the main thread.
 */
package com.welmelor.supervise.api.netutils;

import com.welmelor.supervise.api.netapi.HttpApi;
import com.welmelor.supervise.api.netapi.URLConstant;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：单例 Retrofit，接口地址为 URLConstant.BASE_URL
 */
public class HttpMethods {
    /**
     * Applied separately to connecting and to reading, so a stalled server fails after about 15
     * seconds with a SocketTimeoutException.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static HttpMethods instance;
    private HttpApi httpApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                // The token is read on every request, so one set after login goes with all later calls.
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    if (URLConstant.TOKEN != null) {
                        builder.header("token", URLConstant.TOKEN);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        httpApi = retrofit.create(HttpApi.class);
    }

    /**
     * Synchronized so two threads calling at once cannot build two clients; BASE_URL is read once,
     * when the first call constructs the instance.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // Without observeOn the observer would run on the io thread and could not touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
