/*
 * Adds to BaseBody only data, a list of its own type.
 */
package com.welmelor.supervise.main.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class FaceList extends BaseBody {

    public List<FaceList> data;
}
