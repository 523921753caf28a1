/*
 * Static helpers for an Android app, sharing no state between groups except two cached
 * system-service handles and the network fields overwritten on each check. They convert bitmaps to
 * JPEG bytes or Base64, parse numbers with fallbacks, and report the connection type. Other
 * helpers download an image into external storage and register it with the media store, format
 * time gaps and vehicle states from string resources, and take the pinyin initial of a name. The
 * rest store the current city in shared preferences, attach touch listeners, build and blend
 * colors, inspect APK archives and show a guest login prompt.
 */
package com.tordalia.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;

public class Utils {

	/**
	 * Compresses at JPEG quality 50, so any transparency in the bitmap is lost; getBase64Data
	 * builds on this.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}

	/**
	 * A null str throws NullPointerException from Double.parseDouble rather than returning the
	 * default; only malformed text falls back.
	 */
	public static double parseStrToDouble(String str, double defaultVale) {
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return defaultVale;
		}
	}

	/**
	 * Integer.parseInt reports null and malformed text alike as NumberFormatException, so both
	 * return defaultVale; "3.5" also gives the default.
	 */
	public static int parseStrToInteger(String str, int defaultVale) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return defaultVale;
		}
	}

	/**
	 * Both this field and mNetWorkInfo are refilled on every getNetStateType call, so they only
	 * hold the result of the latest check.
	 */
	private static ConnectivityManager connectivityManager = null;

	private static NetworkInfo mNetWorkInfo;
	private final static int NETWORK_CONNTECTION_NO = 0;
	private final static int NETWORK_CONNETCTION_WIFI = 1;
	private final static int NETWORK_CONNETCTION_MOBILE = 2;

	/**
	 * True only for Wi-Fi or mobile; any other active network type counts as no connection here.
	 */
	public static boolean getNetState(Context context) {
		return getNetStateType(context) != 0;
	}

	public static int getNetStateType(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetWorkInfo = connectivityManager.getActiveNetworkInfo();
		if (mNetWorkInfo != null && mNetWorkInfo.isAvailable()) {
			// Types 1 and 0 match ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; an available
			// network of another type falls through to NETWORK_CONNTECTION_NO.
			if (mNetWorkInfo.getType() == 1) {
				return NETWORK_CONNETCTION_WIFI;
			} else if (mNetWorkInfo.getType() == 0) {
				return NETWORK_CONNETCTION_MOBILE;
			}

		}
		return NETWORK_CONNTECTION_NO;
	}

	/**
	 * Returns the part after the last slash by trimming one segment per loop; for "a/b/c.jpg"
	 * indexOf gives 1, path becomes "b/c.jpg", then "c.jpg", then indexOf gives -1 and ++index
	 * reaches 0, ending the loop.
	 */
	public static String getPicName(String path) {
		int index = path.indexOf("/");

		// The pre-increment turns the -1 of "no slash left" into 0, which is the exit condition; a
		// path with no slash is returned whole.
		while (++index != 0) {
			path = path.substring(index);
			index = path.indexOf("/");
		}
		return path;
	}

	/**
	 * Synchronized so concurrent calls cannot write the same target file at once. Returns true
	 * only when the file is newly downloaded and inserted into the media store; an existing file,
	 * an empty path or unmounted storage all give false.
	 */
	public static synchronized boolean getUrlToFile(String path, Context context) {
		URL url = null;
		String aPath = "";
		// Without mounted external storage aPath stays empty, which the check below turns into an
		// immediate false.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			aPath = Environment.getExternalStorageDirectory() + File.separator + "4S" + File.separator + getPicName(path);
		}
		HttpURLConnection con = null;
		InputStream in = null;
		byte[] buff = new byte[1024];
		int len = 0;
		FileOutputStream out = null;
		boolean status = false;
		try {
			if (path.equals("") || aPath.equals(""))
				return status;

			url = new URL(path);
			con = (HttpURLConnection) url.openConnection();
			in = con.getInputStream();

			if (in != null) {
				File file = new File(aPath);
				// An existing file of the same name is left untouched and nothing is downloaded,
				// so status remains false.
				if (!file.exists()) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();// 创建目标文件
					out = new FileOutputStream(file);
					while ((len = in.read(buff)) != -1) {
						out.write(buff, 0, len);
					}
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
					values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
					values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
					File bf = file.getParentFile();
					// The bucket id is the hash of the lower-cased parent directory path, and the
					// display name is the lower-cased folder name.
					values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bf.toString().toLowerCase().hashCode());
					values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bf.getName().toLowerCase());
					values.put(MediaStore.Images.Media.SIZE, file.length());
					values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					status = true;
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
			// If writing had started but failed, the partly written file is closed and deleted so
			// a later call can download it again.
			if (out != null && !status) {
				try {
					out.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
				new File(aPath).delete();
			}
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	public static void hideInputMethod(Context context, EditText editText) {
		// The manager is cached from the first context passed and reused afterwards.
		if (imm == null) {
			imm = (InputMethodManager) context.getSystemService(
					Activity.INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private static InputMethodManager imm;

	public static String getNowTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowTime = sdf.format(new Date());

		return nowTime;
	}

	/**
	 * Returns t1 minus t2 as days, hours and minutes, each time first floored to whole minutes.
	 * With t1 at 10:30:59 and t2 at 08:15:10 the floors are 10:30 and 08:15, diff is 8100 seconds,
	 * giving 0 days, 2 hours and 15 minutes, so "2" plus the hour string plus "15" plus the minute
	 * string.
	 */
	public static String timeGap(String t1, String t2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = sdf.parse(t2);
			Date d2 = sdf.parse(t1);
			long d11 = d1.getTime() / 1000 - (d1.getTime() / 1000) % 60;
			long d22 = d2.getTime() / 1000 - (d2.getTime() / 1000) % 60;
			// 差值以秒为单位
			long diff = d22 - d11;
			long days = diff / (60 * 60 * 24);
			long hours = (diff % (60 * 60 * 24)) / (60 * 60);
			long minutes = (diff % (60 * 60)) / 60;
			StringBuffer sb = new StringBuffer("");
			// Zero parts are skipped, so equal times or a t1 earlier than t2 yield an empty
			// string; a parse failure returns null.
			if (days > 0) {
				sb.append(days + MyApplication.getInstance().getString(R.string.day_tian));
			}
			if (hours > 0) {
				sb.append(hours + MyApplication.getInstance().getString(com.dorsator.sdk.R.string.hour));
			}
			if (minutes > 0) {
				sb.append(minutes + MyApplication.getInstance().getString(com.dorsator.sdk.R.string.minute));
			}

			return sb.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps 0, 1 and 2 to the offline, motionless and moving status strings; any other value gives
	 * an empty string.
	 */
	public static String getOnlineState(int online) {
		if (online == 0) {
			return MyApplication.getInstance().getString(R.string.car_status_offline);
		} else if (online == 1) {
			return MyApplication.getInstance().getString(R.string.car_status_motionless);
		} else if (online == 2) {
			return MyApplication.getInstance().getString(R.string.car_status_movement);
		}
		return "";
	}

	/**
	 * Uses only the first character, so an empty string throws. Characters without a pinyin
	 * reading, where pinyin4j returns null, are kept as they are; the result is upper-cased.
	 */
	public static String getPinYinHeadChar(String str) {

		String convert = "";
		char word = str.charAt(0);
		String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
		if (pinyinArray != null) {
			convert += pinyinArray[0].charAt(0);
		} else {
			convert += word;
		}
		return convert.toUpperCase();
	}

	/**
	 * Same first-letter rule as getPinYinHeadChar but without upper-casing, and any exception,
	 * such as from empty or null input, gives "#".
	 */
	public static String getPinyinHeaderString(String inputString) {
		String resultString;
		try {
			// 取首字的拼音首字母，无拼音时取首字本身
			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(inputString.charAt(0));

			if (pinyinArray != null) {
				resultString = "" + pinyinArray[0].charAt(0);
			} else {
				resultString = "" + inputString.charAt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultString = "#";
		}
		return resultString;
	}

	/**
	 * Returns null unless name, cityId and provinceId were all stored, so a partly saved city is
	 * treated as none.
	 */
	public static CityTreeByCurrentCityBean.CityInfo getCurrentCityInfo(Context context) {

		CityTreeByCurrentCityBean.CityInfo cityInfo = new CityTreeByCurrentCityBean.CityInfo();
		SharedPreferences preferences = context.getSharedPreferences("currentCity", Context.MODE_PRIVATE);
		String name = preferences.getString("name", "");
		String cityId = preferences.getString("cityId", "");
		String provinceId = preferences.getString("provinceId", "");

		if (name.equals("") || cityId.equals("")) {
			return null;
		}
		if (provinceId.equals("")) {
			return null;
		} else {

			cityInfo.cityName = name;
			cityInfo.cityId = cityId;
			cityInfo.provinceId = provinceId;
		}

		return cityInfo;
	}

	public static void setCurrentCityInfo(CityTreeByCurrentCityBean.CityInfo cityInfo, Context context) {
		SharedPreferences preferences = context.getSharedPreferences("currentCity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", cityInfo.cityName);
		editor.putString("cityId", cityInfo.cityId);
		editor.putString("provinceId", cityInfo.provinceId);
		// commit writes synchronously, so getCurrentCityInfo sees the values as soon as this
		// returns.
		editor.commit();
	}

	public static String getCurrentCityName(Context context) {
		// Uses a preference file separate from the one for getCurrentCityInfo, so the two city
		// names are stored independently.
		SharedPreferences preferences = context.getSharedPreferences("currentCityName", Context.MODE_PRIVATE);
		return preferences.getString("name", "");
	}

	public static void setCurrentCityName(String name, Context context) {
		SharedPreferences preferences = context.getSharedPreferences("currentCityName", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", name);
		editor.commit();
	}

	/**
	 * The text color changes only on press and release; returning false lets the event reach the
	 * view's other handlers, such as click listeners.
	 */
	public static void addTouchColor(final TextView view, final int downColorId, final int upColorId, final Activity activity) {

		view.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setTextColor(activity.getResources().getColor(downColorId));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setTextColor(activity.getResources().getColor(upColorId));
				}
				return false;
			}
		});
	}

	/**
	 * 获取一个带透明份量的颜色值
	 *
	 * @param percent
	 *            透明度百分比
	 * @param originColor
	 *            原始颜色值
	 *
	 * @return 带透明份量的颜色值, 原始颜色的透明份量不计算在内
	 */
	public static int getColorWithAlpha(float percent, int originColor) {
		// percent is scaled to 0 to 255 and clamped; for 0.5, 255 * 0.5 = 127.5 truncates to 127.
		int alpha = Math.max(0, Math.min(255, (int) (255 * percent)));
		// The low 24 bits keep the original RGB and the alpha sits above them, so addition matches
		// a bitwise OR; 0.5 with 0xFF112233 gives 0x7F112233.
		int color = (0xffffff & originColor) + (alpha << 24);

		return color;
	}

	/**
	 * When the action bar's folder view is open, the first touch closes it and the rest of that
	 * gesture is consumed so the list under it does not react.
	 */
	public static void setTouchListenerForCarList(View view, final OFActionBar actionBar) {
		view.setOnTouchListener(new View.OnTouchListener() {
			// Per-listener flag marking that the current gesture began by closing the folder view;
			// it clears on ACTION_UP or ACTION_CANCEL.
			boolean stop = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (actionBar.getFolderView().getVisibility() == View.VISIBLE) {
					actionBar.getFolderView().setVisibility(View.GONE);
					stop = true;
				}
				if (stop) {
					if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
						stop = false;
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 获取天气图标
	 */
	public static int getWeatherImageNameHL(String wid) {

		int wId;
		try {
			// A non-numeric code returns a color resource id rather than a drawable.
			wId = Integer.parseInt(wid);
		} catch (NumberFormatException e) {

			return com.tordalia.vhr.R.color.trans;
		}
		// This initial value is what codes 19 and 20 return, since their case leaves id unchanged;
		// unlisted codes such as 18 take the default branch.
		int id = R.drawable.cxz_weather_snow;
		switch (wId) {
		case -999:
			id = R.drawable.cxz_weather_yin;
			break;
		case 0:
			id = R.drawable.cxz_weather_sunny;
			break;
		case 1:
			id = R.drawable.cxz_weather_cloudy;
			break;
		case 2:
			id = R.drawable.cxz_weather_yin;
			break;
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			id = R.drawable.cxz_weather_light_rain;
			break;
		case 4:
			id = R.drawable.cxz_weather_rainstorm;
			break;
		case 5:
			id = R.drawable.cxz_weather_thunderstorm;
			break;
		case 10:
		case 11:
			id = R.drawable.cxz_weather_moderate_rain;
			break;
		case 12:
			id = R.drawable.cxz_weather_heavy_rain;
			break;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			id = R.drawable.cxz_weather_zsnow;
			break;
		case 19:
		case 20:
			break;
		case 26:
		case 27:
		case 28:
			id = R.drawable.cxz_weather_dsnow;
			break;
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
			id = R.drawable.cxz_weather_yin;
			break;
		case 53:
			id = R.drawable.cxz_weather_yin;
			break;
		default:
			id = R.drawable.cxz_weather_yin;
			break;
		}
		return id;
	}

	/**
	 * 安装包是否可用
	 */
	public static boolean isApkCanInstall(Context context, String apkFilePath) {
		// Treats an archive as usable when PackageManager can parse its package info; an empty
		// path or any exception gives false.
		try {
			if (TextUtils.isEmpty(apkFilePath)) {
				return false;
			}
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 获取安装包的版本号，安装包不可用时返回 Integer.MAX_VALUE
	 */
	public static int getApkCanInstall(Context context, String apkFilePath) {
		try {
			if (TextUtils.isEmpty(apkFilePath)) {
				return Integer.MAX_VALUE;
			}
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return info.versionCode;
			}
		} catch (Exception e) {

		}
		return Integer.MAX_VALUE;
	}

	/**
	 * This function will be called to interpolate between two colors.
	 *
	 * @param fraction
	 *            The fraction from the starting to the ending values
	 * @param startValue
	 *            The start value.
	 * @param endValue
	 *            The end value.
	 * @return A value that is calculated to be the interpolated result in
	 *         linear color space.
	 */
	public static int colorEvaluator(float fraction, int startValue, int endValue) {
		// Alpha is interpolated directly, while the color channels go through an approximate 2.2
		// gamma curve.
		final float startA = ((startValue >> 24) & 0xff) / 255.0f;
		final float endA = ((endValue >> 24) & 0xff) / 255.0f;

		// Convert from sRGB to linear
		final float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, 2.2);
		final float startG = (float) Math.pow(((startValue >> 8) & 0xff) / 255.0f, 2.2);
		final float startB = (float) Math.pow((startValue & 0xff) / 255.0f, 2.2);

		final float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, 2.2);
		final float endG = (float) Math.pow(((endValue >> 8) & 0xff) / 255.0f, 2.2);
		final float endB = (float) Math.pow((endValue & 0xff) / 255.0f, 2.2);

		// Compute the interpolated color in linear space
		float a = startA + fraction * (endA - startA);
		float r = startR + fraction * (endR - startR);
		float g = startG + fraction * (endG - startG);
		float b = startB + fraction * (endB - startB);

		// Convert back to sRGB in the [0..255] range
		a = a * 255.0f;
		// Blending 0xFF000000 to 0xFFFFFFFF at fraction 0.5 gives linear 0.5, then 0.5^(1/2.2) is
		// about 0.7297, times 255 rounds to 186, so the result is 0xFFBABABA.
		r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
		g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
		b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

		// Each rounded channel is shifted into its byte; an alpha of 255 shifted by 24 gives a
		// negative int, as usual for ARGB values.
		return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
	}

	/**
	 * 游客去登陆界面
	 */
	public static void gotoLogin(final Activity activity) {
		// The dialog is built fresh on each call; only the positive button gets a listener here,
		// which dismisses the dialog and opens NewLoginActivity.
		final OFAlertDialog dialog = new OFAlertDialog(activity);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(R.string.regiter_account);
		dialog.setPositiveButton(activity.getString(R.string.register_now));
		dialog.setNegativeButton(activity.getString(R.string.stroll_again));
		dialog.setPositiveButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(activity, NewLoginActivity.class);
				activity.startActivity(intent);
			}
		});
		if (!dialog.isShowing())
			dialog.show();
	}

	public static boolean isDemo() {
		// Case-insensitive match of the stored username against "demo"; a null username gives
		// false, since equalsIgnoreCase is called on the literal.
		if ("demo".equalsIgnoreCase(MyApplication.getPref().username))
			return true;
		return false;
	}

	public static String getBase64Data(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		byte[] bytes = Utils.Bitmap2Bytes(bm);
		// Base64.DEFAULT wraps the output into lines, so callers receive line breaks within the
		// encoded JPEG.
		return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
	}
}
