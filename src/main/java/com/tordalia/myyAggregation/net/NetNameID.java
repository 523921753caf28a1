/*
 * Holds the string names that identify network requests; each value equals its constant's name,
 * except miaoyiyansaasapi, whose value is "saasapi".
 */
package com.tordalia.myyAggregation.net;

public class NetNameID {

	/**
	 * This field is not final, like miaoyiyansaasapi, roadlenDeviceResourceRequest and
	 * roadlenIndexMapResourceList; code can reassign any of the four at runtime, and every later
	 * reader sees the new value.
	 */
	public static String hxcRoadLensFindServiceVehicleListByPoint = "hxcRoadLensFindServiceVehicleListByPoint";

	public static final String saveFile = "saveFile";
	
	public static final String roadlensQueryVehicleComboCameras = "roadlensQueryVehicleComboCameras";
	
	public static final String roadlenGetUserMobileTakealookEventShareURL = "roadlenGetUserMobileTakealookEventShareURL";
	
	/**
	 * The only constant here whose value differs from its name.
	 */
	public static String miaoyiyansaasapi = "saasapi";
	
	public static String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";
	
	public static String roadlenIndexMapResourceList = "roadlenIndexMapResourceList";
	
	/**
     * 删除用户回看事件
     */
    public static final String roadlenDelUserMobileTakealookEvents = "roadlenDelUserMobileTakealookEvents";
	
	/**
     * 回看事件列表
     */
    public static final String roadlenUserMobileTakealookEventList = "roadlenUserMobileTakealookEventList";
    
    /**
     * 用户回看事件详情
     */
    public static final String roadlenUserMobileTakealookEventInfo = "roadlenUserMobileTakealookEventInfo";
    
    /**
     * 查看区域网格中的道路资源组
     */
    public static final String roadlenMapRegionResourceGroup = "roadlenMapRegionResourceGroup";
    
    public static final String availableObjList = "availableObjList";
    
    public static final String roadlenResourceShareLocationRankList = "roadlenResourceShareLocationRankList";
    
    /**
     * 查找区域内的资源
     */
    public static final String roadlenRegionDisperseResourceList = "roadlenRegionDisperseResourceList";
    
    public static final String roadlenMapActiveVehicleList = "roadlenMapActiveVehicleList";
    
    public static final String findRoadLensVehicleLocationByPoint = "findRoadLensVehicleLocationByPoint";
    
    public static final String roadlenMapRegionGridResourceList = "roadlenMapRegionGridResourceList";
}
