/*
 * Plain holder of one area record, with every value kept as a string.
 */
package com.welmelor.supervise.main.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

/**
 * 省市区街道
 */
public class AreaInfo extends BaseBody {
    /**
     * "1" 省 to "4" 街道
     */
    public String areaLevel;
    public String areaName;
    public String parentAreaTag;
    public String areaTag;

    /**
     * Nests records of this same type.
     */
    public List<AreaInfo> data;
}
