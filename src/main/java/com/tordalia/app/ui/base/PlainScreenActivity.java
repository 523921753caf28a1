package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.vmaster.R;

import java.util.TreeSet;

/**
 * The plainest working form of a screen that the first commit only opens: its title and, one per
 * line, what the caller's extras hand it.
 */
public abstract class PlainScreenActivity extends BaseActivtiy {

	/** the title string */
	protected abstract int title();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_screen);
		setTitles(title());
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			for (String key : new TreeSet<>(extras.keySet()))
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
		((TextView) findViewById(R.id.plain_text)).setText(sb.toString().trim());
	}
}
