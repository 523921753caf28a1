/*
 * Shows a live vehicle dashboard. On resume it resets the readouts, starts a timer that polls
 * vehicleDynamicInfo for the default car every 30 s, and registers a phone-GPS listener that
 * converts speed to km/h. uiSuccess fills the mileage, fuel, voltage, coolant and engine-speed
 * readouts and animates three progress arcs and the speed needle. GPS updates drive the needle
 * only when the car is unbound or hidden. The needle's current value lives in im_speed_indicator's
 * tag, so each new needle animation starts where the last one stopped.
 */
package com.tordalia.app.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleDynamicInfoBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.CustomInstrumentPanelProgress;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.Logs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时工况
 */
@SuppressLint("NewApi")
public class InstrumentPanelActivity extends BaseActivtiy {
	/**
	 * Needle start value used when the indicator has no tag yet, and restored by resets.
	 */
	private static final float INIT_SPEED_DEGREE = 0;
	private TextView tv_warn;
	CarInfo curCar;
	ValueAnimator speedAnimator;
	CustomInstrumentPanelProgress voltagecircle_progressview, enginspeedcircle_progressview, coolliquidcircle_progressview;

	/**
	 * Placeholder for missing readings; isInvalidEmpty treats it like an empty string.
	 */
	public static final String UNKNOW = "--";
	TextView mTxt_aveoil;

	TextView mTxt_countoil;

	TextView mTxt_miles;

	TextView mTxt_voltage;
	TextView mTxt_enginspeed;
	TextView mTxt_coolliquid;
	/**
	 * Latest phone GPS speed in km/h, written by mLocationListener and used as a fallback in
	 * uiSuccess and uiError.
	 */
	private float mSpeed;
	View vUnit1;
	View vUnit2;
	View vUnit3;

