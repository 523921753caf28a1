package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The city the phone is in, as the city tree names it.
 */
public class CityTreeByCurrentCityBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
	}

	public static class CityInfo {
		public String cityName;
		public String cityId;
		public String provinceId;
	}
}
