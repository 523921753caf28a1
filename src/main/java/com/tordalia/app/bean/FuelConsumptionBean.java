/*
 * Reply holding one month's figures for a car. Every value is a string as sent, so callers parse
 * it before doing any arithmetic.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** A car's figures of one month; rates are fractions (0.375 = 37%). */
public class FuelConsumptionBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String comprehensiveFuelConsumption;
		public String sameVehicleFuelConsumption;
		public String monthFuelConsumption;
		/**
		 * Both defeat rates are fractions: 0.375 becomes 37.5 once multiplied by 100.
		 */
		public String defeatSameStyleRate;
		public String defeatSameDisplRate;
		public String monthMile;
		public String monthSpeed;
		public String monthFuelCost;
		public String monthFuel;
		public String monthDuration;
		public String fuelPrice;
		public String totalPowerConsumption;
		public String avgPower;
		public String powerFee;
		public String rapidAccNum;
		public String rapidDecNum;
		public String brakeNum;
		public String turnNum;
	}
}
