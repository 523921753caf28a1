/*
 * Lists the vehicle message kinds. Each has a type code, a service id, a title string resource and
 * an icon, plus an unread count and a switch flag that the message adapters read and change.
 * HeaderViewOne has type 0, which both adapters draw as a non-clickable section header. Enum
 * constants are single shared instances, so any change to unread or switchflag is seen by every
 * list built from these values.
 */
package com.tordalia.app.ui.activity.message;

import com.apai.vmaster.R;

public enum DNAMessageType {
	HeaderViewOne(0, 0, R.string.vehicle_remind, 0),
	PENGZHANG(7, 5000, R.string.car_crash_msg, R.drawable.cxz_info_icon_collision), 
	GUZHANG(1, 1000, R.string.car_trouble_msg, R.drawable.cxz_info_icon_fault),
	DIDIANYA(8, 6000, R.string.low_voltage_msg,R.drawable.cxz_info_icon_low_voltage), 
	DUANDIAN(9, 7000, R.string.offline_msg, R.drawable.cxz_info_icon_offline),
	NAINSHEN(15, 9004, R.string.car_check_msg,R.drawable.cxz_info_icon_nianjian), 
	CHAOSU(12, 9000, R.string.car_outspeed_msg, R.drawable.cxz_info_icon_hypervelocity),
	DIANHUO(17, 9006, R.string.car_ignition_msg, R.drawable.cxz_info_icon_fire), 
	BAOXIAN(16, 9003, R.string.car_insure_msg, R.drawable.cxz_info_icon_insurance),
	DAISU(14, 9009, R.string.car_idling_msg, R.drawable.cxz_info_icon_daisu);

	private int type;
	private int serviceId;
	private int stringId;
	private int drawId;
	private int unread;
	/**
	 * "1" makes the adapters show the toggle checked; any other value, including this default "0",
	 * shows it unchecked.
	 */
	private String switchflag = "0";
	public static DNAMessageType[] MSGS = DNAMessageType.values();

	/**
	 * Returns the codes in declaration order: 0, 7, 1, 8, 9, 15, 12, 17, 16, 14.
	 */
	public static Integer[] getTypes() {
		DNAMessageType[] msgs = DNAMessageType.values();
		int size = msgs.length;
		Integer[] types = new Integer[size];
		for (int i = 0; i < size; i++) {
			types[i] = msgs[i].getType();
		}
		return types;
	}

	/**
	 * Linear scan by code. An unlisted code such as 3 falls back to messagealert, and 0 yields the
	 * header's vehicle_remind.
	 */
	public static int getTypeString(int type) {
		for (DNAMessageType t : DNAMessageType.values()) {
			if (t.type == type) {
				return t.stringId;
			}
		}
		return R.string.messagealert;
	}

	private DNAMessageType(int type, int serviceId, int stringId, int drawId) {
		this.type = type;
		this.serviceId = serviceId;
		this.stringId = stringId;
		this.drawId = drawId;
	}

	public int getType() {
		return type;
	}

	public int getServiceId() {
		return serviceId;
	}

	public int getStringId() {
		return stringId;
	}

	public int getDrawId() {
		return drawId;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public String getSwitchflag() {
		return switchflag;
	}

	public void setSwitchflag(String switchflag) {
		this.switchflag = switchflag;
	}

}
