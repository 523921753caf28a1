package com.tordalia.roadlens.entity;

/**
 * The camera's speaker volume (low, medium, high or silent) and its label.
 */
public class CareyesSettingVolume extends CareyesSuperInfo {
	public String volume;
	public String content;
}
