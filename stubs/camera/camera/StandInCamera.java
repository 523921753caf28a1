/*
 * A stand-in for the phone's camera (a device; not a real camera), a Robolectric shadow of
 * android.hardware.Camera applied to the start and every test (src/test/resources/robolectric.properties):
 * one back camera with 16:9 preview and picture sizes, autofocus and a torch; every picture it takes is the
 * frame it sees, the one a test or the start feeds (feed), else a small grey one.
 */
package camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {
	private static Bitmap fed;
	@RealObject
	private Camera real;

	/** what the camera sees from now on (null: a grey frame) */
	public static void feed(Bitmap frame) {
		fed = frame;
	}

	/** the frame the camera sees, as a JPEG */
	static byte[] jpeg() {
		Bitmap frame = fed;
		if (frame == null) {
			frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
			frame.eraseColor(0xff808080);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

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
		p.set("picture-size-values", "1280x720,800x600,640x480,320x240");
		p.set("focus-mode-values", "auto,continuous-picture");
		p.set("flash-mode-values", "off,torch");
		return p;
	}

	/** as the real camera's: the JPEG one below */
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		takePicture(shutter, raw, null, jpeg);
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
		jpeg.onPictureTaken(jpeg(), real);
	}
}
