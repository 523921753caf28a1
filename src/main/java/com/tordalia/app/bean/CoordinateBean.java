package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * The coordinateChange reply: the given points in the asked-for coordinate system, in order.
 */
public class CoordinateBean extends OFBaseBean {
	public ArrayList<Loc> detail;

	public Loc getLoc(int index) {
		return detail.get(index);
	}

	public static class Loc {
		public double latitude;
		public double longitude;
		public String fromCoordinate;

		public Loc(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
}
