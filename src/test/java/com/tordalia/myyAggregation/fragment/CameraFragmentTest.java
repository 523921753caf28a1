/*
 * Exercises the camera screen's capture-and-release flow and checks what its upload leaves on the
 * server. open builds the activity, lets queued work run, and then calls surfaceCreated on every
 * callback of the preview's fake holder, because Robolectric never creates a real surface. tap
 * sends a down and an up at the same point, which makes a short press; the video test instead
 * idles the main looper for three seconds between the two to make a long press. uploaded waits
 * until the screen finishes with RESULT_OK, takes the event id from the returned
 * UploadtakealookBean, and looks up the matching record in the server's myyResources collection.
 */
package com.tordalia.myyAggregation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tordalia.myyAggregation.Myy;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.CameraActivity;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;


/** The camera (the stand-in in stubs/camera): two photos, one card deleted and only the other uploaded; a video shared. */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
	Myy myy;

	@Before
	public void setUp() throws Exception {
		myy = new Myy();
	}

	@After
	public void tearDown() {
		myy.close();
	}

	private static void tap(View v) {
		// Both events have time 0, so the press lasts no time and counts as a tap, not a hold.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** the camera screen, its preview surface shown */
	private static CameraActivity open() throws Exception {
		CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().visible().get();
		Myy.until(() -> true);
		SurfaceHolder holder = ((SquareCameraPreview) a.findViewById(R.id.camera_preview_view)).getSurfaceView().getHolder();
		// The registered callbacks are told a surface exists only when the test calls them here.
		for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())
			c.surfaceCreated(holder);
		return a;
	}

	/** the road-view resource the screen's upload made */
	private JsonObject uploaded(CameraActivity a) throws Exception {
		// The screen finishing is the sign that the upload is done and the result is set.
		assertTrue(Myy.until(a::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		UploadtakealookBean up = (UploadtakealookBean) shadowOf(a).getResultIntent().getSerializableExtra(CameraFragment.UPLOAD_IMG_KEY);
		// The record is found by the event id taken from the bean's detail.
		return myy.server.state.find("myyResources", "id", up.detail.userPhoneTakealookEventId);
	}

	@Test
	public void aDeletedCardIsNotUploaded() throws Exception {
		CameraActivity a = open();
		// a shot goes to the release panel when its countdown ends; "continue" adds a second one
		ViewGroup cards = (ViewGroup) a.findViewById(R.id.myy_takephoto_release_recyclerview);
		View panel = a.findViewById(R.id.myy_takephoto_release_rela);
		tap(a.findViewById(R.id.capture_image_button));
		assertTrue(Myy.until(() -> panel.getVisibility() == View.VISIBLE));
		a.findViewById(R.id.myy_continue_takephoto).performClick();
		tap(a.findViewById(R.id.capture_image_button));
		// Two cards appear only after the second countdown ends, so the test waits for both
		// conditions rather than for the panel alone.
		assertTrue(Myy.until(() -> panel.getVisibility() == View.VISIBLE && cards.getChildCount() == 2));

		// This button on the first card deletes it, leaving one card; a picList of size 1 then
		// shows the deleted photo was not uploaded.
		cards.getChildAt(0).findViewById(R.id.item_showpicture_ib).performClick();
		a.findViewById(R.id.myy_takephoto_release_ib_rela).performClick();
		assertEquals(1, uploaded(a).getAsJsonArray("picList").size());
	}

	@Test
	public void aVideoHeldThreeSecondsIsSharedAsAVideo() throws Exception {
		CameraActivity a = open();
		View shot = a.findViewById(R.id.capture_image_button);
		shot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The main looper's clock moves three seconds while the finger is still down, which turns
		// the press into a video recording.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		View panel = a.findViewById(R.id.myy_takephoto_release_rela);
		assertTrue(Myy.until(() -> panel.getVisibility() == View.VISIBLE));
		a.findViewById(R.id.myy_takephoto_release_ib_rela).performClick();
		// The record made for the shared video carries fileType "2".
		assertEquals("2", uploaded(a).get("fileType").getAsString());
	}
}
