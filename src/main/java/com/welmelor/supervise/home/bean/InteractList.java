/*
 * Has the same field set as InteractInfo, but data holds a list of InteractList entries instead of
 * one object.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class InteractList extends BaseBody {

    public String index;
    public String updateTime;
    public String columnTag;
    public String ifTop;
    public String picTag;
    public String ifDisable;
    public String userGroupId;
    public String createTime;
    public String content;
    public String columnName;
    public String userId;
    public String title;

    public List<InteractList> data;
}
