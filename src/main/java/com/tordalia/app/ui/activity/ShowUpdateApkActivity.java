/*
 * Offers to install a package that has already been downloaded, whose file path arrives in the
 * path extra. The install button hands that path to AndroidUtils.update and closes the screen; the
 * later button only closes it.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;

/**
 * Opened when UpdateAPKService has downloaded a new version (extra "path"): installs it, or closes
 * for later.
 */
public class ShowUpdateApkActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_update_apk);
		// Read once here and captured by the install handler.
		final String path = getIntent().getStringExtra("path");
		findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtils.update(ShowUpdateApkActivity.this, path);
				finish();
			}
		});
		findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
