/*
 * Describes one disinfect record for a node, with an id, delete flag, pic and time, all as
 * strings. data holds a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class DisinfectInfo extends BaseBody {

    public String nodeTag;
    public String ifDelete;
    public String pic;
    public String nodeName;
    public String disinfectTime;
    public String id;

    public List<DisinfectInfo> data;
}
