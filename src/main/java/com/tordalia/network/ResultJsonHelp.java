package com.tordalia.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultJsonHelp {

	/**
	 * Reads a reply body; a body that is no JSON object gives null.
	 */
	public static ResultJson unpackResult(String results) {
		try {
			JSONObject json = new JSONObject(results);
			ResultJson rj = new ResultJson();
			rj.result = json.optInt("result", -1);
			rj.resultNote = json.optString("resultNote", null);
			rj.pages = json.optInt("pages");
			rj.pageNo = json.optInt("pageNo");
			rj.detail = json.optJSONObject("detail");
			return rj;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
