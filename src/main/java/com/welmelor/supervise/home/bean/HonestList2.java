/*
 * Holds a list of month strings and two Float lists, one for company and one for industry. data
 * holds a single object of this type; unboxing a null Float element would throw.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class HonestList2 extends BaseBody {

    /**
     * 月份
     */
    public List<String> month;

    /**
     * 企业分数
     */
    public List<Float> company;

    /**
     * 同行业分数
     */
    public List<Float> industry;

    public HonestList2 data;
}
