package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.activity.AppHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, help, complaints, feedback and cooperation. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

	@Test
	public void helpShowsTheFaqOfTheServerOrTheAssetPage() {
		AppHelpActivity faq = Robolectric.buildActivity(AppHelpActivity.class, new Intent().putExtra(AppHelpActivity.REQUESTED_PAGE_KEY, "0")).setup().get();
		assertEquals(faq.getString(R.string.server_root) + "/download/web/faq.html?lang=en",
				shadowOf((WebView) faq.findViewById(R.id.help_contents)).getLastLoadedUrl());
		AppHelpActivity page = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
		assertEquals("file:///android_asset/addVehicleDescription_en.html", shadowOf((WebView) page.findViewById(R.id.help_contents)).getLastLoadedUrl());
	}
}
