/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.entity;

/** The rescue service's answer: a code and its message. */
public class BaseResp {
	private int retCode;
	private String retMsg;

	public int getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}
}
