/*
 * Small helpers for converting dp to pixels, checking mobile numbers and reading the screen width.
 */
package com.welmelor.supervise.util;

import android.app.Activity;
import android.content.Context;

public class Utils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5, which becomes 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 手机号校验：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() must fit the whole string, so spaces, a +86 prefix or a twelfth digit fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWindowsWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
