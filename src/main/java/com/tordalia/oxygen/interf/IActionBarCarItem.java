package com.tordalia.oxygen.interf;

/** Told of the car chosen in the action bar's car list. */
public interface IActionBarCarItem {
	void actionCarItem(com.tordalia.oxygen.bean.CarInfo car);
}
