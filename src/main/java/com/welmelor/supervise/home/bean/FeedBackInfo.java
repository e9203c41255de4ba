/*
 * Holds one feedback entry with score, tags, result, advice, remark, picture tag and last-update
 * fields, all as strings. data holds a single FeedBackInfo, so the outer object and its payload
 * share one field set.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class FeedBackInfo extends BaseBody {

    public String score;
    public String subId;
    public String superviseTypeTag;
    public String mainIds;
    public String nodeTag;
    public String requst;
    public String lastUpdateTime;
    public String lastUpdateUser;
    public String picTag;
    public String advice;
    public String remark;
    public String superviseName;
    public String createTime;
    public String resultTag;
    public String superviseTag;
    public String createUserTag;
    public String resultValue;
    public String status;

    public FeedBackInfo data;
}
