package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** The model a VIN names (no detail when unknown). */
public class RecognizeVin extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String brandId;
		public String brandName;
		public String productId;
		public String productName;
		public String styleId;
		public String styleName;
		public String engineDisplacement;
		public String transmissionType;
		public String fuelType;
	}
}
