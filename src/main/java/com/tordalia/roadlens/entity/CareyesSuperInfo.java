package com.tordalia.roadlens.entity;

import java.io.Serializable;

/**
 * Reply of the camera's own HTTP API: code "0" is success, desc the reason otherwise.
 */
public class CareyesSuperInfo implements Serializable {
	public String code;
	public String desc;
}