	TextView txt_speed;
	ImageView im_speed_indicator;
	ImageView im_speed_indicator_panel;
	/**
	 * Length in ms of every gauge animation, and also the location update interval.
	 */
	public static final int Time_Duration = 3000;
	/**
	 * Polling period of the timer in ms, also reused as the location HTTP timeout.
	 */
	public static final int Task_Period_Time = 30000;
	Timer mTimer;
	TimerTask mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_instrument_panel);
		curCar = MyApplication.getDefaultCar();
		setTitles(R.string.realcondition);
		// 设置右键
		if (deviceCanUse()) {
			// The detail button is added only when deviceCanUse finds the default car bound.
			setRightBtn(R.string.detailcondition, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InstrumentPanelActivity.this, RealConditionDetailActivity.class);
					startActivity(intent);
				}
			});
		}
		// Daemon timer created once here and reused by every startTask call until onDestroy
		// cancels it.
		mTimer = new Timer(true);
		mTxt_miles = (TextView) findViewById(R.id.txt_miles);
		tv_warn = (TextView) findViewById(R.id.tv_warn);
		mTxt_aveoil = (TextView) findViewById(R.id.txt_aveoil);
		mTxt_countoil = (TextView) findViewById(R.id.txt_countoil);
		txt_speed = (TextView) findViewById(R.id.txt_speed);
		im_speed_indicator = (ImageView) findViewById(R.id.im_speed_indicator);
		im_speed_indicator_panel = (ImageView) findViewById(R.id.im_speed_indicator_panel);
		// 温度
		coolliquidcircle_progressview = (CustomInstrumentPanelProgress) findViewById(R.id.coolliquidcircle_progressview);
		// The coolant arc spans -40..110 and starts empty; uiSuccess clamps to the same range
		// before animating.
		coolliquidcircle_progressview.setInitAngle(-90);
		coolliquidcircle_progressview.setMaxValue(110);
		coolliquidcircle_progressview.setMinValue(-40);
		coolliquidcircle_progressview.setCurProgress(-40);
		// 转速
		enginspeedcircle_progressview = (CustomInstrumentPanelProgress) findViewById(R.id.enginspeedcircle_progressview);
		// Engine-speed arc range 0..10000, matching the clamp in uiSuccess.
		enginspeedcircle_progressview.setMaxValue(10000);
		enginspeedcircle_progressview.setMinValue(0);
		enginspeedcircle_progressview.setInitAngle(-90);
		enginspeedcircle_progressview.setCurProgress(0);
		// 电压
		voltagecircle_progressview = (CustomInstrumentPanelProgress) findViewById(R.id.voltagecircle_progressview);
		// Voltage arc range 11..15, starting at its minimum.
		voltagecircle_progressview.setInitAngle(-90);
		voltagecircle_progressview.setMaxValue(15);
		voltagecircle_progressview.setMinValue(11);
		voltagecircle_progressview.setCurProgress(11);
		mTxt_voltage = (TextView) findViewById(R.id.txt_voltage);
		mTxt_enginspeed = (TextView) findViewById(R.id.txt_enginspeed);
		mTxt_coolliquid =(TextView) findViewById(R.id.txt_coolliquid);
		vUnit1 = findViewById(R.id.unit_1);
		vUnit2 = findViewById(R.id.unit_2);
		vUnit3 = findViewById(R.id.unit_3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Readouts and unit labels go back to placeholders, so stale values are not shown before
		// the first response arrives.
		initAllValues();
		startTask();
		// 启动定位
		LocManager instance = LocManager.getInstance();
		// 设置参数
		AMapLocationClientOption option = new AMapLocationClientOption();
		// Continuous high-accuracy fixes every Time_Duration ms; the options must be set before
		// startLocation.
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位请求超时时间
		option.setHttpTimeOut(Task_Period_Time);
		option.setOnceLocation(false);
		option.setSensorEnable(false);
		option.setInterval(Time_Duration);
		instance.setLocationOption(option);
		instance.intLocationOption();
		instance.startLocation();
		instance.addLocationListener(mLocationListener);
	}

	/** 设备是否可用 */
	private boolean deviceCanUse() {
		CarInfo defaultCar = MyApplication.getDefaultCar();
		// 设备未绑定，不可用
		if (!defaultCar.isBinded()) {
			return false;
		}
		return true;
	}

	private void startTask() {
		// A cancelled TimerTask cannot be scheduled again, so the old one is cancelled and a new
		// one built; this keeps one poll running after repeated resumes.
		if (mTimer != null) {
			if (mTask != null) {
				mTask.cancel();
			}
		}
		mTask = new TimerTask() {
			@Override
			public void run() {
				vehicleDynamicInfo();
			}
		};
		// Delay 0 sends the first request at once, then every 30 s on the timer thread.
		mTimer.schedule(mTask, 0, Task_Period_Time);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The needle and speed text are put back to 0 before teardown.
		resetSpeed();
		if (mTask != null) {
			mTask.cancel();
		}
		if (mTimer != null) {
			// After cancel, the timer discards its tasks and cannot schedule again.
			mTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 定位监听
		LocManager instance = LocManager.getInstance();
		// Only the listener is detached; the polling timer keeps running until onDestroy.
		instance.removeLocationListener(mLocationListener);
	}

	@Override
	protected void onStop() {
		// If the needle animation is still running, cancelling it fires onAnimationCancel, which
		// calls resetSpeed.
		if (speedAnimator != null)
			speedAnimator.cancel();
		super.onStop();
	}

	private void vehicleDynamicInfo() {
		// This runs on the timer thread, so the warning text is posted to the UI thread. A request
		// is made only for a bound car whose invisibleStatus is 0.
		if (curCar != null && curCar.isBinded() && curCar.invisibleStatus == 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tv_warn.setText("GPS速度可能有延迟，仅供参考!");
				}
			});
			// The reply arrives in uiSuccess, uiError or uiFailure.
			netPost("vehicleDynamicInfo", PackagePostData.vehicleDynamicInfo(curCar.objId), VehicleDynamicInfoBean.class);
		}
	}

	LocManager.LocationListener mLocationListener = new LocManager.LocationListener() {

		@Override
		public void onLocation(AMapLocation location) {
			if (location != null) {
				// m/s转km/h
				mSpeed = location.getSpeed() * 3.6f;
				getGpsSpeed();
			}
		}

		@Override
		public void onFail() {

		}

	};

	private void getGpsSpeed() {
		// The needle follows GPS directly only when there is no server feed: no car, an unbound
		// car, or invisibleStatus 1. Otherwise mSpeed is just stored for uiSuccess.
		if (curCar == null || !curCar.isBinded() || curCar.invisibleStatus == 1) {
			// 真实GPS速度
			tv_warn.setText("当前速度显示为手机GPS速度");
			float speed = mSpeed;
			// A hidden car always shows 0, and negative speeds become 0.
			if (curCar.invisibleStatus == 1 || speed < 0)
				speed = 0;

			// Capped at 240, the same ceiling uiSuccess applies to server speeds.
			if (speed > 240) {
				speed = 240;
			}
			startAnimIndicator(speed);
		}
	}

	/**
	 * Returns true for null, "" or "--".
	 */
	public boolean isInvalidEmpty(String string) {
		if (TextUtils.isEmpty(string))
			return true;
		else if (UNKNOW.equals(string))
			return true;
		else
			return false;
	}

	@Override
	public void uiSuccess(OFNetMessage response) {
		super.uiSuccess(response);

		VehicleDynamicInfoBean bean = (VehicleDynamicInfoBean) response.responsebean;
		// Mileage prefers dashboardDistance with "Km" and spaces stripped. If that is empty, "--"
		// or "0.0", it falls back to distanceTotal minus its last two characters, e.g. "1234.5km"
		// → "1234.5".
		String string1 = bean.detail.dashboardDistance;
		if (isInvalidEmpty(string1)) {
			string1 = isInvalidEmpty(bean.detail.distanceTotal) ? UNKNOW : bean.detail.distanceTotal.substring(0, bean.detail.distanceTotal.length() - 2);
		} else {
			string1 = string1.replace("Km", "").replaceAll(" ", "");
			if (string1.equals("0.0")) {
				string1 = isInvalidEmpty(bean.detail.distanceTotal) ? UNKNOW : bean.detail.distanceTotal.substring(0, bean.detail.distanceTotal.length() - 2);
			}
		}
		mTxt_miles.setText(string1);
		
		// 平均油耗
		String string2 = bean.detail.fuleConsumptionWithoutUnit;
		string2 = isInvalidEmpty(string2) ? UNKNOW : bean.detail.fuleConsumptionWithoutUnit;
		mTxt_aveoil.setText(string2);
		// 累计油耗
		string1 = bean.detail.totalFuelConsumption;
		// The last character of totalFuelConsumption is dropped before display.
		string1 = isInvalidEmpty(string1) ? UNKNOW : bean.detail.totalFuelConsumption.substring(0, bean.detail.totalFuelConsumption.length() - 1);
		mTxt_countoil.setText(string1);

		// 蓄电池电压
		string1 = TextUtils.isEmpty(bean.detail.storageBatteryVoltage) ? UNKNOW : bean.detail.storageBatteryVoltage.replace(" V", "");
		if (!UNKNOW.equalsIgnoreCase(string1))
			vUnit1.setVisibility(View.VISIBLE);
		mTxt_voltage.setText(string1);
		// 冷却液温度
		string1 = TextUtils.isEmpty(bean.detail.coolLiquidTemp) ? UNKNOW : bean.detail.coolLiquidTemp.replace(" ℃", "");
		if (!UNKNOW.equalsIgnoreCase(string1))
			vUnit3.setVisibility(View.VISIBLE);
		mTxt_coolliquid.setText(string1);
		// 发动机转速
		string1 = "";
		if (TextUtils.isEmpty(bean.detail.rotateSpeed) || UNKNOW.equalsIgnoreCase(bean.detail.rotateSpeed)){
			string1 = UNKNOW;
		}else{
			// rotateSpeed is scaled by 1000 and truncated, e.g. "1.5" → 1500.
			string1 = string1 +(int) (Float.parseFloat(bean.detail.rotateSpeed) * 1000);
			vUnit2.setVisibility(View.VISIBLE);
		}
		mTxt_enginspeed.setText(string1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		float speed;
		// For onlineStatus 2, server speed is used when posTime is empty or within 60 s of now;
		// otherwise the phone GPS speed is used. Other statuses use server speed clamped to
		// 0..240.
		if (bean.detail.onlineStatus == 2) {
			if (TextUtils.isEmpty(bean.detail.posTime)) {
				speed = bean.detail.speed;
				if (speed > 240) {
					speed = 240;
				}
				// A non-positive server speed is replaced by the phone GPS speed.
				if (speed <= 0)
					speed = mSpeed;
			} else {
				long disMS = 0;
				try {
					Date posTime = sdf.parse(bean.detail.posTime);
					disMS = posTime.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Math.abs lets a posTime slightly ahead of the device clock still count as fresh.
				if (Math.abs(System.currentTimeMillis() - disMS) < 60 * 1000) {
					speed = bean.detail.speed;
					if (speed > 240) {
						speed = 240;
					}
					if (speed <= 0)
						speed = mSpeed;
				} else {
					speed = mSpeed;
					if (speed > 240) {
						speed = 240;
					}
					if (speed <= 0)
						speed = 0;
				}
			}
		} else {
			speed = bean.detail.speed;
			if (speed > 240) {
				speed = 240;
			}
			if (speed <= 0)
				speed = 0;
		}
		startAnimIndicator(speed);

		float voltage;
		// Missing voltage defaults to the arc minimum 11. "V" is removed and parseFloat trims
		// spaces, e.g. "12.6 V" → 12.6; the result is clamped to 11..15.
		string1 = isInvalidEmpty(bean.detail.storageBatteryVoltage) ? "11" : bean.detail.storageBatteryVoltage;
		try {
			voltage = Float.parseFloat(string1.replace("V", ""));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			voltage = 11;
		}
		if (voltage < 11) {
			voltage = 11;
		} else if (voltage > 15) {
			voltage = 15;
		}
		// Each arc animates up from its minimum rather than its previous value, so it refills over
		// 3 s on every response.
		startAnim(11, voltage, voltagecircle_progressview);

		float enginspeed;
		// Engine speed in thousands, e.g. "2.3" → 2300, clamped to 0..10000; a parse error gives
		// 0.
		string1 = isInvalidEmpty(bean.detail.rotateSpeed) ? "0" : bean.detail.rotateSpeed;
		try {
			enginspeed = Float.parseFloat(string1) * 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			enginspeed = 0;
		}
		if (enginspeed < 0) {
			enginspeed = 0;
		} else if (enginspeed > 10000) {
			enginspeed = 10000;
		}
		startAnim(0, enginspeed, enginspeedcircle_progressview);

		float coolliquid;
		string1 = isInvalidEmpty(bean.detail.coolLiquidTemp) ? "-40" : bean.detail.coolLiquidTemp;
		try {
			// The regex keeps the first run of digits and dots and drops the rest; text before it
			// survives, e.g. "85 ℃" → "85" and "-5 ℃" → "-5".
			coolliquid = Float.parseFloat(string1.replaceAll("([\\d\\.]+)(.*)", "$1"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			coolliquid = -40;
		}
		if (coolliquid < -40) {
			coolliquid = -40;
		} else if (coolliquid > 110) {
			coolliquid = 110;
		}
		startAnim(-40, coolliquid, coolliquidcircle_progressview);
	}

	@Override
	public void uiError(OFNetMessage error) {
		// 真实GPS速度
		startAnimIndicator(mSpeed);
	}

	@Override
	public void uiFailure(OFNetMessage error) {
		ImageView imgIndicator = im_speed_indicator;
		// The needle drawable and its tag drop to 0 without animation; the arc and text are left
		// unchanged.
		RotateDrawable mDrawable = (RotateDrawable) imgIndicator.getBackground();
		mDrawable.setLevel(0);
		imgIndicator.setTag(INIT_SPEED_DEGREE);
	}

	/**
	 * 初始化所有视图
	 */
	private void initAllValues() {
		mTxt_miles.setText(UNKNOW);

		mTxt_aveoil.setText(UNKNOW);
		mTxt_countoil.setText(UNKNOW);
		mTxt_voltage.setText(UNKNOW);
		mTxt_enginspeed.setText(UNKNOW);
		mTxt_coolliquid.setText(UNKNOW);
		vUnit1.setVisibility(View.GONE);
		vUnit2.setVisibility(View.GONE);
		vUnit3.setVisibility(View.GONE);
	}

	private void startAnim(float start, float end, final CustomInstrumentPanelProgress customProgress) {
		// 平滑动画
		ValueAnimator progressAnim = ValueAnimator.ofFloat(start, end).setDuration(Time_Duration);
		// 平滑的过程中，要刷新视图
		progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();
				customProgress.setCurProgress(progress);
			}
		});
		progressAnim.start();
	}

	/**
	 * 启动动画旋转车速指针
	 */
	private void startAnimIndicator(float speed) {
		final ImageView imgIndicator = im_speed_indicator;
		Object object = imgIndicator.getTag();
		// The tag holds the last animated Float, so a new animation starts from the needle's
		// current position, even mid-flight.
		float preSpeed = object == null ? INIT_SPEED_DEGREE : (Float) object;
		if (speedAnimator != null) {
			// Listeners are removed before cancel, so onAnimationCancel does not run resetSpeed
			// and snap the needle to 0 before the new run.
			speedAnimator.removeAllListeners();
			speedAnimator.cancel();
		}
		speedAnimator = ValueAnimator.ofFloat(preSpeed, speed).setDuration(Time_Duration);
		Resources res = getResources();
		// One shader is built per animation and shared by every frame.
		Bitmap bitmap = ((BitmapDrawable) (res.getDrawable(R.drawable.instrument_panel))).getBitmap();
		final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();
				int angle = (int) progress;
				// The arc starts at -210° and sweeps one degree per km/h, e.g. 120 ends at -90,
				// straight up.
				ArcShape arcShape = new ArcShape(-210, angle);
				ShapeDrawable mShapeDrawable = new ShapeDrawable(arcShape);
				Paint paint = mShapeDrawable.getPaint();
				paint.setShader(bitmapShader);
				im_speed_indicator_panel.setBackground(mShapeDrawable);
				txt_speed.setText(String.valueOf(angle));

				RotateDrawable mDrawable = (RotateDrawable) imgIndicator.getBackground();
				// Level is scaled so 360° would give 10000; integer math, e.g. 120 → 3333.
				int level = angle * 10000 / 360;
				mDrawable.setLevel(level);
				Logs.d(TAG, "角度" + angle);
				// Stores the float progress so the next animation starts from here.
				imgIndicator.setTag(progress);
			}
		});
		speedAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Reached only when the animator is cancelled from outside, as in onStop; the
				// needle then returns to 0.
				resetSpeed();
			}
		});

		speedAnimator.start();
	}

	/**
	 * 重置速度指针
	 */
	private void resetSpeed() {
		// Draws the same frame as the animator would at 0 and clears the tag to the start value.
		int angle = 0;
		Resources res = getResources();
		Bitmap bitmap = ((BitmapDrawable) (res.getDrawable(R.drawable.instrument_panel))).getBitmap();
		final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		ArcShape arcShape = new ArcShape(-210, angle);
		ShapeDrawable mShapeDrawable = new ShapeDrawable(arcShape);
		Paint paint = mShapeDrawable.getPaint();
		paint.setShader(bitmapShader);
		im_speed_indicator_panel.setBackground(mShapeDrawable);
		txt_speed.setText(String.valueOf(angle));

		RotateDrawable mDrawable = (RotateDrawable) im_speed_indicator.getBackground();
		int level = angle * 10000 / 360;
		mDrawable.setLevel(level);
		im_speed_indicator.setTag(INIT_SPEED_DEGREE);
	}

	/** 转动全部指针 */
	private void rotateAllIndicator(boolean hasAnim, float degreeSpeed) {
		Logs.d(TAG, "degreeSpeed=" + degreeSpeed);
		// 车速指针
		Object object = im_speed_indicator.getTag();
		float preSpeed = object == null ? INIT_SPEED_DEGREE : (Float) object;
		// Reads the stored value and rotates the indicator about its centre (0.5, 0.5 relative to
		// itself).
		addAnimation(im_speed_indicator, true, preSpeed, degreeSpeed, 0.5f, 0.5f);
	}

	/** 指针旋转 */
	private void addAnimation(ImageView indicator, boolean hasAnim, float preValue, float finalValue, float sx, float sy) {
		RotateAnimation ra = new RotateAnimation(preValue, finalValue, Animation.RELATIVE_TO_SELF, sx, Animation.RELATIVE_TO_SELF, sy);
		// 保留动画结束的状态
		ra.setFillAfter(true);
		if (hasAnim)
			ra.setDuration(1000);
		indicator.startAnimation(ra);
		// The tag is set to the target at once, not as the rotation progresses.
		indicator.setTag(finalValue);
	}
}
