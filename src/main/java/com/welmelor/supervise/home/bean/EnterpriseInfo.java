/*
 * Describes a single company node: disabled flag, region at four levels with matching names,
 * location, address, phone and node identifiers, all as strings.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class EnterpriseInfo extends BaseBody {

    public String companyDisabled;
    public String createTime;
    public String companyProvice;
    public String companyCity;
    public String companyArea;
    public String companyVillage;
    public String companyGis;
    public String companyAddress;
    public String companyTel;
    public String nodeNo;
    public String nodeName;
    public String index;
    public String nodeTag;
    public String picTag;
    public String companyCityName;
    public String companyAreaName;
    public String companyProviceName;
    public String companyVillageName;

    /**
     * data is a single EnterpriseInfo rather than a list, so the outer instance and its payload
     * share one field set.
     */
    public EnterpriseInfo data;
}
