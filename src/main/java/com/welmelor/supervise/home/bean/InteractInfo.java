/*
 * Holds one posted item with title, content, column, top and disable flags, owner ids and times,
 * all as strings. data holds a single InteractInfo.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class InteractInfo extends BaseBody {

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

    public InteractInfo data;
}
