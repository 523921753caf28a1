package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** A car's month: its mileage, its daily average and the mileage of each day. */
public class StatisticsChartBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String mile;
		public String dayMile;
		public ArrayList<StatisticsChart> dayList;

		public double getMile() {
			return Double.parseDouble(mile);
		}

		public double getDayMile() {
			return Double.parseDouble(dayMile);
		}
	}

	public static class StatisticsChart {
		public String day;
		public String dayMile;

		public Double getDayMile() {
			return Double.parseDouble(dayMile);
		}
	}
}
