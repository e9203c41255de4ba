package com.welmelor.supervise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 Date; null for null or unreadable text
     */
    public static Date strToDateLong(String strDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(strDate);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Date 按 pattern 转文字; "" for a null date
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
