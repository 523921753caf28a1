/*
 * Reply with the points a daily check-in gives today and tomorrow.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class DailyAttendenceAvaiableBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public int todayPoints;
		public int tomorrowPoints;
	}
}
