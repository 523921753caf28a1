package com.tordalia.oxygen.interf;

/** Told when the action bar's car button is pressed. */
public interface IActionCarBtn {
	void onClick();
}
