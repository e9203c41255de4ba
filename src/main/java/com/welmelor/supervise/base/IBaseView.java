package com.welmelor.supervise.base;

/**
 * 基类View
 */

public interface IBaseView {
}
