package com.dorsator.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class StringUtils {
    public static boolean isNonNull(String s) {
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    /** metres as "850m" or "1.2km" */
    public static String m2km(int m) {
        return m2km2(m) + (m > 1000 ? "km" : "m");
    }

    /** metres in whole kilometres, as the HUD shows them */
    public static int m2km1(int m) {
        return Math.round(m / 1000f);
    }

    /** the number of m2km without its unit */
    public static String m2km2(int m) {
        return m > 1000 ? String.format("%.1f", m / 1000f) : String.valueOf(m);
    }

    /** metres as kilometres with two decimals */
    public static String m2km3(int m) {
        return String.format("%.2f", m / 1000f);
    }

    /** "六十" -> 60, "一百二十" -> 120 (speed limits in spoken prompts); digits are read as they are */
    public static int chineseNumber2Int(String s) {
        String digits = "零一二三四五六七八九";
        int total = 0, part = 0;
        for (char c : s.toCharArray()) {
            int d = digits.indexOf(c);
            if (d >= 0) part = d;
            else if (Character.isDigit(c)) part = part * 10 + (c - '0');
            else if (c == '十') {
                total += (part == 0 ? 1 : part) * 10;
                part = 0;
            } else if (c == '百') {
                total += part * 100;
                part = 0;
            } else break;
        }
        return total + part;
    }

    /** a version number as "major.minor", e.g. 102 -> "1.2" */
    public static String versionTo(Context context, int version) {
        return version / 100 + "." + version % 100;
    }
}
