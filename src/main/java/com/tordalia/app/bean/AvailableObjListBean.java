/*
 * Reply listing cars under detail.privateList.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;
import com.tordalia.oxygen.bean.CarInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailableObjListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/**
		 * Maps the JSON key "private", a Java keyword, onto privateList.
		 */
		@SerializedName("private")
		public ArrayList<CarInfo> privateList;
	}
}
