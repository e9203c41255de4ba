/*
 * Carries a single advice string; data holds one TakeOffer, so the outer object and its payload
 * share that field.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class TakeOffer extends BaseBody {

    public String advice;

    public TakeOffer data;
}
