/*
 * A reply with the user's points, whether daily attendance is done, and today's task counts.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class PointsTaskForUserInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public int points;
		public boolean hasDailyAttendence;
		public int allTodayTasks;
		public int avaiableTodayTasks;
	}
}
