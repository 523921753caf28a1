package com.tordalia.oxygen.listener;

import com.tordalia.oxygen.bean.CarInfo;

/** Told when another car is chosen. */
public interface CarChangeListener {
	void onCarChanged(CarInfo carInfo);
}
