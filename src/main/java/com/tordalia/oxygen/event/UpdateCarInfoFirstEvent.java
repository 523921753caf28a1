package com.tordalia.oxygen.event;

/** The car list or default car changed; isCarHasChange tells whether the default car changed. */
public class UpdateCarInfoFirstEvent {
	public boolean isCarHasChange;

	public UpdateCarInfoFirstEvent(boolean isCarHasChange) {
		this.isCarHasChange = isCarHasChange;
	}
}
