/*
 * Carries a plain list of strings in data and adds no other fields to BaseBody.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class ListImgUrl extends BaseBody {

    public List<String> data;
}
