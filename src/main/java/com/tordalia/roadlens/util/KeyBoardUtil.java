/*
 * Shows or hides the soft keyboard for one EditText through InputMethodManager.
 */
package com.tordalia.roadlens.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

	public static void openKeybord(EditText editText, Context context) {
		// Focus comes first, because showSoftInput acts on the view that has input focus.
		editText.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Hiding uses the field's window token, so the field must be attached to a window.
	 */
	public static void closeKeybord(EditText editText, Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
