/*
 * Bundles one person's details under a node with audit state, fail reason and timestamps, all held
 * as strings. data carries a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class ApplyInfo extends BaseBody {

    public String nodeName;
    public String key;
    public String functionaryName;
    public String functionaryTag;
    public String functionaryPostition;
    public String functionaryNo;
    public String functionaryTel;
    public String functionaryType;
    public String nodeTag;
    public String aduitType;
    public String failReason;
    public String createTime;
    public String updateTime;
    public String weChatId;
    public String index;
    public String picTag;

    /**
     * Each element of data is itself an ApplyInfo, so the outer object and its items share one
     * field set; fields left unassigned are null.
     */
    public List<ApplyInfo> data;
}
