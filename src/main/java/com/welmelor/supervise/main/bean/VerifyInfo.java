package com.welmelor.supervise.main.bean;

import com.welmelor.supervise.base.BaseBody;

public class VerifyInfo extends BaseBody {
    /**
     * "1" 企业激活码（绑定），"2" 员工激活码（基本信息），"3" 激活失败
     */
    public String flag;
    /**
     * nodeTag for flag "1", functionaryTag for flag "2"
     */
    public String id;
    public String name;

    public VerifyInfo data;
}
