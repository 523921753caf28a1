/*
 * Response holder for an uploaded phone event: detail holds the client-generated event id,
 * position, time, video and play URLs, tags, counts and address.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class UploadtakealookBean extends OFBaseBean implements Serializable {
	/**
	 * 上传手机眼视频,url里面不能传中文<br>
	 */
	public Detail detail;

	/**
	 * Inner and Serializable, so serializing a Detail also writes its enclosing bean through the
	 * hidden outer reference.
	 */
	public class Detail implements Serializable {
		public String userPhoneTakealookEventId;//手机眼事件Id（手机生成）
		public String posLatitude;//纬度
		public String posLongitude;//经度
		public String createTime;//生成时间 格式2016-01-01 11:11:11
		public String videoUrl;//视频地址
		public String speed; //车速
		public String direction;//方向
		public String altitude;//海拔高度
		public List<String> tagIdList;// 标签List
		public int picCount;//图片数量
		/**
		 * The only field with an initializer, so it is an empty string, not null, until set.
		 */
		public String fileType = ""; //文件类型 默认为空 1音频2视频3音视频4字符5文本6图片
		public int roadType;
		public int uploadSuccessCount;
		public String playUrl;//视频播放显示地址

		public String location;
		public String locationProvince;
		public String locationCity;
		public String locationCitycode;
		public String locationDistrict;
		public String locationTownship;
		public String locationStreet;
		public String locationNumber;
		public String locationAdcode;

		public String weather;// 天气
	}
}
