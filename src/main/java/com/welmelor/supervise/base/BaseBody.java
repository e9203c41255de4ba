/*
 * Serializable base data class holding the shared code, msg and total fields.
 */
package com.welmelor.supervise.base;

import java.io.Serializable;

/**
 * 基类数据
 *
 */

public class BaseBody implements Serializable {
    public int code;
    public String msg;
    public int total;
}
