package com.tordalia.app.scancar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;

import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Base of a camera screen. The camera is a device, so here it is a stand-in (not a real camera):
 * the preview shows one frame, a picture captures it as a JPEG and hands it to onPictureTaken as
 * the camera would; the frame is the one a test feeds, else a blank grey one. The torch is a flag.
 */
public abstract class BaseCameraFragment extends BaseFragment implements Camera.PictureCallback {
	private static Bitmap fed;
	protected boolean torchOn;

	/** Stand-in: the picture the camera sees from now on (null: a blank one). */
	public static void feed(Bitmap frame) {
		fed = frame;
	}

	private static Bitmap frame() {
		if (fed == null) {
			Bitmap blank = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			blank.eraseColor(Color.GRAY);
			return blank;
		}
		return fed;
	}

	protected void initPreView(SquareCameraPreview preview) {
		preview.setBackground(new BitmapDrawable(getResources(), frame()));
	}

	protected void takePicture() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		frame().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		onPictureTaken(jpeg.toByteArray(), null);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		createPicBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	protected void openTorchMode() {
		torchOn = true;
	}

	protected void closeTorchMode() {
		torchOn = false;
	}

	/** the picture taken */
	abstract void createPicBitmap(Bitmap bitmap);

	/** of a real camera's capture sizes, the one to use */
	protected abstract Camera.Size getBestCapture(List<Camera.Size> sizeList);
}
