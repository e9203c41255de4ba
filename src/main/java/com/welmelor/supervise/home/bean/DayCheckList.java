/*
 * Plain holder of one daily-check record; all its values, score included, are strings.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

/**
 * 日常检查
 */
public class DayCheckList extends BaseBody {

    public String mainIds;
    public String createTime;
    public String score;
    public String superviseTypeName;
    public String status;

    /**
     * Nests records of this same type.
     */
    public List<DayCheckList> data;
}
