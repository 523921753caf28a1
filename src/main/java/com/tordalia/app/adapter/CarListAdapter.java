package com.tordalia.app.adapter;

/** Car lists: the extra under which a picked car's objId goes to the next screen. */
public class CarListAdapter {
	public static final String CAR_INFO = "car_info";
}
