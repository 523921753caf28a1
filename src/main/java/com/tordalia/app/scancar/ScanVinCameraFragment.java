/*
 * Shows a camera preview with capture, torch and back controls, and turns a captured picture into
 * a VIN returned to the calling activity. When the base class hands over a bitmap through
 * createPicBitmap, the bitmap is Base64- and URL-encoded off the main thread and then posted as a
 * "vinRecognition" request. The network callback uiSuccess picks out that request by name, puts
 * the recognized VIN in the result intent and finishes the activity. getBestCapture picks the
 * camera size closest to the screen, comparing each size with the screen's dimensions swapped.
 */
package com.tordalia.app.scancar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.VinRecognitionBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.myyAggregation.util.ScreenUtil;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;
import com.tordalia.oxygen.util.Logs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ScanVinCameraFragment extends BaseCameraFragment {

	public static final String KEY_CAR_DATA = "SCAN_CAR";
	public static final int REQUEST_CLIP_IMAGE = 8;

	SquareCameraPreview vCameraPreview;
	protected View vBack;
	View vTakePic;
	ImageView image;
	CheckBox torth;
	Bitmap bitmap2;
	String tempPath;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.scan_vin_layout, null, false);
		vCameraPreview = (SquareCameraPreview) view.findViewById(R.id.preview);
		vTakePic = view.findViewById(R.id.takePic);
		image = (ImageView) view.findViewById(com.tordalia.vhr.R.id.image);
		torth = (CheckBox) view.findViewById(R.id.torth);
		vBack = view.findViewById(com.tordalia.vhr.R.id.actionbar_left_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPreView(vCameraPreview);
		tempPath = new File(getContext().getExternalCacheDir(), "chosen.jpg").getPath();
		vTakePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takePicture();
			}
		});
		torth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Torch state follows the checkbox, so unchecking turns the light off.
				if (isChecked) {
					openTorchMode();
				} else {
					closeTorchMode();
				}
			}
		});
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
				getActivity().finish();
			}
		});
	}

	@Override
	void createPicBitmap(final Bitmap bitmap) {
		// A null bitmap is ignored before the progress HUD is shown.
		if (bitmap == null) {
			return;
		}
		showProgressHUD("");
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> e) throws Exception {
				// Encoding a full bitmap is heavy, so it runs on the computation scheduler;
				// URL-encoding escapes Base64 characters such as +, / and =.
				e.onNext(URLEncoder.encode(Utils.getBase64Data(bitmap)));
			}
		}).subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String bytes) throws Exception {
						// Delivered on the main thread, where the request is started.
						vinRecognition(bytes);
					}
				});

	}

	private void vinRecognition(String base64) {
		// The "vinRecognition" tag is what uiSuccess matches to recognise this reply.
		netPost("vinRecognition", PackagePostData.vinRecognition(base64, null), VinRecognitionBean.class);
	}


	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// All requests report through this callback, so only replies tagged "vinRecognition" are
		// handled here.
		if (msg.threadName.equalsIgnoreCase("vinRecognition")) {
			VinRecognitionBean vinRecognitionBean = (VinRecognitionBean) msg.responsebean;
			Intent intent = new Intent();
			// The caller reads the VIN from the "SCAN_RESULT" extra.
			intent.putExtra("SCAN_RESULT", vinRecognitionBean.detail.vin);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		super.onPictureTaken(data, camera);
	}

	@Override
	protected Camera.Size getBestCapture(List<Camera.Size> sizeList) {
		int screenHeight = ScreenUtil.getScreenHeight(getActivity());
		int screenWidth = ScreenUtil.getScreenWidth(getActivity());
		List<Camera.Size> sizeArray = new ArrayList();

		Camera.Size bestSize = null;
		int maxDiff = Integer.MAX_VALUE;
		Logs.i(TAG, "screen:" + screenHeight + "-" + screenWidth);
		for (Camera.Size size : sizeList) {
			Logs.i(TAG, "sort size.width:" + (size.width) + "-" + (size.height));

			// Camera sizes are landscape while the screen is measured in portrait, so the axes are
			// crossed. With a 1080x1920 screen, a 1920x1080 size scores 0, and 1280x720 scores
			// |720-1080| + |1280-1920| = 1000. Strict less-than keeps the earlier size on ties.
			int sizeDiff = Math.abs(size.height - screenWidth) + Math.abs(size.width - screenHeight);
			if (sizeDiff < maxDiff) {
				maxDiff = sizeDiff;
				bestSize = size;
			}

		}
		Logs.i(TAG, "best size" + bestSize.width + "--" + bestSize.height);
		return bestSize;

	}


}
