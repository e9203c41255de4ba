/*
 * Lists person records for nodes with HeadInfo's identity and key fields, but without the phone
 * and the picture fields other than picTag, and adds createTime. data holds a list of the same
 * type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class HeadList extends BaseBody {

    public String functionaryDisable;
    public String createTime;
    public String key;
    public String nodeName;
    public String functionaryTag;
    public String nodeTag;
    public String functionaryPostition;
    public String functionaryNo;
    public String functionaryName;
    public String functionaryType;
    public String weChatId;
    public String index;
    public String picTag;
    public String keyUsed;

    public List<HeadList> data;
}
