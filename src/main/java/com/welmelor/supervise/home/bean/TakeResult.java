/*
 * Shapes a scored result tree: a score summary, plus groups that each have result, remark and
 * score fields and a list of sub items with the same fields. groupItem overrides getSubItems from
 * DataTree to expose infoTreeList. data holds a single TakeResult.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

public class TakeResult extends BaseBody {

    /**
     * Java keeps type and field names apart, so here the type is the nested score class and the
     * second score is the field.
     */
    public score score;
    public List<groupItem> supervise;

    public TakeResult data;

    public class score {
        public String scoreValue;
        public String score;
    }

    public class subItems {
        public String superviseTag;
        public String superviseName;
        public String resultValue;
        public String resultTag;
        public String remark;
        public String score;
        public String scoreValue;
    }

    public class groupItem extends DataTree {
        public List<subItems> infoTreeList;

        public String superviseTag;
        public String superviseName;
        public String resultValue;
        public String resultTag;
        public String remark;
        public String score;
        public String scoreValue;

        /**
         * Returns infoTreeList itself, not a copy, so callers share the same list; it is null if
         * infoTreeList was never set.
         */
        @Override
        public List<subItems> getSubItems() {
            return infoTreeList;
        }
    }
}
