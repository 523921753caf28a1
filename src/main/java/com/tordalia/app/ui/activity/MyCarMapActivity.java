package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.MyCarMapFragment;

/**
 * Host of MyCarMapFragment, which brings its own title bar. The home page opens it for a result
 * and refreshes its car on RESULT_OK, as the map may change the car's public and hidden states.
 */
public class MyCarMapActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyCarMapFragment()).commit();
	}
}
