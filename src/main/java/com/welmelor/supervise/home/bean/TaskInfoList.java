/*
 * Plain holder of one planned-task check record; all its values, score and status included, are
 * strings.
 */
package com.welmelor.supervise.home.bean;

import com.welmelor.supervise.base.BaseBody;

import java.util.List;

/**
 * 计划任务检查
 */
public class TaskInfoList extends BaseBody {

    public String planName;
    public String createTime;
    public String mainIds;
    public String score;
    public String superviseTypeName;
    public String status;

    /**
     * Nests records of this same type.
     */
    public List<TaskInfoList> data;
}
