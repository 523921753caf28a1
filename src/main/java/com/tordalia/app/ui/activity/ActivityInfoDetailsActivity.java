/*
 * Shows one CMS activity and lets the user apply for it. Both requests send the news id, the user
 * id and the default car's id. Any success that is not the detail load is taken as a successful
 * application: it shows a toast and reloads the detail, so the button reflects the server's new
 * state.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CmsInfoDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * The activity of the newsId extra (cmsInfoDetail): its title, time and text, and a button that
 * signs the user up (cmsApply4Activity) until the user has.
 */
public class ActivityInfoDetailsActivity extends BaseActivtiy {
	private String newsId;
	private Button apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_details);
		setTitles(R.string.title_news_detail);
		newsId = getIntent().getStringExtra("newsId");
		apply = (Button) findViewById(R.id.info_apply);
		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "cmsApply4Activity");
				netPost("cmsApply4Activity", PackagePostData.cmsApply4Activity(newsId, MyApplication.getPref().userId, vehicleId()), OFBaseBean.class);
			}
		});
		getDetail();
	}

	private String vehicleId() {
		// With no default car an empty id is sent.
		return MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
	}

	private void getDetail() {
		showProgressHUD("", "cmsInfoDetail");
		netPost("cmsInfoDetail", PackagePostData.cmsInfoDetail(newsId, MyApplication.getPref().userId, vehicleId()), CmsInfoDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("cmsInfoDetail".equals(msg.threadName)) {
			CmsInfoDetailBean.Detail info = ((CmsInfoDetailBean) msg.responsebean).detail;
			((TextView) findViewById(R.id.info_title)).setText(info.infoTitle);
			((TextView) findViewById(R.id.info_time)).setText(info.publishTime + " - " + info.endTime);
			((TextView) findViewById(R.id.info_content)).setText(info.content);
			// An applied value of "1" disables the button and shows the applied label; any other
			// value, null included, keeps it active.
			apply.setEnabled(!"1".equals(info.applied));
			apply.setText("1".equals(info.applied) ? R.string.activity_applied : R.string.activity_apply);
		} else {
			// The reload reads back the server's applied flag instead of assuming the application
			// took effect.
			showToast(getString(R.string.activity_apply_success));
			getDetail();
		}
	}
}
