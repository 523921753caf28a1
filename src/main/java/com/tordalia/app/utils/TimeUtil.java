package com.tordalia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show and compare them. Months given as numbers are 0-based, as in Calendar. */
public class TimeUtil {
	private static final String DAY = "yyyy-MM-dd";
	private static final String MONTH = "yyyy-MM";
	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static String dayFrom(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return format(c.getTime(), DAY);
	}

	public static Date formatTimeToDate(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(time);
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	/** True when a is later than b, both read with pattern. */
	public static boolean compareTime(String a, String b, String pattern) {
		return formatTimeToDate(a, pattern).after(formatTimeToDate(b, pattern));
	}

	/** True when a is later than b: by day (flag 0) or by month (flag 1). */
	public static boolean compareTime(String a, String b, int flag) {
		return compareTime(a, b, flag == 1 ? MONTH : DAY);
	}

	/** True when now lies within start..end. */
	public static boolean compareTime2(String start, String end, String now, String pattern) {
		Date n = formatTimeToDate(now, pattern);
		return !n.before(formatTimeToDate(start, pattern)) && !n.after(formatTimeToDate(end, pattern));
	}

	public static String formatDate(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	/** The day part of a date-time text, or the day of a time in milliseconds. */
	public static String formatDate(String time) {
		if (time == null || time.length() == 0) {
			return "";
		}
		if (time.matches("\\d{9,}")) {
			return format(new Date(Long.parseLong(time)), DAY);
		}
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	public static String formatMonth(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d", year, month + 1);
	}

	public static int getNowYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getNowMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getNowDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static String getNowTime(String pattern) {
		return format(new Date(), pattern);
	}

	public static String getToday() {
		return dayFrom(0);
	}

	public static String getAfterDay(int days) {
		return dayFrom(days);
	}

	public static String afterFormatDate(int days) {
		return dayFrom(days);
	}

	/** The first day of the week that ends today. */
	public static String preWeeks(String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -6);
		return format(c.getTime(), pattern);
	}

	public static String getDayOfWeekByDate(String date) {
		Calendar c = Calendar.getInstance();
		c.setTime(formatTimeToDate(date, DAY));
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String translateDate(long time) {
		return format(new Date(time), "yyyy-MM-dd HH:mm");
	}

	/** A "yyyy-MM-dd HH:mm:ss" time shown to the minute. */
	public static String translateDate2(String time) {
		return time == null || time.length() < 16 ? time : time.substring(0, 16);
	}

	public static String transTime(String time) {
		return translateDate2(time);
	}
}
