package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.ui.activity.RemoteLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live video through the relay: refused while the data plan is used up, streamed while it lasts
 * (then stopped by the server), and a dropped link puts the screen back to waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLiveTest {
	private static final String LOW = "设备剩余流量较低,为保障行自侠基本功能,暂无法使用直播";

	@Test
	public void liveRunsOnlyWhileTheDataPlanLastsAndWaitsAgainWhenTheLinkDrops() throws Exception {
		try (Cam cam = new Cam()) {
			RemoteLiveActivity a = (RemoteLiveActivity) Run.open(new Intent(cam.app, RemoteLiveActivity.class));
			TextView error = (TextView) a.findViewById(R.id.vErrorText);
			assertTrue(Run.until(() -> LOW.equals(error.getText().toString()) && Run.dialog() != null));
			Run.dialog().dismiss();

			cam.flux().addProperty("remainderFlux", "1");
			error.setText("");
			a.findViewById(R.id.vErrorFresh).performClick();
			// the texture's surface comes (the renderer) before the frames
			TextureView live = (TextureView) ((ViewGroup) a.findViewById(R.id.vLiveLayout)).getChildAt(0);
			live.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 360);
			assertTrue(Run.until(() -> LOW.equals(error.getText().toString())));
			assertEquals("1", cam.flux().get("usedFlux").getAsString());

			cam.server.stop();
			assertTrue(Run.until(() -> a.findViewById(R.id.retryLayout).getVisibility() == View.GONE));
			assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
		}
	}
}
