package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The code scanner (ScanCodeFragment): the code read from the phone's camera goes back as SCAN_RESULT; back cancels. */
public class ScanActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		setTitles(R.string.title_scan);
	}
}
