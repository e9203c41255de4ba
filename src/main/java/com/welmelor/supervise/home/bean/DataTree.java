package com.welmelor.supervise.home.bean;

import java.util.List;

/**
 * 二级列表的一组，SecondaryListAdapter 以 getSubItems 为其子项（null 为无）
 */
public class DataTree {

    public List getSubItems() {
        return null;
    }
}
