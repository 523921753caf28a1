/*
 * A reply listing a model's styles in detail.dataList, each holding only strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** The styles of a model. */
public class VehicleStyleNewListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<StyleInfo> dataList;
	}

	public static class StyleInfo {
		public String styleId;
		public String styleName;
		/**
		 * Displacement and transmission are text, as in RecognizeVin's detail.
		 */
		public String displacement;
		public String transmissionType;
	}
}
