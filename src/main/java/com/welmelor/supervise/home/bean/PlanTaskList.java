/*
 * Flattens one planned task row into strings: plan ids and name, and the parent, type and sub
 * supervise levels, each with a score and a score value, plus result and status fields. It has the
 * same fields as FeedBackList. data holds a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class PlanTaskList extends BaseBody {

    public String planTag;
    public String allStatus;
    public String unCompleteStatus;
    public String parentSuperviseName;
    public String subSuperviseScore;
    public String parentSuperviseScore;
    public String superviseTypeScore;
    public String superviseName;
    public String superviseTypeName;
    public String superviseTypeTag;
    public String superviseTag;
    public String subId;
    public String resultTag;
    public String score;
    public String planName;
    public String createTime;
    public String mainIds;
    public String mainId;
    public String status;
    public String resultValue;
    public String superviseTypeScoreValue;
    public String subSuperviseScoreValue;
    public String parentSuperviseScoreValue;

    public List<PlanTaskList> data;
}
