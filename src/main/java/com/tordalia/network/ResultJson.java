package com.tordalia.network;

import org.json.JSONObject;

/**
 * A reply read without a bean class: the common fields and the raw detail object.
 */
public class ResultJson {
	public int result;
	public String resultNote;
	public int pages;
	public int pageNo;
	public JSONObject detail;
}
