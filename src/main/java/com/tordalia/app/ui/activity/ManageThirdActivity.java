/*
 * Loads the bound third-party accounts into mList as inflated rows. The right button and each
 * row's unbind button post requests, and a success from either reloads the list through loadList.
 * The rows are rebuilt from scratch on every list reply.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;

/**
 * 第三方账号绑定: the user's third-party accounts (thirdAccountList), each with its unbind button;
 * the right button binds the third-party account this app last signed in with (kept in the
 * preferences), as no third-party sign-in is started here.
 */
public class ManageThirdActivity extends BaseActivtiy {
	/**
	 * Sent as the platform type with both the bind and the unbind requests.
	 */
	private static final String PLATFORM_TYPE = "android";
	private ViewGroup mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_third);
		setTitles(R.string.third_account);
		mList = (ViewGroup) findViewById(R.id.ll_third_list);
		setRightBtn(R.string.third_bind, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "bindingThirdAccount");
				// The platform, open id and access token all come from the stored preferences, and
				// no reply class is given.
				netPost("bindingThirdAccount", PackagePostData.bindingThirdAccount(MyApplication.getPref().third_platform,
						MyApplication.getPref().open_id, MyApplication.getPref().access_token, PLATFORM_TYPE), null);
			}
		});
		loadList();
	}

	private void loadList() {
		showProgressHUD("", "thirdAccountList");
		netPost("thirdAccountList", PackagePostData.thirdAccountList(), null);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("thirdAccountList".equals(msg.threadName)) {
			// Old rows are cleared first, so a reload after a bind or unbind does not duplicate
			// them.
			mList.removeAllViews();
			// A reply without a detail or a dataList yields no rows.
			JSONArray list = msg.rjson.detail == null ? null : msg.rjson.detail.optJSONArray("dataList");
			for (int i = 0; list != null && i < list.length(); i++) {
				// Captured as final so that each row's unbind button sends its own platform.
				final String platform = list.optJSONObject(i).optString("thirdPlatform");
				View row = getLayoutInflater().inflate(R.layout.item_third_account, mList, false);
				// Looks up a string resource named third_ plus the lowercased platform; for
				// example, platform "Abc" becomes third_abc. getIdentifier returns 0 when no such
				// resource exists, and the raw platform text is shown instead.
				int name = getResources().getIdentifier("third_" + platform.toLowerCase(), "string", getPackageName());
				((TextView) row.findViewById(R.id.tv_third_name)).setText(name != 0 ? getString(name) : platform);
				row.findViewById(R.id.btn_unbind).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressHUD("", "unbindingThirdAccount");
						netPost("unbindingThirdAccount", PackagePostData.unbindingThirdAccount(platform, PLATFORM_TYPE), null);
					}
				});
				mList.addView(row);
			}
		} else if ("bindingThirdAccount".equals(msg.threadName) || "unbindingThirdAccount".equals(msg.threadName)) {
			loadList();
		}
	}
}
