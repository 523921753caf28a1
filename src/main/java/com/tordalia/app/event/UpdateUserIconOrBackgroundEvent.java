package com.tordalia.app.event;

/** The user's icon (flag 0), background (1) or nickname (2) changed to eventValue. */
public class UpdateUserIconOrBackgroundEvent {
	public String eventValue;
	public int flag;

	public UpdateUserIconOrBackgroundEvent(String eventValue, int flag) {
		this.eventValue = eventValue;
		this.flag = flag;
	}
}
