/*
 * Defines the message panel's filter entries. Each pairs a type code and service id with a label,
 * a normal and a highlighted icon, and a tip text. The codes match those in DNAMessageType, and
 * ALL uses -1 for both, a value no other entry has. Unlike DNAMessageType, the label is literal
 * text rather than a resource id, and the only mutable state is the public tips field.
 */
package com.tordalia.app.ui.activity.message;

import com.apai.vmaster.R;

public enum DNAPanelMessageType {
	ALL(-1, -1, "全部", R.drawable.cxz_info_icon_all1, R.drawable.cxz_info_icon_all1_hl, ""), 
	PENGZHANG(7, 5000, "碰撞", R.drawable.cxz_info_icon_collision1, R.drawable.cxz_info_icon_collision1_hl, "车辆疑似发生碰撞,请及时关注"), 
	GUZHANG(1, 1000, "故障", R.drawable.cxz_info_icon_fault1, R.drawable.cxz_info_icon_fault1_hl, "检测到车辆故障,请关注和检修"),
	DIDIANYA(8, 6000, "电压低", R.drawable.cxz_info_icon_low_voltage1, R.drawable.cxz_info_icon_low_voltage1_hl, "电瓶电压低,请及时处理"), 
	DUANDIAN(9, 7000, "设备拔出", R.drawable.cxz_info_icon_offline1, R.drawable.cxz_info_icon_offline1_hl, "设备被拔出,您将暂时无法享受智能服务,请重新连接设备"),
	NIANJIAN(15, 9004 ,"年检", R.drawable.cxz_info_icon_nianjian1, R.drawable.cxz_info_icon_nianjian1_hl, "车辆年检日临近，请及时处理"), 
	CHAOSU(12, 9000, "超速", R.drawable.cxz_info_icon_hypervelocity1,R.drawable.cxz_info_icon_hypervelocity1_hl, "车辆超速行驶，请注意安全"),
	DIANHUO(17, 9006, "点火", R.drawable.cxz_info_icon_fire1, R.drawable.cxz_info_icon_fire1_hl, "车辆点火启动"), 
	BAOXIAN(16, 9003, "保险到期", R.drawable.cxz_info_icon_insurance1, R.drawable.cxz_info_icon_insurance1_hl, "后台配的"),
	/**
	 * DAISU's tip holds a %s placeholder and needs a value formatted in before display; the other
	 * tips are plain text.
	 */
	DAISU(14, 9009, "怠速", R.drawable.cxz_info_icon_daisu1, R.drawable.cxz_info_icon_daisu1_hl, "怠速超过%s分钟，请注意油量消耗");

	private int type;
	private int serviceId;
	private String stringId;
	private int drawId;
	private int drawIdHl;
	public String tips;
	public static DNAPanelMessageType[] MSGS = DNAPanelMessageType.values();

	/**
	 * Keeps declaration order, so the result starts with ALL's -1: -1, 7, 1, 8, 9, 15, 12, 17, 16,
	 * 14.
	 */
	public static Integer[] getTypes() {
		DNAPanelMessageType[] msgs = DNAPanelMessageType.values();
		int size = msgs.length;
		Integer[] types = new Integer[size];
		for (int i = 0; i < size; i++) {
			types[i] = msgs[i].getType();
		}
		return types;
	}

	private DNAPanelMessageType(int type, int serviceId, String stringId, int drawId, int drawIdHl,String tips) {
		this.type = type;
		this.serviceId = serviceId;
		this.stringId = stringId;
		this.drawId = drawId;
		this.drawIdHl = drawIdHl;
		this.tips=tips;
	}

	public int getType() {
		return type;
	}

	public int getServiceId() {
		return serviceId;
	}

	/**
	 * Returns the label text itself, not a resource id.
	 */
	public String getStringId() {
		return stringId;
	}

	public int getDrawId() {
		return drawId;
	}

	public int getDrawIdHl() {
		return drawIdHl;
	}
}
