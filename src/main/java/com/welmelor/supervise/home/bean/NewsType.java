/*
 * Names a column by name, tag and disable flag; data holds a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class NewsType extends BaseBody {

    public String columnName;
    public String columnTag;
    public String columnDisable;

    public List<NewsType> data;
}
