/*
 * Holds a latitude and longitude pair as strings, so they need parsing before any math; data holds
 * a single SiteInfo.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class SiteInfo extends BaseBody {

    public String lat;
    public String lng;

    public SiteInfo data;
}
