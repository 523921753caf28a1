package com.tordalia.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Device facts, keyboard, dialling, sharing, install and small text and picture helpers. */
public class AndroidUtils {
	/** Above this many kilobytes a picture is compressed further. */
	private static final int MAX_KB = 200;

	public static boolean isStringEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean isUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	public static String encodeParam(String s) {
		try {
			return s == null ? null : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** A displacement shown with its unit, e.g. "1.6" -> "1.6L". */
	public static String getFormatL(String value) {
		return isStringEmpty(value) || value.endsWith("L") ? value : value + "L";
	}

	/** A displacement as sent, without its unit. */
	public static String getDisFormatL(String value) {
		return value != null && value.endsWith("L") ? value.substring(0, value.length() - 1) : value;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenInfoWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The device id: the phone's IMEI when it may be read, else the Android id. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMEI(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (Exception e) {
			// no permission or no phone
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMSI(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** Android no longer tells apps the MAC address; the fixed answer it gives instead. */
	public static String getLocalMacAddress(Context context) {
		return "02:00:00:00:00:00";
	}

	/** 1 on Wi-Fi, 2 on a mobile network, 0 when offline. */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.APP_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static void hideSoftKeyboard(View view) {
		hideInputMethod(view.getContext(), view);
	}

	public static void hideInputMethod(Context context, View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void startDial(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Opens the installer for the downloaded APK at path, handed on through the app's file provider. */
	public static void update(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context, "com.dorsator.help.fileprovider", new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
	}

	/** Shares text through the phone's share sheet. */
	public static void ShareSDK(Activity activity, String title, String imagePath, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/** A static map picture of the point, from the server of the app. */
	public static String getGaodeUrl(String latitude, String longitude, int width, int height) {
		return MyApplication.APP_CONTEXT.getString(R.string.server_root) + "/staticmap?location=" + longitude + ","
				+ latitude + "&size=" + width + "*" + height;
	}

	/** Lowers the JPEG quality until the picture is at most MAX_KB. */
	public static Bitmap comp(Bitmap bitmap) {
		return BitmapFactory.decodeStream(new ByteArrayInputStream(compressToLimit(bitmap).toByteArray()));
	}

	/** The picture as JPEG bytes, its quality lowered until it is at most MAX_KB. */
	private static ByteArrayOutputStream compressToLimit(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}

	/** Writes the picture as a JPEG in the app's cache and returns its path ("" when it fails). */
	public static String saveMyBitmap(Context context, Bitmap bitmap) {
		File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
		return writeJpeg(bitmap, file) ? file.getPath() : "";
	}

	/** Compresses the picture file in place when it is larger than MAX_KB. */
	public static void dealWithPicture(String filePath) {
		File file = new File(filePath);
		if (file.length() / 1024 > MAX_KB) {
			ByteArrayOutputStream jpeg = compressToLimit(BitmapFactory.decodeFile(filePath));
			try (FileOutputStream out = new FileOutputStream(file)) {
				jpeg.writeTo(out);
			} catch (IOException e) {
				// the picture stays as it was written
			}
		}
	}

	private static boolean writeJpeg(Bitmap bitmap, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}
	}
}
