package com.welmelor.supervise.api.netapi;

/**
 * 服务器地址
 * The Java system property supervise.server (e.g. "http://127.0.0.1:8099"), read once when this
 * class loads, points every address at that server: API, download and pages at its root, images
 * under /img/.
 */
public class URLConstant {

    private static final String SERVER = System.getProperty("supervise.server");

    /**
     * 接口及下载地址
     */
    public static final String BASE_URL = SERVER == null ? "https://203.0.113.10:9999/" : SERVER + "/";
    /**
     * 图片地址
     */
    public static final String IMG_URL = SERVER == null ? "https://203.0.113.10:8089/img/" : SERVER + "/img/";
    /**
     * 网页地址
     */
    public static final String PAGE_URL = SERVER == null ? "https://203.0.113.10/" : SERVER + "/";

    /**
     * Set by the presenters after login; HttpMethods sends it as the "token" header while not null.
     */
    public static String TOKEN;
}
