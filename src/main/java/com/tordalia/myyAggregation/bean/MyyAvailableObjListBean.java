/*
 * Response holder whose detail has int has-flags, each 0 when absent, and a list of CarInfo.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;
import com.tordalia.oxygen.bean.CarInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyyAvailableObjListBean extends OFBaseBean {
	/**
	 * Stays null unless the response supplies a detail object.
	 */
	public Detail detail;

	public static class Detail{
		public int hasGranted;

		/**
		 * 这里的private 和Java的关键字冲突，用gson的@SerializedName指定json名
		 */
		@SerializedName("private")
		public ArrayList<CarInfo> privateList;
		public int hasEnterprice;
		public int hasPrivate;
		public int hasPublic;

	}
}
