/*
 * A reply whose detail holds a task's status and its close reason.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class NavigateTaskDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String status;
		public String closeReason;
	}
}
