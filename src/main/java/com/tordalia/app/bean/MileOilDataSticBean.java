package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** A car's mileage and fuel, day by day. */
public class MileOilDataSticBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<DayOil> dataList;
	}

	public static class DayOil {
		public String day;
		public String mile;
		public String fuel;
		public String averageFuel;
	}
}
