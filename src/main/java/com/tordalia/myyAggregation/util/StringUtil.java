package com.tordalia.myyAggregation.util;

public class StringUtil {

    /** True for null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
