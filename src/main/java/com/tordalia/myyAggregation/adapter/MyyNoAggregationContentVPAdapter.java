/*
 * Shows one pager page per Vehicle in datas and drives live camera views and recorded clips for
 * the page the user last tapped. Inflated pages are cached by position in mSparseArrayView, and
 * each page's view carries a Holder tag that records its widgets and playback state. A tap or a
 * camera switch records playPosition and calls sendMyy, which asks OkhttpSocket for a live stream.
 * The MyyMapActivity callbacks then update only the page that is both current and at playPosition.
 * Live frames go into one shared MyyVideoDecoder, whose output surface is swapped per page. Clips
 * play in the page's MyyViewPagerlVideo.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodec;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.AppApplyLiveResult;
import com.tordalia.myyAggregation.bean.AppGlanceResult;
import com.tordalia.myyAggregation.bean.AppGlanceVideoResult;
import com.tordalia.myyAggregation.bean.AppVehicleWeather;
import com.tordalia.myyAggregation.bean.CameraVideoBean;
import com.tordalia.myyAggregation.bean.LiveBuildMp4Event;
import com.tordalia.myyAggregation.bean.LiveStopEvent;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.myyAggregation.net.OkhttpSocket;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.tordalia.myyAggregation.widget.MyyLiveTextureView;
import com.tordalia.myyAggregation.widget.MyyViewPagerlVideo;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.GenericVerticalActivity;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.video.MyyVideoDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import tordalia.video.player.PlayerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyyNoAggregationContentVPAdapter extends PagerAdapter implements MyyMapActivity.OnMyyCallBack {
	private Context mContext;
	private List<Vehicle> datas;
	private final RoadLensManager roadLensManager;
	/**
	 * Inflated page views keyed by pager position; every callback finds its Holder through this
	 * map, and destroyItem drops the entry.
	 */
	private SparseArray<View> mSparseArrayView = new SparseArray<>(50);
	/**
	 * Position of the page whose playback was last started; -1 means none, and curIsMyyView then
	 * rejects every result callback.
	 */
	private int playPosition = -1;
	ViewPager curViewPager;// 核心-这个要通过setCurViewPager传进来
	/**
	 * One decoder shared by all pages; live pages point it at their own surface through configure,
	 * and stopPlayLiveView halts it.
	 */
	MyyVideoDecoder mMyyDecorder;
	DisplayImageOptions options = ImageLoaderUtil.getOptions(R.drawable.zhanweitu3);

	/**
	 * Off-screen texture and surface that give the decoder an output target before any live page
	 * exists; both are released only in releaseVideoDecorder.
	 */
	SurfaceTexture mDefaultTexture = new SurfaceTexture(true);
	Surface mDefaultSurface = new Surface(mDefaultTexture);
	/** Output surface currently handed to the decoder for a live page. */
	private Surface mLiveSurface;

	public void setCurViewPager(ViewPager curViewPager) {
		this.curViewPager = curViewPager;
	}

	public List<Vehicle> getDatas() {
		return datas;
	}

	/**
	 * Sets up the shared decoder at construction on the default surface, sized 1280/4 by 720/4,
	 * that is 320 by 180.
	 */
	public MyyNoAggregationContentVPAdapter(Context context) {
		this.mContext = context;
		datas = new ArrayList<Vehicle>();
		roadLensManager = RoadLensManager.getInstance(mContext);
		playPosition = -1;
		mMyyDecorder = new MyyVideoDecoder(mDefaultSurface, 1280 / 4, 720 / 4);
	}

	private String myyCount = "0";

	public void setMyyCount(String myyCount) {
		this.myyCount = myyCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	// 外界调用
	public void performClick(final ViewPager vp_content_list, final int position) {
		View view = mSparseArrayView.get(position);
		if (view != null) {
			final View viewShowShare = view.findViewById(R.id.view_show_share);
			if (viewShowShare != null) {
				viewShowShare.performClick();
			}
		} else {
			vp_content_list.postDelayed(new Runnable() {
				@Override
				public void run() {
					performClick(vp_content_list, position);
				}
			}, 300);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			mSparseArrayView.remove(position);
			if (position == playPosition) {
				stopPlayLiveView();
			}
			if (datas.size() > position) {
				MyyHelper.stopMyyBackTaskByTaskId(datas.get(position).vehicleId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View v = null;
		v = mSparseArrayView.get(position);
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.item_myy_no_aggregation_content, container, false);
			mSparseArrayView.put(position, v);
			Holder holder = new Holder(v);
			v.setTag(holder);
		}

		final Holder holder = (Holder) v.getTag();
		ImageView iv_content = holder.iv_content;
		MyyViewPagerlVideo vv_video = holder.vv_video;
		final ImageView ivRefresh = (ImageView) v.findViewById(R.id.iv_refresh);
		TextView tvRealTime = (TextView) v.findViewById(R.id.tv_real_time);
		TextView tvRealTime2 = (TextView) v.findViewById(R.id.tv_real_time2);
		final TextView tvWeather = (TextView) v.findViewById(R.id.tv_weather);
		final TextView tvTemp = (TextView) v.findViewById(R.id.tv_temp);
		TextView tvSpeed = (TextView) v.findViewById(R.id.tv_speed);
		final View viewShowShare = v.findViewById(R.id.view_show_share);
		final TextView tvRecharge = (TextView) v.findViewById(R.id.tv_recharge);
		final View rlMyyRecharge = v.findViewById(R.id.rl_myy_recharge);
		final ProgressBar pbLoad = (ProgressBar) v.findViewById(R.id.pb_load);

		holder.setPlayIdle();
		ivRefresh.setVisibility(View.GONE);
		ivRefresh.setImageResource(R.drawable.btn_play);
		rlMyyRecharge.setVisibility(View.GONE);
		pbLoad.setVisibility(View.GONE);
		iv_content.setVisibility(View.VISIBLE);

		Vehicle vehicle = datas.get(position);
		holder.vehicle = vehicle;
		
		tvWeather.setVisibility(View.VISIBLE);
		tvTemp.setVisibility(View.VISIBLE);
		tvSpeed.setVisibility(View.VISIBLE);
		
		tvRealTime.setText(mContext.getString(R.string.myy_online));
		tvRealTime2.setText(mContext.getString(R.string.myy_myy));
		// The mContext cast requires the adapter to be built with a MyyMapActivity. The flag is
		// only ever set to true here, so a vehicle once marked stays marked.
		if (((MyyMapActivity) mContext).isMyCar(vehicle)) {
			vehicle.isMycar = true;
		}
		updateCameraNum(holder, vehicle);

		tvTemp.setText(mContext.getString(R.string.myy_unknow));
		tvWeather.setText(mContext.getString(R.string.myy_unknow));
		tvSpeed.setText("0KM/H");

		ivRefresh.setVisibility(View.GONE);

		iv_content.setImageResource(R.drawable.zhanweitu2);

		// The isDemo check inside the click handler can only be reached if demo mode changes after
		// the page was built, because this branch is skipped in demo mode.
		if ("0".equals(myyCount) && !ModuleManager.isDemo()) {
			rlMyyRecharge.setVisibility(View.VISIBLE);
			tvRecharge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ModuleManager.isDemo()) {
						ModuleManager.showDemoDialog(mContext);
					} else {
						Intent intent = new Intent(mContext, GenericVerticalActivity.class);
						intent.putExtra("TITLE", mContext.getString(R.string.isbuymyy));
						intent.putExtra("TYPE", Constants.TYPE_FRAGMENT_GLANCE_PKG);
						if (ModuleManager.userId != null) {
							intent.putExtra("DATA", ModuleManager.userId);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			});
		} else {
			final View itemView = v;
			// The item view is captured so clickPlayMyy reads the Holder of this exact page rather
			// than looking it up again by position.
			viewShowShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickPlayMyy(vehicle, position, itemView);
				}
			});
		}

		container.addView(v);
		return v;
	}

	/**
	 * Per-page view references and playback data, kept as the view's tag. playStatus is -1 idle, 0
	 * clip URL playing, 1 live stream, and 2 live stopped with an MP4 URL ready in url.
	 */
	static class Holder {
		public ImageView iv_content;
		public MyyViewPagerlVideo vv_video;
		public ImageView iv_refresh;
		public boolean isplay = false;
		public int playStatus = -1;
		public Vehicle vehicle;
		public FrameLayout videoLayout;
		public TextView tv_real_time;
		public TextView tv_real_time2;
		public TextView tv_weather;
		public TextView tv_temp;
		public TextView tv_speed;
		public View view_show_share;
		public TextView tv_recharge;
		public View rl_myy_recharge;
		public ProgressBar pb_load;
		/**
		 * Speed, url, resourceFileId, fileTime and extra are filled by the result callbacks and
		 * later packed into the Resource sent to the detail screen.
		 */
		public String speed;
		public String vehicleAltitude;
		public String url;
		public MyyLiveTextureView myyLiveVideo;
		public View fl_left;
		public String resourceFileId;
		public MyyHelper.Extra extra;
		public String fileTime;
		public View changeCamera;// 切换按钮

		/**
		 * The iv_refresh, view_show_share and the other looked-up fields are cached once per
		 * inflated view, so instantiateItem may reset them on every bind without searching again.
		 */
		public Holder(View v) {
			iv_content = (ImageView) v.findViewById(R.id.iv_content);
			vv_video = (MyyViewPagerlVideo) v.findViewById(R.id.vv_video);
			iv_refresh = (ImageView) v.findViewById(R.id.iv_refresh);
			tv_real_time = (TextView) v.findViewById(R.id.tv_real_time);
			tv_real_time2 = (TextView) v.findViewById(R.id.tv_real_time2);
			tv_weather = (TextView) v.findViewById(R.id.tv_weather);
			tv_temp = (TextView) v.findViewById(R.id.tv_temp);
			tv_speed = (TextView) v.findViewById(R.id.tv_speed);
			view_show_share = v.findViewById(R.id.view_show_share);
			tv_recharge = (TextView) v.findViewById(R.id.tv_recharge);
			rl_myy_recharge = v.findViewById(R.id.rl_myy_recharge);
			pb_load = (ProgressBar) v.findViewById(R.id.pb_load);
			changeCamera = v.findViewById(R.id.mycar_switch);
			fl_left = v.findViewById(R.id.fl_left);
			videoLayout = (FrameLayout) v.findViewById(R.id.liveVideoLayout);
		}

		public void setPlayIdle() {
			playStatus = -1;
		}

		public void setPlayUrl() {
			playStatus = 0;
		}

		public void setPlayLive() {
			playStatus = 1;
		}

		public void setPlayLiveStop() {
			playStatus = 2;
		}

		public boolean isPlayLive() {
			return playStatus == 1;
		}

		public boolean isPlayLiveStop() {
			return playStatus == 2;
		}

		public boolean isPlayUrl() {
			return playStatus == 0;
		}

		/**
		 * Shows or hides the frame holding the live TextureView; initPlVideo hides it while
		 * setUrlVideoVisible shows the clip player, so only one of the two is visible.
		 */
		public void setLiveVideoVisible(boolean visible) {
			if (visible) {
				videoLayout.setVisibility(View.VISIBLE);
			} else {
				videoLayout.setVisibility(View.GONE);
			}
		}

		public void setUrlVideoVisible(boolean visible) {
			if (visible) {
				vv_video.setVisibility(View.VISIBLE);
			} else {
				vv_video.setVisibility(View.GONE);
			}
		}

	}

	// 点击中间按钮播放短视频
	private void clickPlayMyy(final Vehicle vehicle, final int playPosition, View rootView) {
		if (vehicle == null) {
			return;
		}
		if ("0".equals(vehicle.glanceStatus)) {
			Toast.makeText(mContext, mContext.getString(R.string.toast_myy_offline), Toast.LENGTH_SHORT).show();
			return;
		}
		View view = rootView;// view就是跟mSparseArrayView.get(position出来的V一样
		if (view.getTag() == null) {
			return;
		}
		final Holder holder = (Holder) view.getTag();
		// Recorded before any branch so later socket results are matched to this page by
		// curIsMyyView.
		this.playPosition = playPosition;
		if (holder.isPlayLive()) {
			stopPlayLiveView();
			MyyHelper.goToMyyDetailAty((FragmentActivity) mContext, Resource.cloneFromVehicle(vehicle, curSsrc + "", holder.resourceFileId, holder.extra.weather, holder.extra.outsideAirTemp,
					holder.fileTime, holder.speed, "-2"));
		} else if (holder.isPlayUrl()) {
			MyyHelper.goToMyyDetailAty((FragmentActivity) mContext,
					Resource.cloneFromVehicle(vehicle, holder.url, holder.resourceFileId, holder.extra.weather, holder.extra.outsideAirTemp, holder.fileTime, holder.speed, "-1"));
		} else if (holder.isPlayLiveStop()) {
			MyyHelper.goToMyyDetailAty((FragmentActivity) mContext,
					Resource.cloneFromVehicle(vehicle, holder.url, holder.resourceFileId, holder.extra.weather, holder.extra.outsideAirTemp, holder.fileTime, holder.speed, "-1"));
		} else {
			sendMyy(holder, vehicle, vehicle.cameraChannelId);
		}
	}

	@Override
	public void onRecievePic(ViewPager vp_content_list, AppGlanceResult result) {
		ViewPager vp = vp_content_list;
		int position = vp.getCurrentItem();
		if (!curIsMyyView(position)) {
			return;
		}
		View view = mSparseArrayView.get(position);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			holder.iv_content.setVisibility(View.VISIBLE);
			if (result.bitmap != null) {
				holder.iv_content.setImageBitmap(result.bitmap);
			} else {
				ImageLoader.getInstance().displayImage(result.params.picurl, holder.iv_content, ImageLoaderUtil.getOptions(R.drawable.zhanweitu2));
			}
		}
	}

	// 处理天气温度
	private void dealWeatherData(Holder holder, String weather, String outsideAirTemp) {
		if (holder.extra == null) {
			holder.extra = new MyyHelper.Extra();
		}
		holder.extra.weather = weather;
		holder.extra.outsideAirTemp = outsideAirTemp;
		if (!TextUtils.isEmpty(holder.extra.weather)) {
			holder.tv_weather.setText(holder.extra.weather);
		} else {
			holder.tv_weather.setText(mContext.getString(R.string.myy_unknow));
		}

		if (!TextUtils.isEmpty(holder.extra.outsideAirTemp)) {
			holder.tv_temp.setText(holder.extra.outsideAirTemp);
		} else {
			holder.tv_temp.setText(mContext.getString(R.string.myy_unknow));
		}
	}

	@Override
	public void onRecieveWeather(ViewPager vp_content_list, AppVehicleWeather result) {
		final ViewPager vp_content = vp_content_list;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}
		View view = mSparseArrayView.get(curPosition);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			dealWeatherData(holder, result.params.w, result.params.at);

		}
	}

	/**
	 * Copies position and weather from a live response into Extra; the text views are updated
	 * separately by dealWeatherData.
	 */
	private void createWeatherData(Holder holder, AppApplyLiveResult result) {
		if (holder.extra == null) {
			holder.extra = new MyyHelper.Extra();
		}
		holder.extra.lat = result.params.lat;
		holder.extra.lng = result.params.lng;
		holder.extra.weather = result.params.w;
		holder.extra.outsideAirTemp = result.params.at;
	}

	@Override
	public void onRecieveLiveVideo(ViewPager vp_content_list, AppApplyLiveResult result) {
		ViewPager vp_content = vp_content_list;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}

		View view = mSparseArrayView.get(curPosition);
		if (view != null) {
			final Holder holder = (Holder) view.getTag();
			String r = result.params.r;
			createWeatherData(holder, result);
			if (!TextUtils.isEmpty(result.params.sp)) {
				holder.speed = result.params.sp;
				holder.tv_speed.setText(holder.speed + "KM/H");
			} else {
				holder.tv_speed.setText("0KM/H");
			}
			dealWeatherData(holder, result.params.w, result.params.at);
			holder.fileTime = result.params.fileTime;

			if ("0".equalsIgnoreCase(r)) {
				curSsrc = result.params.ssrc;
				holder.iv_refresh.setVisibility(View.GONE);
				holder.setUrlVideoVisible(false);
				holder.setLiveVideoVisible(true);

				// Any TextureView left from an earlier live session is dropped so the layout holds
				// only the one created next.
				holder.videoLayout.removeAllViewsInLayout();
				MyyLiveTextureView textureView = new MyyLiveTextureView(mContext);

				holder.videoLayout.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				holder.setPlayLive();

				// A new TextureView usually has no surface until it is attached and laid out, so
				// most sessions take the listener branch below. Both branches clear the old frame
				// and point the decoder at the new surface before starting it.
				if (textureView.isAvailable()) {
					Logs.d("myy", "----textureView isAvailable");
					mMyyDecorder.clearFrame();
					Surface surface = new Surface(textureView.getSurfaceTexture());
					mMyyDecorder.configure(surface);
					setLiveSurface(surface);
					if (!mMyyDecorder.isStartDecoder()) {
						mMyyDecorder.start();
					}
				} else {
					textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
						@Override
						public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

							Logs.d("myy", "----textureView onSurfaceTextureSizeChanged");
						}

						@Override
						public void onSurfaceTextureUpdated(SurfaceTexture surface) {

							Logs.d("myy", "----textureView onSurfaceTextureUpdated");
						}

						@Override
						public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

							Logs.d("myy", "----textureView onSurfaceTextureDestroyed");
							return true;
						}

						@Override
						public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
							Logs.d("myy", "----textureView onSurfaceTextureAvailable");
							mMyyDecorder.clearFrame();
							Surface dSurface = new Surface(surface);
							mMyyDecorder.configure(dSurface);
							setLiveSurface(dSurface);
							// On each rendered frame the placeholder image and spinner are hidden;
							// the visibility checks skip the setter once both are already gone.
							mMyyDecorder.setFrameCallBack(new MyyVideoDecoder.FrameCallBack() {
								@Override
								public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
									if (view != null) {
										final Holder holder = (Holder) view.getTag();
										if (holder.iv_content.getVisibility() != View.GONE) {
											holder.iv_content.setVisibility(View.GONE);
										}
										if (holder.pb_load.getVisibility() != View.GONE) {
											holder.pb_load.setVisibility(View.GONE);
										}
									}
								}
							});

							if (!mMyyDecorder.isStartDecoder()) {
								mMyyDecorder.start();
							}
						}
					});
				}

			} else if ("6".equalsIgnoreCase(r)) {
				createWeatherData(holder, result);
				holder.url = result.params.mp4;
				holder.iv_refresh.setVisibility(View.GONE);
				holder.iv_content.setVisibility(View.VISIBLE);
				holder.pb_load.setVisibility(View.VISIBLE);

				holder.vv_video.setvGuestViewShow(true);
				// A null rid means playStart reports no consumption for this MP4.
				initPlVideo(holder, null);
			} else {
				Toast.makeText(mContext, result.params.rn, Toast.LENGTH_SHORT).show();
				holder.iv_content.setVisibility(View.VISIBLE);
				holder.pb_load.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Detaches the frame callback before stopping so no further frames toggle page views, then
	 * clears the last drawn frame. Called before every new request, on stop events, and when the
	 * playing page is destroyed.
	 */
	private void stopPlayLiveView() {
		mMyyDecorder.setFrameCallBack(null);
		mMyyDecorder.stopDecoder();
		mMyyDecorder.clearFrame();
	}

	/**
	 * Releases the previously held live surface before keeping the new one, so at most one live
	 * Surface is held at a time; passing null just releases the current one.
	 */
	private void setLiveSurface(Surface surface) {
		if (mLiveSurface != null) {
			mLiveSurface.release();
		}
		mLiveSurface = surface;
	}

	private void clearLiveView(TextureView textureView) {
		Canvas canvas = textureView.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			textureView.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Final teardown: the decoder is stopped and released before the surfaces it renders into are
	 * released. The adapter cannot play live video afterwards.
	 */
	public void releaseVideoDecorder() {
		mMyyDecorder.stopDecoder();
		mMyyDecorder.release();
		setLiveSurface(null);
		mDefaultSurface.release();
		mDefaultTexture.release();
	}

	/**
	 * Stream id of the live session accepted by onRecieveFrameData; -1 after resetCurSsrc, so no
	 * frames pass until a live reply with r "0" sets it.
	 */
	int curSsrc = -1;

	@Override
	public void onRecieveFrameData(byte[] data, int ssrc) {
		ViewPager vp_content = curViewPager;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}

		if (ssrc == curSsrc) {
			View view = mSparseArrayView.get(curPosition);
			mMyyDecorder.onFrame(data);
		}
	}

	@Override
	public void onRecieveStopLive(LiveStopEvent event) {
		if (event.params.cid.equalsIgnoreCase(OkhttpSocket.getinstance().getCid())) {
			stopPlayLiveView();
			if (playPosition == -1) {
				return;
			}
			View view = mSparseArrayView.get(playPosition);
			if (view != null) {
				Holder holder = (Holder) view.getTag();
				if ("0".equalsIgnoreCase(event.params.r)) {
					holder.iv_content.setVisibility(View.GONE);
					holder.iv_refresh.setVisibility(View.VISIBLE);
					holder.pb_load.setVisibility(View.GONE);
					holder.setPlayIdle();
				} else {
					Toast.makeText(mContext, event.params.rn, Toast.LENGTH_SHORT).show();
					holder.iv_content.setVisibility(View.VISIBLE);
					holder.iv_refresh.setVisibility(View.GONE);
					holder.pb_load.setVisibility(View.GONE);
					holder.setPlayIdle();
				}
			}
		}
	}

	@Override
	public void onBuildMp4Event(LiveBuildMp4Event event) {
		if (event.params.cid.equalsIgnoreCase(OkhttpSocket.getinstance().getCid())) {
			if (playPosition == -1) {
				return;
			}
			View view = mSparseArrayView.get(playPosition);
			if (view != null) {
				Holder holder = (Holder) view.getTag();
				holder.url = event.params.playURL;
				holder.setPlayLiveStop();// mp4地址出来了
			}
		}
	}

	@Override
	public void onRecieveVideo(ViewPager vp_content_list, AppGlanceVideoResult result) {
		ViewPager vp_content = vp_content_list;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}

		View view = mSparseArrayView.get(curPosition);
		if (view != null) {
			final Holder holder = (Holder) view.getTag();
			holder.iv_refresh.setVisibility(View.GONE);
			holder.iv_content.setVisibility(View.VISIBLE);
			holder.vv_video.setVisibility(View.VISIBLE);
			holder.videoLayout.setVisibility(View.GONE);
			holder.pb_load.setVisibility(View.VISIBLE);
			holder.setPlayUrl();

			holder.url = result.params.v;
			holder.fileTime = result.params.t;
			holder.resourceFileId = result.params.rid;

			// Speed is truncated to whole units, e.g. "72.9" becomes "72". If parsing fails, the
			// Holder keeps its previous speed, and the label falls back to "0KM/H" only when that
			// is empty too.
			if (!TextUtils.isEmpty(result.params.sp)) {
				try {
					holder.speed = (int) Double.parseDouble(result.params.sp) + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!TextUtils.isEmpty(holder.speed)) {
				holder.tv_speed.setText(holder.speed + "KM/H");
			} else {
				holder.tv_speed.setText("0KM/H");
			}

			if (holder.extra == null) {
				holder.extra = new MyyHelper.Extra();
			}
			// rid is passed on so playStart can report consumption of this resource once playback
			// begins.
			initPlVideo(holder, result.params.rid);
		}
	}

	@Override
	public void onRecieveTimeOut(ViewPager vp_content_list, String err) {
		ViewPager vp_content = vp_content_list;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}
		View view = mSparseArrayView.get(curPosition);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			Toast.makeText(mContext, mContext.getString(R.string.myy_failure), Toast.LENGTH_SHORT).show();
			holder.iv_refresh.setVisibility(View.GONE);
			holder.vv_video.setVisibility(View.GONE);
			holder.iv_content.setVisibility(View.VISIBLE);
			holder.pb_load.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRecieveError(ViewPager vp_content_list, String err) {
		ViewPager vp_content = vp_content_list;
		int curPosition = vp_content.getCurrentItem();
		if (!curIsMyyView(curPosition)) {
			return;
		}
		View view = mSparseArrayView.get(curPosition);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
			holder.iv_refresh.setVisibility(View.GONE);
			holder.vv_video.setVisibility(View.GONE);
			holder.iv_content.setVisibility(View.VISIBLE);
			holder.pb_load.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a playing clip is paused; a live page is left as is.
	 */
	public void pauseVideo() {
		if (playPosition == -1) {
			return;
		}
		View view = mSparseArrayView.get(playPosition);
		Holder holder = view != null ? (Holder) view.getTag() : null;
		if (holder != null) {
			MyyViewPagerlVideo vv_video = holder.vv_video;
			if (vv_video != null && holder.isPlayUrl()) {
				vv_video.onVideoPause();
			} else if (holder.isPlayLive()) {
			}
		}
	}

	/**
	 * Resuming restarts the clip from its URL through initPlVideo with a null rid, so consumption
	 * is not reported again.
	 */
	public void resumeVideo() {
		if (playPosition == -1) {
			return;
		}
		View view = mSparseArrayView.get(playPosition);
		final Holder holder = view != null ? (Holder) view.getTag() : null;
		if (view != null && holder != null) {
			MyyViewPagerlVideo vv_video = (MyyViewPagerlVideo) view.findViewById(R.id.vv_video);
			ProgressBar pb_load = (ProgressBar) view.findViewById(R.id.pb_load);
			ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
			if (holder.isPlayUrl()) {
				pb_load.setVisibility(View.VISIBLE);
				iv_content.setVisibility(View.VISIBLE);
				initPlVideo(holder, null);
			}
		}
	}

	/**
	 * Resets the clip player and stops the live decoder for the playing page, then clears
	 * playPosition, after which every result callback is ignored until the next tap.
	 */
	public void reStopVideo() {
		if (playPosition == -1) { return; }
		View view = mSparseArrayView.get(playPosition);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			if (holder != null) {
				holder.vv_video.onVideoReset();
				ImageView iv_refresh = holder.iv_refresh;
				View view_show_share = holder.view_show_share;
				ProgressBar pb_load = holder.pb_load;
				ImageView iv_content = holder.iv_content;
				holder.setPlayIdle();
				stopPlayLiveView();
				iv_content.setVisibility(View.VISIBLE);
			}
		}
		playPosition = -1;
	}

	/**
	 * True only when a page is playing, it is the requested position, and the hosting activity is
	 * not finishing, e.g. playPosition 3 with current item 3 passes and current item 4 fails.
	 */
	private boolean curIsMyyView(int position) {
		if (playPosition == -1) { return false; }
		if (position == playPosition && ! ((FragmentActivity) mContext).isFinishing()) {
			return true;
		}
		return false;
	}

	/**
	 * Re-evaluates the camera switch for a cached page, used when the vehicle's camera list
	 * changes.
	 */
	public void updateItem(int position) {
		View view = mSparseArrayView.get(position);
		if (view != null) {
			Holder holder = (Holder) view.getTag();
			updateCameraNum(holder, holder.vehicle);
		}
	}

	/**
	 * For the user's own car with a cached camera list, shows the switch button when there are
	 * more than one camera. Each camera is marked shouldPlay when its channel equals the vehicle's
	 * channel, and the first camera is marked when none match. Other vehicles hide the button.
	 */
	private void updateCameraNum(final Holder holder, Vehicle vehicle) {
		if (vehicle.isMycar) {
			final CameraVideoBean bean = MyyMapActivity.cacheMyCamera.get(vehicle.vehicleId);
			if (bean != null) {
				if(bean.detail.cameraList.size()>1){
					holder.changeCamera.setVisibility(View.VISIBLE);
					boolean isVehiclePlaying = false;
					for (CameraVideoBean.CameraListBean cameraListBean : bean.detail.cameraList) {
						cameraListBean.shouldPlay = cameraListBean.cameraChannelId.equalsIgnoreCase(holder.vehicle.cameraChannelId);
						if (cameraListBean.shouldPlay) {
							isVehiclePlaying = true;
						}
					}
					if (!isVehiclePlaying) {
						//没有与当前通道匹配的摄像头，默认播放第一个
						bean.detail.cameraList.get(0).shouldPlay = true;
					}
				}else{
					holder.changeCamera.setVisibility(View.GONE);
				}
			
			holder.changeCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With more than two cameras a picker is shown; with exactly two the tap swaps
					// shouldPlay to the other camera and requests live on it at the current page.
					if (bean.detail.cameraList.size() > 2) {
						//创建弹出菜单
						createCameraMenu(holder,bean);
					} else if (bean.detail.cameraList.size() == 2) {
						CameraVideoBean.CameraListBean otherCamera = null;
						for (CameraVideoBean.CameraListBean cameraListBean : bean.detail.cameraList) {
							if (cameraListBean.shouldPlay) {
								//需要播放的清除状态
								cameraListBean.shouldPlay = false;
							} else {
								//其他相机暂时存起来
								otherCamera = cameraListBean;
							}
						}
						if (otherCamera != null) {
							otherCamera.shouldPlay = true;
							// playPosition is moved to the current pager item so the new live
							// reply is accepted for this page.
							playPosition = curViewPager.getCurrentItem();
							sendMyy(holder, holder.vehicle, otherCamera.cameraChannelId);
						}
					}
				}
			});
			}
		} else {
			holder.changeCamera.setVisibility(View.GONE);
		}
	}

	/**
	 * Pops up a horizontal camera list whose item taps move shouldPlay to the chosen camera and
	 * request live on its channel; choosing the already playing camera does nothing.
	 */
	private void createCameraMenu(final Holder holder,final CameraVideoBean bean) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.camera_pop_layout, null);
		RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		final CameraPopAdapter adapter = new CameraPopAdapter(bean.detail.cameraList);
		recyclerview.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				CameraVideoBean.CameraListBean bean = adapter.getData().get(position);
				if (bean.shouldPlay) {
					return;
				}
				for (Object c : adapter.getData()) {
					((CameraVideoBean.CameraListBean) c).shouldPlay = false;
				}
				bean.shouldPlay = true;
				adapter.notifyDataSetChanged();
				playPosition = curViewPager.getCurrentItem();
				sendMyy(holder, holder.vehicle, bean.cameraChannelId);
			}
		});
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final int[] locations = new int[2];
		holder.changeCamera.getLocationOnScreen(locations);
		// The popup view is measured unconstrained before display because it has no size yet. It
		// is placed left of the switch button, centred on it vertically, e.g. button at (1000,
		// 400), 60 high, popup 300 by 100 gives (700, 380).
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		window.showAtLocation(curViewPager, Gravity.NO_GRAVITY, locations[0] - view.getMeasuredWidth(), locations[1] + holder.changeCamera.getMeasuredHeight() / 2 - view.getMeasuredHeight() / 2);
	}

	/**
	 * Switches the page from live to clip mode and plays holder.url on a loop. Must be called
	 * after holder.url is set.
	 */
	private void initPlVideo(final Holder holder, final String rid) {
		holder.setLiveVideoVisible(false);
		holder.setUrlVideoVisible(true);
		holder.setPlayUrl();
		holder.vv_video.setPlayerAdapter(new PlayerAdapter() {

			@Override
			public void playStart() {
				// The first start hides spinner and placeholder. With a resource id it reports
				// consumption, and on success asks MyyMapActivity to refresh the remaining count.
				super.playStart();
				holder.pb_load.setVisibility(View.GONE);
				holder.iv_content.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(rid)) {
					MyyHelper.getGlanceConsume((FragmentActivity) mContext, ModuleManager.userId, rid, new MyyHelper.GlanceConsumeCallBack() {
						@Override
						public void consumeSuccess() {
							((MyyMapActivity) mContext).getMyyCount();
						}

						@Override
						public void consumeFali() {

						}

					});

				}
			}

			@Override
			public void playError() {
				super.playError();
				holder.pb_load.setVisibility(View.GONE);
				holder.iv_content.setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
			}

		});
		holder.vv_video.setLooping(true);
		holder.vv_video.setupUrl(holder.url);
		holder.vv_video.startPlayLogic();
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	/**
	 * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged;
	 * cached views are reused through mSparseArrayView.
	 */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	public void resetCurSsrc() {
		curSsrc = -1;
	}

	/**
	 * Clears any running live decode and shows the loading state before asking the socket for a
	 * live stream of the given device channel. curSsrc is reset so no stale frames reach the
	 * decoder before onRecieveLiveVideo supplies the new stream. When the socket is disconnected
	 * only a toast is shown and the spinner stays visible.
	 */
	public void sendMyy(Holder holder, Vehicle vehicle, String cameraChannelId) {
		stopPlayLiveView();
		holder.iv_refresh.setVisibility(View.GONE);
		holder.pb_load.setVisibility(View.VISIBLE);
		holder.iv_content.setVisibility(View.VISIBLE);
		holder.iv_content.setImageResource(R.drawable.zhanweitu2);
		resetCurSsrc();

		if (OkhttpSocket.getinstance().isConnected()) {
			OkhttpSocket.getinstance().iWantMyyLive(vehicle.deviceId, cameraChannelId);
		} else {
			Toast.makeText(mContext, "瞄一眼连接断开", Toast.LENGTH_SHORT).show();
		}

	}

}
