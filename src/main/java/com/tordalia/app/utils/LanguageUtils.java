package com.tordalia.app.utils;

import java.util.Locale;

/** The phone's language. */
public class LanguageUtils {
	/** e.g. "zh", "en" */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean getLanguageEnglish() {
		return "en".equals(getLanguage());
	}

	/** The lang parameter of web pages: "zh" for Chinese, otherwise "en". */
	public static String getLanguageForH5() {
		return "zh".equals(getLanguage()) ? "zh" : "en";
	}
}
