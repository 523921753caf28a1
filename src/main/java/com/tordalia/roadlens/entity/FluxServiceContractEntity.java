package com.tordalia.roadlens.entity;

/**
 * The data-plan contract of a car; fluxServiceContract "0" means none, dataOutflow "1" that the plan is used up.
 */
public class FluxServiceContractEntity extends SuperInfo {
	public Detail detail;

	public static class Detail {
		public String fluxServiceContract;
		public String monthFluxServiceContractStartDate;
		public String monthFluxServiceContractEndDate;
		public String maxFlux;
		public String usedFlux;
		public String remainderFlux;
		public String dataOutflow;
	}
}
