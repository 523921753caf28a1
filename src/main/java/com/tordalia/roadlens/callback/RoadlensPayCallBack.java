/*
 * Outcome of a payment: success, cancel or failure with message.
 */
package com.tordalia.roadlens.callback;

public interface RoadlensPayCallBack {
	void roadlensPaySuccess(String param);

	void roadlensPayCancel();

	void roadlensPayFailture(String param);
}
