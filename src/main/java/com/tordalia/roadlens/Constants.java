package com.tordalia.roadlens;

import com.tordalia.app.MyApplication;

/**
 * Dash camera values: server addresses (from the app's one server setting), the kinds of its
 * settings pages, downloaded file kinds and the camera's voice volumes.
 */
public class Constants {
	/** the websocket of road view and remote live, set at start; callers append "&userId=..." */
	public static String SOCKET_ROOT_URL;
	public static final String TYPE_FRAGMENT_PHOTO = "TYPE_FRAGMENT_PHOTO";
	public static final String TYPE_FRAGMENT_SETTING = "TYPE_FRAGMENT_SETTING";
	public static final String TYPE_FRAGMENT_UPLOAD = "TYPE_FRAGMENT_UPLOAD";
	public static final String TYPE_FRAGMENT_CHANGEPASSWORD = "TYPE_FRAGMENT_CHANGEPASSWORD";
	public static final String TYPE_FRAGMENT_CAREYES_VOLUME = "TYPE_FRAGMENT_CAREYES_VOLUME";
	public static final String TYPE_FRAGMENT_FLUX_RECORD = "TYPE_FRAGMENT_FLUX_RECORD";
	public static final String TYPE_FRAGMENT_FLUX_BUY_LIST = "TYPE_FRAGMENT_FLUX_BUY_LIST";
	public static final String TYPE_FRAGMENT_GLANCE_PKG = "TYPE_FRAGMENT_GLANCE_PKG";
	public static final String TYPE_FRAGMENT_GLANCE_PKG_RECORD = "TYPE_FRAGMENT_GLANCE_PKG_RECORD";
	/** where the camera's files are uploaded, set at start */
	public static String SERVICE_UP_LOAD;

	public static final class APP_ROADLENS_ENVIRONMENT {
		/** the platform server the camera's commands go to */
		public static String getPlantRoot() {
			return MyApplication.APP_URL;
		}
	}

	public enum DownloadedCategoryEnum {
		TYPE_IMAGE("1"), TYPE_SMALL_VIDEO("2");

		private final String id;

		DownloadedCategoryEnum(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public enum CareyeVolumeType {
		SILENT("silent", "静音"), LOW("low", "低"), MEDIUM("medium", "中"), HIGH("high", "高");

		private final String type;
		private final String content;

		CareyeVolumeType(String type, String content) {
			this.type = type;
			this.content = content;
		}

		public String getType() {
			return type;
		}

		public String getContent() {
			return content;
		}
	}
}
