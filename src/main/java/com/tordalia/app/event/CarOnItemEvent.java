package com.tordalia.app.event;

/** A car of the list was chosen. */
public class CarOnItemEvent {
	private final com.tordalia.oxygen.bean.CarInfo info;

	public CarOnItemEvent(com.tordalia.oxygen.bean.CarInfo info) {
		this.info = info;
	}

	public com.tordalia.oxygen.bean.CarInfo getInfo() {
		return info;
	}
}
