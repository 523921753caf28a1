/*
 * Holds one public flag, isFristUpdate, which starts false until it is set.
 */
package com.tordalia.oxygen.event;

public class UpdateCarChangeEvent {
	public boolean isFristUpdate=false;

	public void setFristUpdate(boolean isFristUpdate) {
		this.isFristUpdate = isFristUpdate;
	}

}
