package com.tordalia.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.apai.vmaster.R;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.oxygen.bean.CarInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: server addresses read from the one setting R.string.server_root, device facts,
 * the three preference stores, the default and current car and the image loader.
 */
public class MyApplication extends Application {
	public static String APP_URL;
	public static String UPFILE_URL;
	public static String peccquery_url;
	public static String peccquery_update_url;
	public static String daijia_url;
	public static Context APP_CONTEXT;
	public static String imei = "";
	public static String imsi = "";
	public static String mac = "";
	public static String deviceName = Build.MODEL;
	public static String sdk = String.valueOf(Build.VERSION.SDK_INT);
	public static HashMap<String, Integer> messageCounts = new HashMap<String, Integer>();
	public static int screenWidth;
	public static int screenHeight;
	public static float MAPZOOM = 15f;
	public static float zoomLevel = 15f;
	public static int isRefresh;
	public static int notificationNum;
	public static int CAR_4S_TYPE;
	public static boolean TagEdit;

	private static MyApplication instance;
	private static UserPrefenrence userPref;
	private static InitPrefenrence initPref;
	private static NavigatePrefenrence navPref;
	private static CarInfo defaultCar;
	private static CarInfo currentCar;
	private static final Map<String, Object> transfer = new HashMap<String, Object>();

	public ArrayList<CarInfo> carList = new ArrayList<CarInfo>();
	private boolean xmppRunning;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		APP_CONTEXT = getApplicationContext();
		userPref = null;
		initPref = null;
		navPref = null;
		defaultCar = null;
		currentCar = null;
		String root = getString(R.string.server_root);
		APP_URL = root + "/app";
		UPFILE_URL = root + "/upload";
		peccquery_url = root + "/peccquery";
		peccquery_update_url = root + "/peccquery/update";
		daijia_url = root + "/daijia?lat=%s&lng=%s";
		com.tordalia.roadlens.Constants.SOCKET_ROOT_URL = "ws" + root.substring(root.indexOf(':')) + "/ws?client=app";
		com.tordalia.roadlens.Constants.SERVICE_UP_LOAD = UPFILE_URL;
		com.tordalia.roadlens.manager.NetManager.init(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		SharedPreferences imi = getIMIPreference();
		imei = imi.getString("imei", "");
		imsi = imi.getString("imsi", "");
		mac = imi.getString("mac", "");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		com.dorsator.sdk.HUDSDK.init(this);
		// apps targeting API 26+ get no CONNECTIVITY_CHANGE through the manifest: registered here
		registerReceiver(new com.tordalia.app.receiver.NetChangeReceiver(), new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static UserPrefenrence getPref() {
		if (userPref == null) {
			userPref = new UserPrefenrence(APP_CONTEXT);
		}
		return userPref;
	}

	public static InitPrefenrence getInitPref() {
		if (initPref == null) {
			initPref = new InitPrefenrence(APP_CONTEXT);
		}
		return initPref;
	}

	public static NavigatePrefenrence getNavPref() {
		if (navPref == null) {
			navPref = new NavigatePrefenrence(APP_CONTEXT);
		}
		return navPref;
	}

	public static SharedPreferences getIMIPreference() {
		return APP_CONTEXT.getSharedPreferences("imi", Context.MODE_PRIVATE);
	}

	/**
	 * The car set last, else the stored cars' one under defaultPrivObjId, else the first stored car;
	 * null when no car is stored.
	 */
	public static CarInfo getDefaultCar() {
		if (defaultCar == null) {
			UserPrefenrence pref = getPref();
			if (pref.privateCars != null && !pref.privateCars.isEmpty()) {
				defaultCar = pref.privateCars.get(0);
				for (CarInfo car : pref.privateCars) {
					if (TextUtils.equals(car.objId, pref.defaultPrivObjId)) {
						defaultCar = car;
					}
				}
			}
		}
		return defaultCar;
	}

	public static void setDefaultCar(CarInfo car) {
		defaultCar = car;
	}

	/** The car a map screen shows; the default car until one is set. */
	public static CarInfo getCurrentCar() {
		return currentCar != null ? currentCar : getDefaultCar();
	}

	public static void setCurrentCar(CarInfo car) {
		currentCar = car;
	}

	/** Asks the main screen to load the car list again. */
	public static void sendRefreshCar() {
		APP_CONTEXT.sendBroadcast(new Intent("com.tordalia.cars.receiver").setPackage(APP_CONTEXT.getPackageName()));
	}

	/** Hands an object to the next screen. */
	public static void putToTransfer(String key, Object value) {
		transfer.put(key, value);
	}

	public static void putData(String key, Object value) {
		transfer.put(key, value);
	}

	/** The object the last screen handed over under the key, or null. */
	public static Object getFromTransfer(String key) {
		return transfer.get(key);
	}

	public static int getMessageAllCount() {
		int count = 0;
		if (messageCounts != null) {
			for (Integer c : messageCounts.values()) {
				count += c == null ? 0 : c;
			}
		}
		return count;
	}

	/** The chat link is a stand-in: it only records whether it should be running. */
	public void startXmppService() {
		xmppRunning = true;
	}

	public void stopXmppService() {
		xmppRunning = false;
	}
}
