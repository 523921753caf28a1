/*
 * Runs a camera capture for one activity: rcCamera either launches the capture into a cache file
 * or asks for the permission. onPermissionsDenied offers the settings page after a permanent
 * refusal, and onActivityResult routes the return to the callback. The instance keeps the settings
 * request code and the target file between these calls, so rcCamera must run first.
 */
package com.tordalia.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.apai.vmaster.R;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;

/**
 * Takes a photo with the system camera, asking for the camera permission first; a permanent
 * refusal offers the settings page, whose return comes back under the settings request code.
 */
public class SystemCameraUtil {
	/**
	 * Receives the outcomes that onActivityResult sorts out: the settings return or the taken
	 * photo.
	 */
	public interface CameraCallBack {
		void onSettingBack(int settingRequestCode);

		void onPicToken(File f);
	}

	private final Activity activity;
	/**
	 * Stays -1 until rcCamera sets it; the settings dialog and onActivityResult both use it.
	 */
	private int settingsCode = -1;
	/**
	 * Target file of the last capture launch; it stays null while the permission is not held.
	 */
	private File photo;

	public SystemCameraUtil(Activity activity) {
		this.activity = activity;
	}

	/** Opens the camera for requestCode, or asks for the permission under requestCode. */
	public void rcCamera(int requestCode, int settingsRequestCode) {
		// Stored before the permission check, so that a later denial can open settings under this
		// code.
		settingsCode = settingsRequestCode;
		if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
			// The name depends only on requestCode, so a repeat capture with the same code
			// overwrites the earlier file.
			photo = FileUtils.createTmpFile(activity, "camera_" + requestCode + ".jpg");
			// The camera app writes the full image to this content URI. The authority must match a
			// FileProvider declared for the app, or getUriForFile throws.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.dorsator.help.fileprovider", photo)), requestCode);
		} else {
			// The permission request reuses the camera's request code; the host has to pass a
			// refusal on to onPermissionsDenied.
			EasyPermissions.requestPermissions(activity, activity.getString(R.string.core_camera_rationale), requestCode,
					Manifest.permission.CAMERA);
		}
	}

	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// The dialog appears only after a "don't ask again" refusal; an ordinary refusal does
		// nothing here.
		if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
			new AppSettingsDialog.Builder(activity, activity.getString(R.string.core_camera_rationale))
					.setPositiveButton(activity.getString(R.string.alert_ok))
					.setNegativeButton(activity.getString(R.string.alert_cancel), null)
					.setRequestCode(settingsCode).build().show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, CameraCallBack callBack) {
		// The settings return is checked first. Any other code with RESULT_OK and an existing file
		// counts as a finished photo.
		if (requestCode == settingsCode) {
			callBack.onSettingBack(requestCode);
		} else if (resultCode == Activity.RESULT_OK && photo != null && photo.exists()) {
			callBack.onPicToken(photo);
		}
	}
}
