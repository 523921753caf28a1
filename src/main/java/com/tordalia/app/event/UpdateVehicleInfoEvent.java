package com.tordalia.app.event;

/** A car's plate or name changed. */
public class UpdateVehicleInfoEvent {
	public String lpno;
	public String idName;

	public UpdateVehicleInfoEvent(String lpno, String idName) {
		this.lpno = lpno;
		this.idName = idName;
	}
}
