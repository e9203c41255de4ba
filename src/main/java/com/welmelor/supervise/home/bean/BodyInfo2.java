/*
 * Records one person at a node with temperature and a pic value, all as strings, and does not
 * extend BaseBody.
 */
package com.welmelor.supervise.home.bean;

public class BodyInfo2 {
    public String nodeName;
    public String nodeTag;
    public String functionaryName;
    public String functionaryTag;
    public String temperature;
    public String pic;
}
