package com.welmelor.supervise.main.download;

/**
 * 下载进度监听, called on the main thread
 */
public interface JsDownloadListener {

    /**
     * @param length 文件大小（字节），-1 when the server does not say
     */
    void onStartDownload(long length);

    /**
     * @param progress 已下载字节数
     */
    void onProgress(int progress);

    void onFail(String errorInfo);
}
