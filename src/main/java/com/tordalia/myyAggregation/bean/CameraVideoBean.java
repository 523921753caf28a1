/*
 * Response holder for camera video playback: detail carries a live-server URL and a list of
 * per-camera entries, each of which can be flagged for autoplay.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 摄像头视频播放链接<br>
 */
public class CameraVideoBean extends OFBaseBean {
	public CameraNumBean detail;

	public static class CameraListBean implements Serializable {
		public String cameraChannelId;
		public String cameraIdx;
		public String cameraName;
		public String deviceId;
		public String id;
		public String playType;
		public String playURL;
		public String vehicleId;

		/**
		 * Initialized to false, so it reads false until code or parsed data sets it.
		 */
		public boolean shouldPlay = false;// 是否应该自动播放
	}

	public static class CameraNumBean implements Serializable {
		public String camerasLiveServerURL;
		public List<CameraListBean> cameraList;

	}
}
