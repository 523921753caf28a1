package com.tordalia.app.tempsdk;

import com.tordalia.app.MyApplication;

/** Where the rescue service answers: under the platform server's root (the server_root setting). */
public class Config {
	private static String root() {
		return MyApplication.APP_URL.substring(0, MyApplication.APP_URL.lastIndexOf('/')) + "/didi/";
	}

	/** the service for testing (enableTestModel) */
	public static String getAbsUrl() {
		return root() + "test/";
	}

	public static String getReleaseUrl() {
		return root();
	}
}
