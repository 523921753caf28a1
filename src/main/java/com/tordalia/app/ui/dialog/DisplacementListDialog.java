/*
 * Turns a model's displacement string into entries for OpenListDialog and gives the picked entry's
 * shown text to a listener that takes a string.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.apai.vmaster.R;

import java.util.ArrayList;
import java.util.List;

/** The displacements of a model ("1.5、1.8") with "L", and an entry to type one's own. */
public class DisplacementListDialog extends OpenListDialog {
	public interface onItemOnclickListener {
		void onItemClick(String item);
	}

	public DisplacementListDialog(Context context, String displacementList) {
		super(context, context.getString(R.string.select_delivery));
		List<ListInfo> list = new ArrayList<ListInfo>();
		// The string is split on the "、" separator. For example, "1.5、1.8" gives ids 1.5 and 1.8,
		// shown as 1.5L and 1.8L.
		for (String d : displacementList.split("、")) {
			list.add(new ListInfo(d, d + "L"));
		}
		// The custom entry comes last and has an empty id.
		list.add(new ListInfo("", context.getString(R.string.custom)));
		setList(list);
	}

	public void setItemClickListener(final onItemOnclickListener listener) {
		super.setItemClickListener(new OpenListDialog.onItemOnclickListener() {
			@Override
			public void onItemClick(ListInfo info) {
				// The listener gets the shown name, such as "1.5L", not the id.
				listener.onItemClick(info.name);
			}
		});
	}
}
