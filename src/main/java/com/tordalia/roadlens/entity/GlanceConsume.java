package com.tordalia.roadlens.entity;

/**
 * How many glances one look cost ("0" when it was free).
 */
public class GlanceConsume {
	public String deduction;
}
