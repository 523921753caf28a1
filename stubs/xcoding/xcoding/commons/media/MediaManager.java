/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.media;

import android.hardware.Camera;

import java.util.List;

public final class MediaManager {
    private MediaManager() {}

    /**
     * The largest video size the camera supports with at most maxPixels pixels, else its smallest size;
     * preview sizes stand in when the camera lists no separate video sizes. Null if it lists neither.
     */
    public static Camera.Size getCameraVideoSize(Camera camera, int maxPixels) {
        Camera.Parameters p = camera.getParameters();
        List<Camera.Size> sizes = p.getSupportedVideoSizes();
        if (sizes == null) sizes = p.getSupportedPreviewSizes();
        if (sizes == null) return null;
        Camera.Size best = null, smallest = null;
        for (Camera.Size s : sizes) {
            int px = s.width * s.height;
            if (px <= maxPixels && (best == null || px > best.width * best.height)) best = s;
            if (smallest == null || px < smallest.width * smallest.height) smallest = s;
        }
        return best != null ? best : smallest;
    }
}
