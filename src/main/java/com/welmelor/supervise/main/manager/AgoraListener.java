/*
 * Turns a numeric signaling error code into a Chinese description and writes it to the error log
 * under TAG. The messages group the codes by hundreds: 1xx logout reasons, 2xx login failures, 3xx
 * channel joins, 4xx message sending, 5xx channel user-number queries, 6xx leaving a channel, 7xx
 * calls, and 1000 to 1004 general errors.
 */
package com.welmelor.supervise.main.manager;

import com.welmelor.supervise.util.LogUtils;

public class AgoraListener {
    /**
     * An instance field, so each listener object logs under its own tag, which starts as the same
     * text for all of them.
     */
    public String TAG = "IMListener";

    /**
     * Each branch tests for exact equality, so branch order does not change the outcome: 701 is
     * tested before 700 yet only matches its own branch. A code that no branch lists, such as 0 or
     * 800, logs nothing and the method returns without any other effect.
     */
    public void IMListener(int errorCode) {
        // Logs a description of the signaling error code
        if (300 == errorCode) {
            LogUtils.e(TAG, "加入频道失败未知错误");
        } else if (400 == errorCode) {
            LogUtils.e(TAG, "发送消息失败未知错误");
        } else if (401 == errorCode) {
            LogUtils.e(TAG, "发送消息超时");
        } else if (500 == errorCode) {
            LogUtils.e(TAG, "查询频道用户号码失败");
        } else if (501 == errorCode) {
            LogUtils.e(TAG, "查询频道用户号码超时");
        } else if (100 == errorCode) {
            LogUtils.e(TAG, "未知原因导致退出登录，通常是由于网络问题引起的");
        } else if (101 == errorCode) {
            LogUtils.e(TAG, "用户登出");
        } else if (102 == errorCode) {
            LogUtils.e(TAG, "网络问题");
        } else if (103 == errorCode) {
            LogUtils.e(TAG, "该账户已在别处登录");
        } else if (104 == errorCode) {
            LogUtils.e(TAG, "已被弃用");
        } else if (105 == errorCode) {
            LogUtils.e(TAG, "SignalingToken 过期");
        } else if (106 == errorCode) {
            LogUtils.e(TAG, "已被弃用");
        } else if (107 == errorCode) {
            LogUtils.e(TAG, "已被弃用");
        } else if (108 == errorCode) {
            LogUtils.e(TAG, "在处于登出状态时再次调用了 logout()");
        } else if (200 == errorCode) {
            // Codes 200 to 209 give the reason a login attempt failed; 208 only means a login was
            // repeated and can be ignored.
            LogUtils.e(TAG, "原因未知");
        } else if (201 == errorCode) {
            LogUtils.e(TAG, "网络问题");
        } else if (202 == errorCode) {
            LogUtils.e(TAG, "被服务器拒绝");
        } else if (203 == errorCode) {
            LogUtils.e(TAG, "用户已取消登录");
        } else if (204 == errorCode) {
            LogUtils.e(TAG, "SignalingToken 过期，登录被拒");
        } else if (205 == errorCode) {
            LogUtils.e(TAG, "已被弃用");
        } else if (206 == errorCode) {
            LogUtils.e(TAG, "SignalingToken 无效");
        } else if (207 == errorCode) {
            LogUtils.e(TAG, "用户已使用更新后的 SignalingToken 在别处登录了系统");
        } else if (208 == errorCode) {
            LogUtils.e(TAG, "用户已登录，再次发起登录会触发该错误。可以忽视该错误");
        } else if (209 == errorCode) {
            LogUtils.e(TAG, "用户名不合法");
        } else if (600 == errorCode) {
            LogUtils.e(TAG, "未知原因导致退出频道");
        } else if (601 == errorCode) {
            LogUtils.e(TAG, "被管理员踢出频道");
        } else if (602 == errorCode) {
            LogUtils.e(TAG, "用户不在频道内");
        } else if (603 == errorCode) {
            LogUtils.e(TAG, "登出时被踢出频道");
        } else if (604 == errorCode) {
            LogUtils.e(TAG, "网络问题导致退出频道");
        } else if (702 == errorCode) {
            LogUtils.e(TAG, "网络问题");
        } else if (703 == errorCode) {
            LogUtils.e(TAG, "对方处于离线状态");
        } else if (704 == errorCode) {
            LogUtils.e(TAG, "呼叫超时");
        } else if (705 == errorCode) {
            LogUtils.e(TAG, "已被弃用");
        } else if (701 == errorCode) {
            LogUtils.e(TAG, "重复呼叫");
        } else if (700 == errorCode) {
            LogUtils.e(TAG, "呼叫失败");
        } else if (1001 == errorCode) {
            LogUtils.e(TAG, "一般错误 - 失败");
        } else if (1003 == errorCode) {
            LogUtils.e(TAG, "一般错误 - 操作前没有登录");
        } else if (1004 == errorCode) {
            LogUtils.e(TAG, "一般错误 - 参数调用失败");
        } else if (1000 == errorCode) {
            LogUtils.e(TAG, "一般错误");
        } else if (1002 == errorCode) {
            LogUtils.e(TAG, "一般错误 - 未知");
        }
    }
    /**
     * Declares no methods. It shares the name of the logging method above, which Java allows
     * because type names and method names live in separate namespaces.
     */
    public interface IMListener {
    }
}
