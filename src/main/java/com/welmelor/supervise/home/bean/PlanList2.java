/*
 * Flattens one plan row with every field of PlanTaskList, where the parent, type and sub supervise
 * levels each carry a score and a score value, all as strings. It also adds the node name and tag,
 * the functionary name and the supervise team name. data holds a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class PlanList2 extends BaseBody {

    public String planTag;
    public String nodeName;
    public String nodeTag;
    public String parentSuperviseName;
    public String allStatus;
    public String functionaryName;
    public String subSuperviseScore;
    public String parentSuperviseScore;
    public String superviseTypeScore;
    public String superviseTag;
    public String planName;
    public String createTime;
    public String superviseTypeTag;
    public String mainIds;
    public String score;
    public String superviseName;

    /**
     * superviseTeamName is the one field in this block with no counterpart in PlanTaskList; the
     * rest of the block repeats fields found there.
     */
    public String superviseTeamName;
    public String resultValue;
    public String status;
    public String superviseTypeName;
    public String unCompleteStatus;
    public String mainId;
    public String subId;
    public String resultTag;
    public String superviseTypeScoreValue;
    public String subSuperviseScoreValue;
    public String parentSuperviseScoreValue;

    public List<PlanList2> data;
}
