/*
 * Response body for registration details: node, functionary, region and picture fields, with the
 * actual record nested one level down in data.
 */
package com.welmelor.supervise.center.bean;

import com.welmelor.supervise.base.BaseBody;

public class RegisterInfo extends BaseBody {
    /**
     * Register1Presenter passes this nested instance, not the outer body, to its activity, so
     * readers look at body.data.nodeName rather than body.nodeName.
     */
    public RegisterInfo data;

    public String nodeNo;
    public String companyPic;
    public String reversePic;
    public String frontPic;
    public String healthPic;
    public String functionaryPic;
    public String facePic;
    public String nodeName;
    public String nodeTag;
    public String nodeAddr;
    public String nodeTel;
    public String functionaryName;
    public String functionaryTag;
    public String functionaryNo;
    public String province;
    public String provinceName;
    public String city;
    public String cityName;
    public String area;
    public String areaName;
    public String village;
    public String villageName;
    public String companyGis;

}
