/*
 * Opens GenericVerticalActivity with a title, a type and Cam's car, which shows either the camera
 * settings or the album. Each screen is checked against the camera and platform servers that Cam
 * starts. The settings test logs in to the camera and waits for the Wi-Fi password, the 0M data
 * left and the current volume. It then checks the sound switch's stored flag, puts the phone on
 * the camera's Wi-Fi, and changes the volume and the quick-start alert, waiting until the camera
 * server's settings hold the new values. The album test opens the one listed file, queues it for
 * download with a long press, runs PhotoDownloadService by hand, and uploads the downloaded copy
 * by tapping it. Cam stays in try-with-resources so its servers stop even when an assertion fails.
 */
package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordalia.app.Run;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The camera settings read the camera's Wi-Fi and volume and the car's used-up data plan; the sound switch keeps "on" as not muted;
 * on the camera's Wi-Fi the volume and spoken alerts set are kept by the camera. The album lists the camera's files, opens one,
 * downloads it and uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadLensSettingTest {

	@Test
	public void settingsShowTheCameraAndKeepSoundOnAsNotMuted() throws Exception {
		try (Cam cam = new Cam()) {
			// The camera user is set before the screen opens.
			cam.login();
			Activity a = Run.open(new Intent(cam.app, GenericVerticalActivity.class).putExtra("TITLE", "路眼设置")
					.putExtra("TYPE", Constants.TYPE_FRAGMENT_SETTING).putExtra("DATA", cam.car()));
			TextView pwd = (TextView) a.findViewById(R.id.text_pwd), surplus = (TextView) a.findViewById(R.id.txt_surplus);
			// The two values come in separately, so one wait covers both.
			assertTrue(Run.until(() -> pwd.getText().toString().equals("12345678") && surplus.getText().toString().equals("0M")));
			// Run.texts returns the Wi-Fi row's texts in order: two labels, the SSID built from
			// the device id, and the password.
			assertEquals(List.of("WiFi名称：", "careyes_CAM20001", "WiFi密码：", "12345678"), Run.texts(a.findViewById(R.id.rl_wifipass)));
			assertTrue(Run.until(() -> ((TextView) a.findViewById(R.id.tv_careyes_content)).getText().toString().equals("中")));

			ToggleButton sound = (ToggleButton) a.findViewById(R.id.btn_voice);
			// The first click turns the switch off and the stored flag reads true; the second
			// turns it back on and the flag reads false, so the flag follows the switch inverted.
			assertTrue(sound.isChecked());
			assertEquals("开", sound.getText().toString());
			sound.performClick();
			assertTrue(SPManager.getVideoSound(a));
			sound.performClick();
			assertFalse(SPManager.getVideoSound(a));

			// The volume screen reaches the camera directly only over its own Wi-Fi, so the phone
			// is put on that network before the screen opens.
			cam.onCameraWifi();
			a.findViewById(R.id.rl_careyes_volume_setting).performClick();
			Activity v = Run.open(Run.next(a));
			ToggleButton quickStart = (ToggleButton) v.findViewById(R.id.btn_jijiasu);
			// Medium volume and quick-start on are the camera's current settings, shown once the
			// screen has loaded them.
			assertTrue(Run.until(() -> ((RadioButton) v.findViewById(R.id.voice_medium)).isChecked() && quickStart.isChecked()));
			v.findViewById(R.id.voice_high).performClick();
			// The camera server keeps the settings, so the test waits on its record rather than on
			// the view.
			assertTrue(Run.until(() -> "high".equals(cam.camera.settings.get("volume").getAsString())));
			quickStart.performClick();
			assertEquals("关", quickStart.getText().toString());
			// Turning quick-start off reaches the camera as "0".
			assertTrue(Run.until(() -> "0".equals(cam.camera.settings.get("quickStarts_voice").getAsString())));
		}
	}

	@Test
	public void theAlbumListsOpensDownloadsAndUploadsACameraFile() throws Exception {
		try (Cam cam = new Cam()) {
			Activity a = Run.open(new Intent(cam.app, GenericVerticalActivity.class).putExtra("TITLE", "相册")
					.putExtra("TYPE", Constants.TYPE_FRAGMENT_PHOTO).putExtra("DATA", cam.car()));
			// As on the data-plan screen, the list is the container's first child.
			ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.roadlens_container)).getChildAt(0);
			assertTrue(Run.until(() -> list.getCount() == 1));
			list.performItemClick(null, 0, 0);
			Activity video = Run.open(Run.next(a));
			// The first text on the opened screen starts with the camera file's name.
			assertTrue(Run.texts(video.getWindow().getDecorView()).get(0).startsWith("20240101_080000.jpg"));

			// The long-press listener is called directly; it starts PhotoDownloadService, which
			// Robolectric only records without running it.
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			AtomicInteger updates = new AtomicInteger();
			LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					updates.incrementAndGet();
				}
			}, new IntentFilter(PhotoDownloadService.ACTION_UPDATE));
			// The service is built from the intent the activity started, then created and given
			// one start command with start id 1.
			PhotoDownloadService service = Robolectric.buildService(PhotoDownloadService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1).get();
			// A second row appears for the download, and the wait ends only once its state is
			// finished.
			assertTrue(Run.until(() -> list.getCount() == 2 && ((FileInfo) list.getItemAtPosition(1)).getState() == FileInfo.STATE_DOWNLOAD_FINISH));
			// told while it downloads (the progress), then at the end; with the queue done the service has stopped
			assertTrue(Run.until(() -> updates.get() >= 2));
			assertTrue(Run.until(() -> shadowOf(service).isStoppedBySelf()));
			// Tapping the downloaded row uploads it, and the test waits for the success toast.
			list.performItemClick(null, 1, 0);
			assertTrue(Run.until(() -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
			// The upload is stored on the server under a key that starts with files/ and ends with
			// the file's name.
			assertTrue(cam.server.state.files.keySet().stream().anyMatch(k -> k.startsWith("files/") && k.endsWith("20240101_080000.jpg")));
		}
	}
}
