package com.tordalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** Plumbing of the start and the tests: the server stand-in, replies, screens and their texts. */
public final class Run {

	/** the server stand-in on a free loopback port, with the app's addresses pointed at it */
	public static PlatformServer server() throws Exception {
		PlatformServer s = PlatformServer.start(0);
		MyApplication.APP_URL = s.root() + "/app";
		MyApplication.UPFILE_URL = s.root() + "/upload";
		return s;
	}

	/** stores a signed-in user as the sign-in screens do (user name, password, user id) */
	public static void signIn(String userName, String password, String userId) {
		com.tordalia.app.pref.UserPrefenrence.getSharedPreferences(MyApplication.APP_CONTEXT).edit()
				.putString("username", userName).putString("password", password).putString("userId", userId).commit();
	}

	/** grants the permissions the app asks for at start */
	public static void grant() {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.CAMERA);
	}

	/** clicks the view under root that shows the text */
	public static boolean click(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (click(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** the class name of the next screen the activity starts, or null */
	public static String nextName(Activity a) throws InterruptedException {
		Intent i = next(a);
		return i == null ? null : i.getComponent().getClassName();
	}

	/** runs the main looper until cond holds (at most about 10 s) */
	public static boolean until(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(10);
		}
		return false;
	}

	/** waits for the next screen the activity starts, or null */
	public static Intent next(Activity a) throws InterruptedException {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** creates, starts and shows the screen an intent names */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent i) throws ClassNotFoundException {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().visible().get();
	}

	/** the visible texts of a view tree */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** the text of the web page at url, "" unless it is served as text/html */
	public static String page(String url) throws java.io.IOException {
		java.net.URLConnection c = new java.net.URL(url).openConnection();
		return "text/html; charset=utf-8".equals(c.getContentType()) ? new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8) : "";
	}

	/** the dialog shown last, if it still shows and is not the progress HUD */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && !(d instanceof com.tordalia.oxygen.widget.OFProgressHUD) ? d : null;
	}

	/** draws a window's view tree to target/NAME.png */
	public static void png(View decor, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(new File("target", name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
