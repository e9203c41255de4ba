/*
 * Merges a company record and a person record into one flat object. Company-prefixed fields hold
 * region, address, audit and index data, and functionary-prefixed fields hold the person's
 * matching set.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class ApplyList extends BaseBody {

    /**
     * Each region level appears twice, as a plain field here and as a matching Name field further
     * down.
     */
    public String companyProvice;
    public String companyCity;
    public String companyArea;
    public String companyVillage;
    public String companyGis;
    public String companyNodeNo;
    public String companyAddress;
    public String companyTel;
    public String companyNodeTag;
    public String companyAduitType;
    public String companyFailReason;
    public String companyCreateTime;
    public String companyProviceName;
    public String companyCityName;
    public String companyAreaName;
    public String companyVillageName;
    public String companyNodeName;
    public String companyPicTag;
    public String companyIndex;

    /**
     * This block repeats ApplyInfo's person fields, and adds a functionary prefix where the
     * company block uses the same name, such as NodeTag and AduitType.
     */
    public String functionaryName;
    public String functionaryTag;
    public String functionaryPostition;
    public String functionaryNo;
    public String functionaryTel;
    public String functionaryType;
    public String functionaryNodeTag;
    public String functionaryAduitType;
    public String functionaryFailReason;
    public String functionaryCreateTime;
    public String functionaryUpdateTime;
    public String functionaryNodeName;
    public String functionaryKey;
    public String functionaryPicTag;
    public String functionaryIndex;

    public String norfType;

    /**
     * data holds a list of this same type; every field is a String, so numeric or time values must
     * be parsed by the reader.
     */
    public List<ApplyList> data;
}
