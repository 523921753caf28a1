/*
 * Holds one monthly vehicle report as the network layer returns it: the base bean fields plus a
 * detail object. The detail object carries the car's identity, driving totals, fuel figures, event
 * counts, scores, key dates and the latest maintenance and repair entries. Every value is a
 * String, including counts, distances, prices and rates, so callers parse numbers and times
 * themselves.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class MonthReportDetailBean extends OFBaseBean{

	/**
	 * Stays null unless something assigns it, so readers check it before reading any report field.
	 */
	public DetailEntity detail;
	/**
	 * Static nested, so it can be created without an outer bean instance.
	 */
	public static class DetailEntity{
	    public String recId;
	    public String userId;
	    public String vehicleId;
	    public String vin;
	    public String licensePlateNo;
	    public String reportMonth;
	    public String styleId;
	    public String styleName;
	    public String productName;
	    public String productId;
	    public String insuranceOrderId;
	    public String assessPrice;
	    public String totalDistance;
	    public String totalDriveDay;
	    public String totalDriveTime;
	    public String avgSpeed;
	    public String overSpeedCounts;
	    public String fatigueDrivingCounts;
	    public String avgDistance;
	    public String totalFuelConsumption;
	    public String avgFuelConsumption;
	    public String fuelCost;
	    public String accidentCount;
	    public String hitCounts;
	    public String troubleCount;
	    public String repairCounts;
	    public String troubleCodes;
	    public String rescueCount;
	    public String registTime;
	    public String maintainTime;
	    public String examTime;
	    public String auditTime;
	    public String createTime;
	    public String examScore;
	    public String driveBehaviorScore;
	    public String assessPriceWinRate;
	    public String examWinRate;
	    public String driveBehaviorWinRate;
	    public String nextBuyInsuranceTime;
	    public String readStatus;
	    public String violationCount;
	    public String violationPlaces;
	    /**
	     * These are single objects, not lists, so a report holds one maintenance entry and one
	     * repair entry at most.
	     */
	    public MaintainInfoEntity maintainInfo;
	    public RepairInfoEntity repairInfo;
	    
	    public static class MaintainInfoEntity{
	    	public String date;
		    public String type;
		    public String provide;
		    public String maintainMile;
		    public String item;
		    public String itemName;
	    }
	    
	    /**
	     * Same shape as MaintainInfoEntity, minus maintainMile and plus isReplace.
	     */
	    public static class RepairInfoEntity{
	    	public String date;
		    public String type;
		    public String provide;
		    public String item;
		    public String itemName;
		    public String isReplace;
	    }
	}
}
