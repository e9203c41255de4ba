package com.welmelor.supervise.main.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.util.SpUtil;

/**
 * 登录用户
 * One cached instance, kept in the app's preferences as JSON so it outlives a restart.
 */
public class User extends BaseBody {

    private static final String KEY = "user";
    private static User user;

    public String token;
    public String nodeTag;
    public String nodeName;
    public String functionaryTag;
    /**
     * "1" 管理，"2" 普通
     */
    public String functionaryType;
    public String weChatId;
    /**
     * 1 账号已激活
     */
    public int keyUsed;
    /**
     * RTC/RTM uid
     */
    public int index;
    /**
     * 1 while a video call is running
     */
    public int callState;

    public User data;

    /**
     * Never null: before any sign-in it is an empty user.
     */
    public static User getUser(Context context) {
        if (user == null) {
            user = new Gson().fromJson((String) SpUtil.get(KEY, ""), User.class);
            if (user == null) {
                user = new User();
            }
        }
        return user;
    }

    public static void setUser(User data) {
        user = data;
        SpUtil.put(KEY, new Gson().toJson(data));
    }
}
