/*
 * Scans codes by taking a full camera picture every half second instead of reading preview frames.
 * ZXing's MultiFormatReader decodes each picture. A hit sets RESULT_OK with the text under
 * SCAN_RESULT and finishes the activity; NotFoundException schedules the next shot on the preview
 * view. The schedule is cleared and restarted on resume, and it is cleared before the view is
 * destroyed.
 */
package com.tordalia.app.scancar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;

import java.util.List;

/**
 * The code scanner of ScanActivity: the camera's pictures, one each half second, read with ZXing
 * until one holds a code (a QR or bar code); its text goes back as SCAN_RESULT.
 */
public class ScanCodeFragment extends BaseCameraFragment {
	private static final long FRAME_GAP = 500;
	private View preview;
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			takePicture();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SquareCameraPreview(getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		preview = view;
		initPreView((SquareCameraPreview) view);
		preview.postDelayed(nextFrame, FRAME_GAP);
	}

	@Override
	void createPicBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// RGBLuminanceSource takes packed ARGB ints, so the whole bitmap is copied row by row
		// (stride w) into one array of w*h pixels.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
			getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
			getActivity().finish();
		} catch (NotFoundException e) {
			preview.postDelayed(nextFrame, FRAME_GAP);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first leaves at most one pending shot when a resume follows the post made in
		// onViewCreated.
		preview.removeCallbacks(nextFrame);
		preview.postDelayed(nextFrame, FRAME_GAP);
	}

	@Override
	public void onDestroyView() {
		preview.removeCallbacks(nextFrame);
		super.onDestroyView();
	}

	/** the smallest: enough for a code, the quickest to read */
	@Override
	protected Camera.Size getBestCapture(List<Camera.Size> sizeList) {
		// Keeps the first size with the least area, so ties go to the earlier entry; 640x480 beats
		// 1280x720.
		Camera.Size best = sizeList.get(0);
		for (Camera.Size size : sizeList)
			if (size.width * size.height < best.width * best.height)
				best = size;
		return best;
	}
}
