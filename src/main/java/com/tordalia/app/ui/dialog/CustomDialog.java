package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.apai.vmaster.R;

import java.util.Collections;

/** Offers the one choice of entering a value of one's own, under the given title. */
public class CustomDialog extends OpenListDialog {

	public CustomDialog(Context context, String title) {
		super(context, title);
		setList(Collections.singletonList(new ListInfo("custom", context.getString(R.string.core_custom))));
	}
}
