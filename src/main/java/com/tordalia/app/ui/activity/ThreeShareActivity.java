package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;

/**
 * A screen that shares links through the phone's share sheet.
 */
public class ThreeShareActivity extends BaseActivtiy {

	/** Shares text followed by url, under the title (the app's name when empty). */
	public void shareUrl(Activity activity, String title, String url, String text) {
		String subject = TextUtils.isEmpty(title) ? activity.getString(com.apai.vmaster.R.string.app_name) : title;
		AndroidUtils.ShareSDK(activity, subject, null, TextUtils.isEmpty(text) ? url : text + " " + url);
	}
}
