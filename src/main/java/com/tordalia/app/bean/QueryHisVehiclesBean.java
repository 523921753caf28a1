/*
 * Carries a list of saved vehicles. Each entry has a province and city id and name, an engine
 * number, a plate, a VIN, engineNoLength and vinLength, a default flag and a phone number. The
 * bean and its entries are both Serializable, so the whole list can be written with Java
 * serialization.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class QueryHisVehiclesBean extends OFBaseBean implements Serializable {
	/**
	 * A fixed serial id keeps stored forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1l;
	public List<DetailBean> detail;
	
	public static class DetailBean implements Serializable{
		private static final long serialVersionUID = 2l;
		/**
		 * This is the only constructor, so every DetailBean is built with all eleven values at
		 * once and there is no no-arg form. Ids are ints, while the two lengths are Strings.
		 */
		public DetailBean(int provinceId, String province, int cityId,
				String city, String engineNoLength, String vinLength,
				String engineNo, String plateNumber, String vin,
				String isDefault, String phone) {
			super();
			this.provinceId = provinceId;
			this.province = province;
			this.cityId = cityId;
			this.city = city;
			this.engineNoLength = engineNoLength;
			this.vinLength = vinLength;
			this.engineNo = engineNo;
			this.plateNumber = plateNumber;
			this.vin = vin;
			this.isDefault = isDefault;
			this.phone = phone;
		}
		public int provinceId;
		public String province;
		public int cityId;
		public String city;
		public String engineNoLength;
		public String vinLength;
		public String engineNo;
		public String plateNumber;
		public String vin;
		public String isDefault;
		public String phone;
	}
}
