/*
 * Wraps a list of BodyInfo2 records in data, so here the elements are a different plain type.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class BodyInfo extends BaseBody {
    public List<BodyInfo2> data;
}
