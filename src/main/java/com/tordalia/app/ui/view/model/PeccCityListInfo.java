package com.tordalia.app.ui.view.model;

/** A city of the violation-query city list, under its province (provinceId is the province's index). */
public class PeccCityListInfo {
	public int provinceId;
	public String provinceName;
	public String cityName;
	public String cityCode;
	public String cityId;
	/** digits of the engine number and the VIN that the city's query asks for */
	public int ein;
	public int vin;
	public String provider;
}
