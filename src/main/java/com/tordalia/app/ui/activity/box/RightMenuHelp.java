/*
 * Holds the fixed entries of a menu, brand news and complaints, each with its icon, label and
 * screen class.
 */
package com.tordalia.app.ui.activity.box;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.New4sActivity;

import java.util.Arrays;
import java.util.List;

/** The right-hand menu of the 4S store pages (FourStoreActivityGroup). */
public class RightMenuHelp {
	public static final BoxMenuItem BRANDNEWS = new BoxMenuItem(R.drawable.cxz_4s_menu_brand, R.string.fours_menu_brand, New4sActivity.class);
	/**
	 * BRANDNEWS is the first element of STORELISTS. Arrays.asList gives a fixed-size list, so
	 * entries cannot be added or removed at run time.
	 */
	public static final List<BoxMenuItem> STORELISTS = Arrays.asList(BRANDNEWS,
			new BoxMenuItem(R.drawable.cxz_4s_menu_complaints, R.string.fours_menu_complaints, ComplaintActivity.class));
}
