/*
 * Holds one person's record under a node, with contact, type, disable flag, key with its used
 * flag, and picture reference fields, all as strings. data holds a single HeadInfo, not a list.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class HeadInfo extends BaseBody {

    public String nodeName;
    public String functionaryName;
    public String functionaryNo;
    public String functionaryTag;
    public String nodeTag;
    public String functionaryPostition;
    public String functionaryTel;
    public String weChatId;
    public String functionaryDisable;
    public String functionaryType;
    public String key;
    public String healthPic;
    public String idFont;
    public String idReverse;
    public String index;
    public String picTag;
    public String keyUsed;

    public HeadInfo data;
}
