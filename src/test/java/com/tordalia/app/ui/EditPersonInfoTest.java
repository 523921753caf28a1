/*
 * Drives the personal info screen as zhang. Choices made in the sex, birthday and city dialogs
 * must reach the server's user record, and the nickname comes back from an edit screen through its
 * result. The second test writes a generated PNG where the camera was asked to put its picture. It
 * expects the picture uploaded as the album photo and shown large. It then clips the same file as
 * the background and expects the uploaded URL stored on the server. Native graphics mode lets the
 * bitmaps really be drawn, compressed and decoded.
 */
package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.EditPersonInfoActivity;
import com.tordalia.app.ui.activity.ShowHeadPictureActivity;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.iqprovider.Card;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import server.PlatformServer;

/** EditPersonInfoActivity: sex, birthday and city saved on the server, the nickname edited; photo (taken with the camera, shown large) and background uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPersonInfoTest {
	private PlatformServer server;
	/**
	 * Built in setUp after signing in, so each test starts from a fresh screen.
	 */
	private EditPersonInfoActivity a;

	@Before
	public void setUp() throws Exception {
		server = Run.server();
		Run.signIn("zhang", "123456", "10001");
		a = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String user(String key) {
		// Returns "" for a missing key, so assertions can compare strings without null checks.
		return server.state.user("zhang").has(key) ? server.state.user("zhang").get(key).getAsString() : "";
	}

	@Test
	public void sexBirthdayAndCityAreSaved() throws Exception {
		a.findViewById(R.id.ll_sex).performClick();
		((AlertDialog) Run.dialog()).getListView().performItemClick(null, 1, 1);
		assertTrue(Run.until(() -> "2".equals(user("sex"))));
		a.findViewById(R.id.ll_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) Run.dialog();
		// DatePicker months count from zero, so month 4 is saved as "05".
		date.updateDate(1990, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Run.until(() -> "1990-05-01".equals(user("birthday"))));
		a.findViewById(R.id.ll_place).performClick();
		// The city list is the first child of the dialog's content. It must hold four cities, and
		// the first stores cityId "110100" and its name in the preferences.
		ListView cities = (ListView) ((ViewGroup) Run.dialog().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(Run.until(() -> cities.getCount() == 4));
		cities.performItemClick(null, 0, 0);
		assertTrue(Run.until(() -> "北京".equals(MyApplication.getPref().cityName)));
		assertEquals("110100", user("cityId"));
		a.findViewById(R.id.ll_nick_name).performClick();
		Intent edit = Run.next(a);
		Activity nick = Run.open(edit);
		// The nickname form holds the text field first and the save button second.
		ViewGroup form = (ViewGroup) ((ViewGroup) nick.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("Zhang San");
		form.getChildAt(1).performClick();
		// The edit screen's result is handed back by hand, so the label shows the typed nickname.
		shadowOf(a).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("Zhang San", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
	}

	@Test
	public void photoAndBackgroundAreUploaded() throws Exception {
		File png = new File(a.getCacheDir(), "photo.png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			// A 40 by 40 bitmap compressed as PNG gives a real image file to feed both the camera
			// step and the clip step.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// the photo is taken with the camera, which gets the file to write through the app's file provider
		Run.grant();
		a.findViewById(R.id.ll_head_icon).performClick();
		((AlertDialog) Run.dialog()).getListView().performItemClick(null, 0, 0);
		Intent camera = Run.next(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output is a content URI, and the test writes the PNG bytes through it in the
		// camera's place.
		assertEquals("content", out.getScheme());
		try (OutputStream o = a.getContentResolver().openOutputStream(out)) {
			o.write(Files.readAllBytes(png.toPath()));
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The album is filled only after the upload, and its first photo's thumbnail must lie
		// under the server's files download path.
		assertTrue(Run.until(() -> MyCardManager.getInstance().getCard(a).getAlbum() != null));
		Card.Photo photo = MyCardManager.getInstance().getCard(a).getAlbum().get(0);
		assertTrue(photo.thumbnail.startsWith(server.root() + "/download/files/"));
		Activity big = Run.open(new Intent(a, ShowHeadPictureActivity.class).putExtra("imageurl", photo.url));
		ImageView image = big.findViewById(R.id.image);
		assertTrue(Run.until(() -> image.getDrawable() != null));

		// The clip view size is set before the clip screen is built, with flag 1 for the
		// background.
		Constants.clipViewWeight = 200;
		Constants.clipViewHeight = 100;
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
				new Intent().putExtra("path", png.getPath()).putExtra("flag", 1)).setup().get();
		clip.findViewById(R.id.btn_clip_done).performClick();
		assertTrue(Run.until(clip::isFinishing));
		// The clip screen answers with result code 2000. Its fileUrl must equal the backgroundImg
		// the server stored.
		assertEquals(2000, shadowOf(clip).getResultCode());
		assertEquals(shadowOf(clip).getResultIntent().getStringExtra("fileUrl"), user("backgroundImg"));
	}
}
