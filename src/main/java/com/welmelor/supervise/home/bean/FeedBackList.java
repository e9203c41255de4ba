/*
 * Flattens a plan item into one row. The parent supervise, supervise type and sub supervise levels
 * each carry a score and a score value, next to the plan, result, status and id fields. Every
 * field is a String, including the scores, so sums or comparisons need parsing first. data holds a
 * list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class FeedBackList extends BaseBody {

    public String parentSuperviseScoreValue;
    public String subId;
    public String superviseTypeScoreValue;
    public String allStatus;
    public String unCompleteStatus;
    public String parentSuperviseName;
    public String parentSuperviseScore;
    public String status;
    public String planName;
    public String superviseName;
    public String mainId;
    public String planTag;
    public String superviseTypeName;
    public String superviseTypeTag;
    public String superviseTypeScore;
    public String mainIds;
    public String createTime;
    public String resultValue;
    public String score;
    public String resultTag;
    public String superviseTag;
    public String subSuperviseScoreValue;
    public String subSuperviseScore;

    public List<FeedBackList> data;
}
