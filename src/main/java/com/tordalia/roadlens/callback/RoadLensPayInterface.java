package com.tordalia.roadlens.callback;

import android.app.Activity;

import com.tordalia.roadlens.entity.PayInfo;

/**
 * Pays an order the platform started and tells the outcome.
 */
public interface RoadLensPayInterface {
	void roadlensPay(Activity activity, PayInfo payInfo, RoadlensPayCallBack callBack);
}
