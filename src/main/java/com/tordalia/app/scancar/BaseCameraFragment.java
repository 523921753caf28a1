package com.tordalia.app.scancar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;

import java.io.IOException;
import java.util.List;

/**
 * Base of a camera screen: the back camera's preview on the screen's SquareCameraPreview; a picture
 * taken hands its JPEG to onPictureTaken; the torch is the camera's flash mode. The camera is
 * released while the screen is paused, opened again on resume, and released with the view.
 */
public abstract class BaseCameraFragment extends BaseFragment implements Camera.PictureCallback, SurfaceHolder.Callback {
	protected Camera mCamera;
	private SquareCameraPreview mPreview;
	private String torchMode;

	protected void initPreView(SquareCameraPreview preview) {
		mPreview = preview;
		mCamera = Camera.open();
		Camera.Parameters p = mCamera.getParameters();
		Camera.Size size = getBestCapture(p.getSupportedPictureSizes());
		p.setPictureSize(size.width, size.height);
		mCamera.setParameters(p);
		preview.getSurfaceView().getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	protected void takePicture() {
		if (mCamera == null) {
			return;
		}
		mCamera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		camera.startPreview(); // the preview stops at each picture
		createPicBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	protected void openTorchMode() {
		flashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	protected void closeTorchMode() {
		flashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void flashMode(String mode) {
		torchMode = mode;
		Camera.Parameters p = mCamera.getParameters();
		p.setFlashMode(mode);
		mCamera.setParameters(p);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mCamera == null && mPreview != null) {
			initPreView(mPreview);
			if (torchMode != null)
				flashMode(torchMode);
			SurfaceHolder holder = mPreview.getSurfaceView().getHolder();
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				surfaceCreated(holder);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPreview = null;
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	/** the picture taken */
	abstract void createPicBitmap(Bitmap bitmap);

	/** of a real camera's capture sizes, the one to use */
	protected abstract Camera.Size getBestCapture(List<Camera.Size> sizeList);
}
