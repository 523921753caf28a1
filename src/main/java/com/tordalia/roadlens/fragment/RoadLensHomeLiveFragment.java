/*
 * Camera panel shown over the car map. onCreateView builds a 4:3 TextureView whose surface owns a
 * MyyVideoDecoder, plus four buttons that call onFunction with 1 to 4. onStartPlay logs in to the
 * camera through loader 0 and opens the websocket for the car's user. It asks for the live view
 * once the socket opens, and each frame that arrives is fed to the decoder. The playing flag is
 * shared: the surface callback starts decoding only while it is set, and onStopPlay clears it,
 * closes the socket and stops the decoder. The listeners tell the host to fold the panel, when
 * play state changes (1 or 0) and when an unstarted decoder receives a frame.
 */
package com.tordalia.roadlens.fragment;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.callback.FunctionClickCallBack;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.livivideo.RoadLensWebSocketListener;
import com.tordalia.roadlens.livivideo.RoadLiveTextureView;
import com.tordalia.roadlens.livivideo.RoadlensOkhttpSocket;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.tordalia.roadlens.video.MyyVideoDecoder;

import okhttp3.WebSocket;
import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.util.CodeException;

/**
 * The camera panel of the car map: on the camera's own Wi-Fi it logs in to the camera and plays its
 * front view (its websocket on 8887); its buttons start that view ("1"), open the settings ("2") and the album
 * ("3") and fold the panel away.
 */
public class RoadLensHomeLiveFragment extends BaseFragment {
	/** what the panel needs: the Wi-Fi name is readable only with location access */
	public static final String[] mPermissions = { Manifest.permission.ACCESS_FINE_LOCATION };
	public static int isNanJing = 0;
	/**
	 * Built on the looper of the thread that constructs the fragment; it moves the socket's open
	 * event back onto that thread.
	 */
	private final Handler handler = new Handler();
	private FunctionClickCallBack functionClickCallBack;
	private MapTranspateListener mapTranspateListener;
	private CbShowListener cbShowListener;
	private ChangeWindowListener changeWindowListener;
	private RoadLiveTextureView liveView;
	private MyyVideoDecoder decoder;
	/**
	 * Set from onStartPlay until onStopPlay; it blocks a second start and tells a newly available
	 * surface whether to start decoding.
	 */
	private boolean playing;

	public interface MapTranspateListener {
		void OnMapTranspateListener();
	}

	public interface CbShowListener {
		void OnCbShow(int cb_status);
	}

	public interface ChangeWindowListener {
		void OnChangeWindow();
	}

	public RoadLensHomeLiveFragment() {
	}

	public RoadLensHomeLiveFragment(FunctionClickCallBack functionClickCallBack) {
		this.functionClickCallBack = functionClickCallBack;
	}

	public void setnMapTranspateListener(MapTranspateListener l) {
		mapTranspateListener = l;
	}

	public void setOnCbShowListener(CbShowListener l) {
		cbShowListener = l;
	}

