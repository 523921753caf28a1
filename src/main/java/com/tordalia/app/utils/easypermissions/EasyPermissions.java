/*
 * Checks runtime permissions and requests them from an Activity or a support Fragment. It sorts
 * the results into granted and denied lists for PermissionCallbacks receivers. When the whole
 * request is granted, it also runs, through reflection, each no-argument method marked
 * @AfterPermissionGranted with the matching request code.
 */
package com.tordalia.app.utils.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests from an Activity or a support Fragment, and the results
 * handed to PermissionCallbacks and to @AfterPermissionGranted methods.
 */
public class EasyPermissions {
	/**
	 * Hosts implement this to receive the split lists from onRequestPermissionsResult.
	 */
	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	/**
	 * Stops at the first permission not granted; an empty list gives true.
	 */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Asks for perms; when all are held already, the result arrives at once as granted. */
	public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
		Context context = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
		if (hasPermissions(context, perms)) {
			// A new int array holds zeros, which equal PERMISSION_GRANTED, so every permission is
			// reported as granted without a system prompt.
			int[] results = new int[perms.length];
			onRequestPermissionsResult(requestCode, perms, results, host);
		} else if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
		} else {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		}
	}

	/**
	 * grantResults must be at least as long as permissions. Each callback method is called only
	 * for a non-empty list, so a mixed result calls both.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			// Annotated methods run only when every permission was granted and there was at least
			// one, for any receiver, callbacks or not. For example, results {GRANTED, DENIED} call
			// both callbacks but no annotated method.
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/** True when one of perms was refused with "don't ask again". */
	public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
		for (String perm : perms) {
			// Returns true at the first permission for which no rationale would be shown, which is
			// what the platform reports after a "don't ask again" refusal. An empty list gives
			// false.
			boolean rationale = host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
					: ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
			if (!rationale) {
				return true;
			}
		}
		return false;
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		// Walks the class and its superclasses up to Object, so inherited and private annotated
		// methods are found too.
		for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
				if (ann != null && ann.value() == requestCode) {
					try {
						method.setAccessible(true);
						// The method is invoked with no arguments; one that takes arguments, or
						// throws, ends in a RuntimeException.
						method.invoke(receiver);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
