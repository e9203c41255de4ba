/*
 * Pairs a name with a float percent and a color string; data nests a list of the same type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class AnalyzeList1 extends BaseBody {

    public String superviseName;
    public float percent;
    public String color;

    public List<AnalyzeList1> data;

}
