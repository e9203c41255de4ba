/*
 * Compares five float rates for one company against the same five for its industry, using one
 * nested Item type for both sides. Item is a non-static inner class, so each Item instance is tied
 * to an enclosing HonestList1.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

public class HonestList1 extends BaseBody {

    public class Item {
        /**
         * 标准作业占比
         */
        public float standardOperatingRate;
        /**
         * 整改完成占比
         */
        public float rectificationCompletionRate;
        /**
         * 问题重复占比
         */
        public float problemRecurrenceRate;
        /**
         * 及时整改占比
         */
        public float timelycorrectionRate;
        /**
         * 备案完成占比
         */
        public float backUpCompleteRate;
    }

    public Item company;

    public Item industry;

    /**
     * data holds a single HonestList1, whose company and industry fields carry the two Item sets.
     */
    public HonestList1 data;
}
