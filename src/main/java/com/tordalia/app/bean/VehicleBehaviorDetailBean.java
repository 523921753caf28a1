/*
 * A reply with four event counts (accelerate, decelerate, brake, swerve), each given as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleBehaviorDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String hAccelerateTimes;
		public String hDecelerateTimes;
		public String hBrakeTimes;
		public String hSwerveTimes;
	}
}
