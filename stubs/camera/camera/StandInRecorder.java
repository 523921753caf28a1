/*
 * A stand-in for the phone's recorder (MediaRecorder; not a real encoder), part of the camera
 * stand-in: a recording from the camera leaves, when it stops, a file at its output path holding
 * the frame the camera sees (StandInCamera) as a JPEG. Other recordings (the microphone) write nothing.
 */
package camera;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class StandInRecorder extends ShadowMediaRecorder {

	@Implementation
	protected void stop() {
		boolean video = getState() == STATE_RECORDING && getVideoSource() == MediaRecorder.VideoSource.CAMERA;
		super.stop();
		if (video)
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(StandInCamera.jpeg());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
	}
}
