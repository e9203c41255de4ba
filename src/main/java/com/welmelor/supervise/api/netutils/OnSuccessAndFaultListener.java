/*
 * Two callbacks delivering either a BaseBody-typed result or an error message string.
 */
package com.welmelor.supervise.api.netutils;

import com.welmelor.supervise.base.BaseBody;

/**
 * 请求返回接口
 *
 */
public interface OnSuccessAndFaultListener<T extends BaseBody> {
    void onSuccess(T result);

    void onFault(String errorMsg);
}
