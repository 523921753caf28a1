package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** The models of a brand, each with its displacements ("1.5、1.8"). */
public class VehicleProductInfoV2Bean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<SeriesInfo> dataList;
	}

	public static class SeriesInfo {
		public String id;
		public String name;
		public String displacementList;
	}
}
