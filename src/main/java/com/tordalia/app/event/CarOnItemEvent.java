package com.tordalia.app.event;

import com.tordalia.oxygen.bean.CarInfo;

/** A car picked in a car list. */
public class CarOnItemEvent {
	private final CarInfo info;

	public CarOnItemEvent(CarInfo info) {
		this.info = info;
	}

	public CarInfo getInfo() {
		return info;
	}
}
