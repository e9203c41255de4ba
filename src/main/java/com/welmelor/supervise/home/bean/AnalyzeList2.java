/*
 * Carries a type tag and name with last-year and this-year float scores; data holds a list of the
 * same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class AnalyzeList2 extends BaseBody {

    public String superviseTypeTag;
    public String superviseTypeName;
    public float lastYearScore;
    public float thisYearScore;

    public List<AnalyzeList2> data;

}
