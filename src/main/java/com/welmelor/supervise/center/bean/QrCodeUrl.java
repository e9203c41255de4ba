/*
 * Response body whose data field carries one string returned by the server.
 */
package com.welmelor.supervise.center.bean;

import com.welmelor.supervise.base.BaseBody;

public class QrCodeUrl extends BaseBody {
    public String data;
}
