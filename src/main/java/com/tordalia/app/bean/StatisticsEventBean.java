/*
 * An immutable record of one function use. The constructor sets it once, and only getters read it.
 */
package com.tordalia.app.bean;

/**
 * One use of an app function, reported with addFunctionClick.
 */
public class StatisticsEventBean {
	private String funcCategory;
	private String funcCode;
	private String funcName;
	private String appname;

	/**
	 * Arguments are stored as given, and none is checked for null or empty.
	 */
	public StatisticsEventBean(String funcCategory, String funcCode, String funcName, String appname) {
		this.funcCategory = funcCategory;
		this.funcCode = funcCode;
		this.funcName = funcName;
		this.appname = appname;
	}

	public String getFuncCategory() {
		return funcCategory;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public String getFuncName() {
		return funcName;
	}

	public String getAppname() {
		return appname;
	}
}
