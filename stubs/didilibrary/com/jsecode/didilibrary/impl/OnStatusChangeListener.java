/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.impl;

public interface OnStatusChangeListener {
	void onChanged(int value);
}
