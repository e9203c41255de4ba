package com.welmelor.supervise.main.bean;

import com.welmelor.supervise.base.BaseBody;

/**
 * data is the uploaded picture's address; callers keep the part after the last "/".
 */
public class ImgUrl extends BaseBody {
    public String data;
}
