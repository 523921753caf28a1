package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordalia.app.Run;
import com.tordalia.roadlens.manager.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera settings read the camera's Wi-Fi and volume and the car's used-up data plan; the sound switch keeps "on" as not muted. */
@RunWith(RobolectricTestRunner.class)
public class RoadLensSettingTest {

	@Test
	public void settingsShowTheCameraAndKeepSoundOnAsNotMuted() throws Exception {
		try (Cam cam = new Cam()) {
			cam.login();
			Activity a = Run.open(new Intent(cam.app, GenericVerticalActivity.class).putExtra("TITLE", "路眼设置")
					.putExtra("TYPE", Constants.TYPE_FRAGMENT_SETTING).putExtra("DATA", cam.car()));
			TextView pwd = (TextView) a.findViewById(R.id.text_pwd), surplus = (TextView) a.findViewById(R.id.txt_surplus);
			assertTrue(Run.until(() -> pwd.getText().toString().equals("12345678") && surplus.getText().toString().equals("0M")));
			assertEquals("careyes_CAM20001", ((TextView) a.findViewById(R.id.text_ssid)).getText().toString());
			assertTrue(Run.until(() -> ((TextView) a.findViewById(R.id.tv_careyes_content)).getText().toString().equals("中")));

			ToggleButton sound = (ToggleButton) a.findViewById(R.id.btn_voice);
			assertTrue(sound.isChecked());
			sound.performClick();
			assertTrue(SPManager.getVideoSound(a));
			sound.performClick();
			assertFalse(SPManager.getVideoSound(a));
		}
	}
}
