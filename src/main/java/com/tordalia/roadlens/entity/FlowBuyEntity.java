package com.tordalia.roadlens.entity;

import java.util.List;

/**
 * Packages on sale: data-plan packages (additionFluxPackageId) or glance packages (packageId).
 */
public class FlowBuyEntity extends SuperInfo {
	public Detail detail;

	public static class Detail {
		public List<Package> list;
	}

	public static class Package {
		public String additionFluxPackageId;
		public String packageId;
		public String name;
		public String price;
	}
}
