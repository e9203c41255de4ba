/*
 * Keeps settings in the app's private "supervise" preferences file, writing every value as its
 * String form. get returns a String even though its declared type is Object.
 */
package com.welmelor.supervise.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welmelor.supervise.SuperviseApplication;

/**
 * 应用的 SharedPreferences; values are kept as text
 */
public class SpUtil {
    private static final String NAME = "supervise";

    private static SharedPreferences sp() {
        return SuperviseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        // String.valueOf turns null into "null", so a stored null reads back as that text.
        sp().edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(String key, Object defaultValue) {
        return sp().getString(key, String.valueOf(defaultValue));
    }
}
