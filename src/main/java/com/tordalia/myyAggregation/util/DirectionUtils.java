package com.tordalia.myyAggregation.util;

public class DirectionUtils {
    private static final String[] NAMES = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /** A heading in degrees (0 north, clockwise) as one of eight names; "未知" when it is no number. */
    public static String analysisDirection(String direction) {
        try {
            double d = Double.parseDouble(direction);
            if (d < 0 || d > 360) {
                return "未知";
            }
            return NAMES[(int) ((d + 22.5) / 45) % 8];
        } catch (Exception e) {
            return "未知";
        }
    }
}
