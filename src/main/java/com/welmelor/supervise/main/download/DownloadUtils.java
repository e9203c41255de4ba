/*
 * Downloads one file to a given path and reports start, byte progress and failure to a
 * JsDownloadListener. download runs save on an io thread; save posts the listener calls to the
 * main thread while it streams, and the observer gets the finished file there.
 */
package com.welmelor.supervise.main.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：url is resolved against baseUrl (an absolute url is used as it is)
 */
public class DownloadUtils {
    private String baseUrl;
    private JsDownloadListener listener;

    public DownloadUtils(String baseUrl, JsDownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /**
     * Streams the file to disk on an io thread; the observer gets the file and completes, or gets
     * the error after listener.onFail, on the main thread.
     */
    public void download(final String url, final File file, DisposableObserver<File> observer) {
        Observable.fromCallable(() -> save(url, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> listener.onFail("下载失败：" + e.getMessage()))
                .subscribe(observer);
    }

    private File save(String url, File file) throws IOException {
        // resolve keeps the base up to its last slash: with base path /a/, app.apk becomes
        // /a/app.apk, but with /a it becomes /app.apk.
        Request request = new Request.Builder().url(HttpUrl.get(baseUrl).resolve(url)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx reply ends the download before any file is written, and onFail then
                // gets a message ending in, say, HTTP 404.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            final long length = body.contentLength();
            // Posted rather than called, because save runs on an io thread and the listener
            // expects the main thread.
            AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onStartDownload(length));
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long sum = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    // The running byte total is cast to int, so it is exact only up to
                    // Integer.MAX_VALUE bytes; it is copied to a final local for the lambda.
                    final int progress = (int) sum;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onProgress(progress));
                }
            }
        }
        return file;
    }
}
