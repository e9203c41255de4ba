/*
 * Summarizes one node's honesty rating. Every figure is held as a String, even counts and scores,
 * so callers must parse before doing arithmetic. data holds a single object of this type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class HonestInfo extends BaseBody {

    /**
     * 企业名称
     */
    public String nodeName;
    /**
     * 企业id
     */
    public String nodeTag;
    /**
     * 巡查次数
     */
    public String superviseTimes;
    /**
     * 行业分类数量
     */
    public String superviseTypeNum;
    /**
     * 平均分
     */
    public String avgScore;
    /**
     * 评分
     */
    public String score;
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

    public HonestInfo data;
}
