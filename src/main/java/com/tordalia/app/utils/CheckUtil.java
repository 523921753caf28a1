package com.tordalia.app.utils;

/** Input checks. */
public class CheckUtil {
	/** null, empty, blank or "null" */
	public static boolean isStringEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/** Letters and digits only, at least one. */
	public static boolean checkNumberLetter(String s) {
		return s != null && s.matches("[A-Za-z0-9]+");
	}
}
