/*
 * Shows one camera file from the FileResource in DATA. The layout is built in code: a thumbnail
 * takes all remaining height above one text view.
 */
package com.tordalia.roadlens;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.roadlens.entity.FileResource;

/**
 * Shows one camera file (DATA, a FileResource): its picture, name, time and place.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileResource r = (FileResource) getIntent().getSerializableExtra("DATA");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView thumb = new ImageView(this);
		root.addView(thumb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView info = new TextView(this);
		root.addView(info);
		setContentView(root);
		// Without DATA the screen stays blank.
		if (r != null) {
			setTitle(r.fileName);
			// Name, then date and time, then a location line only when the location is not null.
			info.setText(r.fileName + "\n" + r.date + " " + r.time + (r.location != null ? "\n" + r.location : ""));
			// The thumbnail is loaded only if the app has set up the image loader; otherwise it
			// stays empty.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(r.thumbImageUrl, thumb);
			}
		}
	}
}