	public void setOnChangeWindowListener(ChangeWindowListener l) {
		changeWindowListener = l;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		// the panel is as high as the camera's 4:3 picture, and the map below it keeps the rest
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		liveView = new RoadLiveTextureView(getActivity());
		// Height is three quarters of the screen width, so a 1080 px wide screen gives 810 px,
		// matching the decoder's 480x360 frames.
		root.addView(liveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 3 / 4));
		liveView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				// Each new surface gets its own decoder for 480x360 frames, started at once only
				// if play began before the surface existed.
				decoder = new MyyVideoDecoder(new Surface(surface), 480, 360);
				if (playing) {
					decoder.startDecoder();
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// Released and nulled with the surface, so onFrame drops frames until a new
				// surface arrives; returning true lets the view free the texture.
				if (decoder != null) {
					decoder.release();
					decoder = null;
				}
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});
		LinearLayout buttons = new LinearLayout(getActivity());
		String[] names = { "直播", "设置", "相册", "收起" };
		for (int i = 0; i < names.length; i++) {
			Button b = new Button(getActivity());
			b.setText(names[i]);
			// Button order gives the types: live 1, settings 2, album 3, fold 4.
			final String type = "" + (i + 1);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFunction(type);
				}
			});
			buttons.addView(b);
		}
		root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	private void onFunction(String type) {
		// Without a CarUnit as DATA an empty car is passed on, so the opened screens get null ids.
		CarUnit car = getSerializable() instanceof CarUnit ? (CarUnit) getSerializable() : new CarUnit();
		// Fold goes only to the map listener and skips the function callback.
		if ("4".equals(type)) {
			if (mapTranspateListener != null) {
				mapTranspateListener.OnMapTranspateListener();
			}
			return;
		}
		if (functionClickCallBack != null) {
			functionClickCallBack.functionCallBack(type);
		}
		if ("1".equals(type)) {
			onStartPlay();
		} else if ("2".equals(type)) {
			startVerticalActivity(getActivity(), "路眼设置", Constants.TYPE_FRAGMENT_SETTING, car);
		} else {
			// Type 3 and any value other than 1 and 2 open the album.
			startVerticalActivity(getActivity(), "相册", Constants.TYPE_FRAGMENT_PHOTO, car);
		}
	}

	/** Connects to the camera when the phone is on its Wi-Fi and asks for the front view. */
	public void onStartPlay() {
		// Nothing happens while already playing or when the phone is not on the camera's Wi-Fi;
		// playing is set before connecting, so a second tap during setup does nothing.
		if (playing || !RoadLensUtils.isRoadWifi(getActivity())) {
			return;
		}
		playing = true;
		CarUnit car = getSerializable() instanceof CarUnit ? (CarUnit) getSerializable() : new CarUnit();
		// The login runs alongside the socket connection; nothing here waits for its token.
		loginCareyes(car.deviceId);
		RoadlensOkhttpSocket.getinstance().RunScoket(RoadlensOkhttpSocket.createUrl(car.userId), new RoadLensWebSocketListener.RoadlensWebScoketCallBack() {
			@Override
			public void onOpen(WebSocket webSocket) {
				// the socket counts as connected only once this callback has returned
				handler.post(new Runnable() {
					@Override
					public void run() {
						RoadlensOkhttpSocket.getinstance().iWantLive("0");
					}
				});
			}

			@Override
			public void onFailure(WebSocket webSocket, Throwable t) {
			}

			@Override
			public void onFrame(byte[] frameData) {
				// Frames that arrive while there is no surface are dropped.
				if (decoder != null) {
					// OnChangeWindow fires only for a frame that finds the decoder not started;
					// startDecoder is then called for each frame that finds a decoder.
					if (!decoder.isStartDecoder() && changeWindowListener != null) {
						changeWindowListener.OnChangeWindow();
					}
					decoder.startDecoder();
					decoder.onFrame(frameData);
				}
			}

			@Override
			public void cameraNumCallBack(int cameraNum) {
			}
		});
		// Reports 1 to the host once connecting has begun; onStopPlay reports 0.
		if (cbShowListener != null) {
			cbShowListener.OnCbShow(1);
		}
	}

	/** Logs in to the camera as the live screen does (RemoteLiveActivity.loginCareyes): its settings and files need the token. */
	private void loginCareyes(final String deviceId) {
		getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesUser>() {
			@Override
			public Loader<LoaderResult<CareyesUser>> onCreateLoader(int id, Bundle args) {
				return new CareyesLoginLoader(getActivity(), deviceId);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesUser>> loader, CareyesUser data, boolean same) {
				// Stores the camera id that the login itself returned.
				keep(data, data.deviceId);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesUser>> loader, Exception e, boolean same) {
				// a refused login that still carries the camera's answer is kept too
				if (e instanceof CodeException && ((CodeException) e).getData() != null) {
					CareyesUser data = (CareyesUser) ((CodeException) e).getData();
					// Prefers the camera's own id and falls back to the requested deviceId when
					// that is empty.
					keep(data, TextUtils.isEmpty(data.deviceId) ? deviceId : data.deviceId);
				}
			}

			private void keep(CareyesUser user, String id) {
				// Destroying loader 0 keeps a restart from delivering the same login again.
				getLoaderManager().destroyLoader(0);
				SPManager.setDeviceId(getActivity(), id);
				SPManager.setOwnDeviceId(getActivity(), id); // the car map's camera is the user's own
				UserManager.setUser(getActivity(), user);
			}
		});
	}

	public void onResumePlay() {
		// Restarts decoding only when a stream is on and a surface exists.
		if (playing && decoder != null) {
			decoder.startDecoder();
		}
	}

	public void onStopPlay() {
		if (!playing) {
			return;
		}
		playing = false;
		// Closing the socket ends the frame flow; the decoder is stopped and cleared but kept,
		// since the surface callback owns its release.
		RoadlensOkhttpSocket.getinstance().closeSocket();
		if (decoder != null) {
			decoder.stopDecoder();
			decoder.clearFrame();
		}
		if (cbShowListener != null) {
			cbShowListener.OnCbShow(0);
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the stream before the views go, so the socket does not keep feeding a decoder
		// whose surface is gone.
		onStopPlay();
		super.onDestroyView();
	}
}
