package com.tordalia.roadlens.entity;

import java.io.Serializable;

/**
 * The car a roadlens screen works on, handed over as the screen's DATA.
 */
public class CarUnit implements Serializable {
	public String objId;
	public String deviceId;
	public String userId;
	public String lpno;
	public int simUsingType;
	public boolean isBind;
	public boolean isDemo;
	public boolean isShowRechargeTip;
}
