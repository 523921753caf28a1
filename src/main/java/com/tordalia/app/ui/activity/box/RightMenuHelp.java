package com.tordalia.app.ui.activity.box;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.ServiceFor4SActivity;

import java.util.Arrays;
import java.util.List;

/** The right-hand menu of the 4S store pages (FourStoreActivityGroup). */
public class RightMenuHelp {
	public static final BoxMenuItem BRANDNEWS = new BoxMenuItem(R.drawable.cxz_4s_menu_brand, R.string.fours_menu_brand, ServiceFor4SActivity.class);
	public static final List<BoxMenuItem> STORELISTS = Arrays.asList(BRANDNEWS,
			new BoxMenuItem(R.drawable.cxz_4s_menu_complaints, R.string.fours_menu_complaints, ComplaintActivity.class));
}
