package com.dorsator.sdk.utils;

public class TimeUtils {
    /** minutes between two times in ms, as text */
    public static String getTimeMin(long start, long end) {
        return String.valueOf((end - start) / 60000.0);
    }
}
