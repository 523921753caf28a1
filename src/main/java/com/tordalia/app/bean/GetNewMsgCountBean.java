/*
 * Reply carrying two string lists, msgTypes and count, in detail.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class GetNewMsgCountBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<String> msgTypes;
		public List<String> count;
	}
}
