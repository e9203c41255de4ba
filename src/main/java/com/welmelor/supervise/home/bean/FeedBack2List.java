/*
 * Shapes a two-level rectify result: a summary with name, time and status, plus groups that carry
 * their own result fields and a list of sub items. groupItem overrides getSubItems from DataTree
 * to expose rectifyList. All nested classes are non-static inner classes, so each instance belongs
 * to an enclosing FeedBack2List.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class FeedBack2List extends BaseBody {

    public RectifySum rectifySum;
    /**
     * Each groupItem holds its subItems in rectifyList, which puts two levels below the summary.
     */
    public List<groupItem> rectifys;

    public FeedBack2List data;

    public class RectifySum {
        /**
         * 巡查检查的名称
         */
        public String superviseTypeName;
        /**
         * 巡查检查的时间
         */
        public String createTime;
        /**
         * 整改状态
         */
        public String status;
    }

    /**
     * subItems repeats the group's result, status and id fields, so a group and its sub items use
     * the same names.
     */
    public class subItems {
        public String resultValue;
        public String resultTag;
        public String superviseTag;
        public String superviseName;
        /**
         * 整改状态
         */
        public String status;
        public String subId;
    }

    public class groupItem extends DataTree {
        public List<subItems> rectifyList;

        public String resultValue;
        public String resultTag;
        public String superviseTag;
        public String superviseName;
        /**
         * 整改状态
         */
        public String status;
        public String subId;

        /**
         * Returns the very list held in rectifyList, not a copy, so changes through either
         * reference are shared; it is null if rectifyList was never set.
         */
        @Override
        public List<subItems> getSubItems() {
            return rectifyList;
        }
    }
}
