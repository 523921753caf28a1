/*
 * Gson fills detail.corpList, and each insurer carries its corpId and display name.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** The insurers a policy may name. */
public class InsuranceCorpListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<CorpInfo> corpList;
	}

	public static class CorpInfo {
		public String corpId;
		public String name;
	}
}
