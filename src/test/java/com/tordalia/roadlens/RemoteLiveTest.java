package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Run;
import com.tordalia.app.remoteLive.RecordVoiceView;
import com.tordalia.app.remoteLive.RemoteLiveSocket;
import com.tordalia.app.remoteLive.RemoteLiveSocketListener;
import com.tordalia.app.ui.activity.RemoteLiveActivity;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import server.CameraServer;

/**
 * Live video through the relay: refused while the data plan is used up, streamed while it lasts
 * (then stopped by the server), a held talk reaches the camera, and a dropped link puts the screen
 * back to waiting. On the camera's own Wi-Fi a photo is taken and queued for download.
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

			// hold to talk; the microphone (a device) leaves what it heard in the view's file
			shadowOf(cam.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
			RecordVoiceView voice = (RecordVoiceView) a.findViewById(R.id.voiceView);
			View talk = voice.findViewById(R.id.voice_btn);
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(1100);
			Field heard = RecordVoiceView.class.getDeclaredField("recorderFile");
			heard.setAccessible(true);
			Files.write(((File) heard.get(voice)).toPath(), "#!AMR\n".getBytes());
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			TextView status = (TextView) voice.findViewById(R.id.statusText);
			// one task at a time: the view shows the result for a second only
			for (int i = 0; i < 500 && !"发送成功".equals(status.getText().toString()); i++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
				Thread.sleep(10);
			}
			assertEquals("发送成功", status.getText().toString());

			cam.server.stop();
			assertTrue(Run.until(() -> a.findViewById(R.id.retryLayout).getVisibility() == View.GONE));
			assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
		}
	}

	@Test
	public void aStaleLiveReplyForAnotherStreamLeavesTheCurrentPictureShown() throws Exception {
		try (Cam cam = new Cam()) {
			cam.flux().addProperty("remainderFlux", "100");
			// the phone's H.264 decoder (a device): counts the video units it is given
			AtomicInteger decoded = new AtomicInteger();
			ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
				if (in.hasRemaining())
					decoded.incrementAndGet();
				out.put(in);
			}));
			RemoteLiveActivity a = (RemoteLiveActivity) Run.open(new Intent(cam.app, RemoteLiveActivity.class));
			assertTrue(Run.until(() -> RemoteLiveSocket.getInstance().isConnected()));
			TextureView live = (TextureView) ((ViewGroup) a.findViewById(R.id.vLiveLayout)).getChildAt(0);
			live.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 360);
			assertTrue(Run.until(() -> decoded.get() > 0));

			// a late reply to an earlier request, for the other camera's stream
			Field listener = RemoteLiveSocket.class.getDeclaredField("webSocketListener"), socket = RemoteLiveSocket.class.getDeclaredField("mWebSocket");
			listener.setAccessible(true);
			socket.setAccessible(true);
			((RemoteLiveSocketListener) listener.get(RemoteLiveSocket.getInstance())).onMessage((okhttp3.WebSocket) socket.get(RemoteLiveSocket.getInstance()),
					"{\"wsCmd\":\"appApplyLiveResult\",\"params\":{\"cid\":\"0123456789abcdef0123456789abcdef\",\"r\":\"0\",\"tid\":\"old\",\"ssrc\":"
							+ CameraServer.IN_CAMERA + "}}");
			int before = decoded.get();
			assertTrue(Run.until(() -> decoded.get() > before + 25)); // the next second of the current stream
		}
	}

	@Test
	public void onTheCamerasWifiAPhotoIsTakenAndQueuedForDownload() throws Exception {
		try (Cam cam = new Cam()) {
			cam.onCameraWifi();
			ActivityController<RemoteLiveActivity> c = Robolectric.buildActivity(RemoteLiveActivity.class,
					new Intent(cam.app, RemoteLiveActivity.class).putExtra("INTENT_KEY", RemoteLiveActivity.LIVE_TYPE_WIFI)).setup().visible();
			RemoteLiveActivity a = c.get();
			assertTrue(Run.until(() -> UserManager.getUser(a).getToken() != null && RemoteLiveSocket.getInstance().isConnected()));
			a.findViewById(R.id.camera2).performClick();
			a.findViewById(R.id.vPhoto).performClick();
			// the camera has it at the second query_task, 2 s later
			assertTrue(Run.until(() -> !FileInfoDao.getInstance().query("CAM20001").isEmpty()));
			FileInfo photo = FileInfoDao.getInstance().query("CAM20001").get(0);
			assertTrue(photo.getFileName().endsWith(".jpg") && photo.getDownloadurl().startsWith("http://127.0.0.1:7777/careyes/file/"));

			// back on the screen it connects anew: the replaced socket, opening late, takes nothing over
			Field listener = RemoteLiveSocket.class.getDeclaredField("webSocketListener"), socket = RemoteLiveSocket.class.getDeclaredField("mWebSocket");
			listener.setAccessible(true);
			socket.setAccessible(true);
			RemoteLiveSocketListener old = (RemoteLiveSocketListener) listener.get(RemoteLiveSocket.getInstance());
			okhttp3.WebSocket oldSocket = (okhttp3.WebSocket) socket.get(RemoteLiveSocket.getInstance());
			c.pause().stop().restart().start().resume();
			Object now = socket.get(RemoteLiveSocket.getInstance());
			RemoteLiveSocketListener current = (RemoteLiveSocketListener) listener.get(RemoteLiveSocket.getInstance());
			assertTrue(Run.until(() -> current.curSSrc != -1)); // the new socket is open and has asked for the picture
			old.onOpen(oldSocket, null);
			shadowOf(Looper.getMainLooper()).idle();
			assertSame(now, socket.get(RemoteLiveSocket.getInstance()));
		}
	}
}
