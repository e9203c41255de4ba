package com.welmelor.supervise.main.bean;

import com.welmelor.supervise.base.BaseBody;

/**
 * 最新版本
 */
public class VersonCode extends BaseBody {
    /**
     * 版本号, compared with the app's versionCode
     */
    public int versonCode;
    /**
     * 下载路径, relative to URLConstant.BASE_URL
     */
    public String versonUrl;

    public VersonCode data;
}
