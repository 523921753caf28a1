package com.tordalia.roadlens.entity;

/**
 * The car a camera is mounted in.
 */
public class CarInfoEntity extends SuperInfo {
	public Detail detail;

	public static class Detail {
		public String objId;
		public String lpno;
		public int simUsingType;
	}
}
