/*
 * A reply with driving figures as strings: mileage, duration, fuel and its cost, averages, and
 * power use and fee.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleFuelAna4dayBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String totalMileAge;
		public String duration;
		public String totalFuelAge;
		public String fuelCost;
		public String averageFuel;
		public String averageSpeed;
		public String totalPowerConsumption;
		public String avgPower;
		public String powerFee;
	}
}
