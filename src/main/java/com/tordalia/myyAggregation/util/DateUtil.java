package com.tordalia.myyAggregation.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * How long ago, from the age in seconds: "刚刚" under a minute, then minutes and hours; from a
     * day on the date of createTime ("yyyy-MM-dd ...").
     */
    public static String convertSecondsTime(Context context, long seconds, String createTime) {
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        return createTime != null && createTime.length() >= 10 ? createTime.substring(0, 10) : "";
    }

    /** "yyyy-MM-dd HH:mm:ss" shown as "yyyy/MM/dd HH:mm"; other text as it is. */
    public static String setTime2(String time) {
        if (time != null && time.length() >= 16) {
            return time.substring(0, 10).replace('-', '/') + time.substring(10, 16);
        }
        return time;
    }
}
