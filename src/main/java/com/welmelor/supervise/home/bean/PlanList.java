/*
 * Flattens one plan result row with plan, supervise type, parent and own supervise names, and
 * result, score and status fields, all as strings. data holds a list of the same type. Unlike
 * FeedBackList, it has no per-level score or score value fields.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class PlanList extends BaseBody {

    public String resultTag;
    public String planName;
    public String planTag;
    public String mainIds;
    public String parentSuperviseName;
    public String superviseName;
    public String superviseTypeName;
    public String superviseTypeTag;
    public String superviseTag;
    public String resultValue;
    public String score;
    public String status;
    public String subId;
    public String allStatus;
    public String unCompleteStatus;
    public String createTime;

    public List<PlanList> data;
}
