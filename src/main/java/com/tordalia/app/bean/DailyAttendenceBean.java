/*
 * Reply to a daily check-in, carrying points and tomorrowPoints.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class DailyAttendenceBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public int points;
		public int tomorrowPoints;
	}
}
