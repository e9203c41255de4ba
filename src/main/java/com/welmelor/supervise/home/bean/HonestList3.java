/*
 * Has the same fields as HonestInfo, except that score is a float rather than a String, so it can
 * be compared or sorted numerically without parsing. data holds a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class HonestList3 extends BaseBody {

    /**
     * 机构名称
     */
    public String nodeName;
    /**
     * 机构id
     */
    public String nodeTag;
    /**
     * 巡检次数
     */
    public String superviseTimes;
    /**
     * 行业数
     */
    public String superviseTypeNum;
    /**
     * 平均分
     */
    public String avgScore;
    /**
     * 评分
     */
    public float score;
    /**
     * 诚信等级
     */
    public String scoreLevel;
    /**
     * 完全整改
     */
    public String allStatus;
    /**
     * 部分整改
     */
    public String completeStatus;

    public List<HonestList3> data;

}
