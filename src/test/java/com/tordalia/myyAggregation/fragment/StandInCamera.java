package com.tordalia.myyAggregation.fragment;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * A stand-in for the phone's camera (a device): one back camera that offers a 16:9 preview, autofocus and a torch,
 * and every picture it takes is one stand-in frame, a small grey JPEG.
 */
@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {

	/** one back camera, its sensor turned 90 degrees as in most phones */
	@Implementation
	protected static void getCameraInfo(int id, Camera.CameraInfo info) {
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
	}

	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters p = super.getParameters();
		p.set("preview-size-values", "1280x720,640x480");
		p.set("focus-mode-values", "auto,continuous-picture");
		p.set("flash-mode-values", "off,torch");
		return p;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
		Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xff808080);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
		jpeg.onPictureTaken(out.toByteArray(), null);
	}
}
