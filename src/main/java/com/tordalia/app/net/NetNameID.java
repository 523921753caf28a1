/*
 * Holds a flat set of public static String fields whose values, with three exceptions, repeat
 * their own field names character for character. There are no methods and no setup beyond the
 * literals, so there is no order of calls to follow. Callers read the fields through the class
 * itself, and no instance is needed. Most fields are final and set from literals, which makes them
 * compile-time constants; fourteen are plain static variables that are read at run time. No two
 * fields hold the same value, so each value points back to exactly one field.
 */
package com.tordalia.app.net;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * no state of its own, because every field here is static and is shared through the class.
 */
public class NetNameID {

    /**
     * A final static String set from a literal is a compile-time constant, so classes that read it
     * get the literal copied into them when they compile. If such a value changes, those classes
     * must be recompiled; otherwise they keep the old text.
     */
    public final static String firstPageData = "firstPageData";
    public final static String updateDeliveryAddress = "updateDeliveryAddress";
    public final static String weiboSend = "weiboSend";
    public final static String scanTwoBarCode = "scanTwoBarCode";
    public final static String bindingThirdAccount = "bindingThirdAccount";
    public final static String thirdAccountList = "thirdAccountList";
    public final static String unbindingThirdAccount = "unbindingThirdAccount";
    public final static String searchUserOrVeh = "searchUserOrVeh";
    public final static String modSalesProperty = "modSalesProperty";
    /**
     * The version suffix is part of the value, so "userPasswordResetV2" and any unsuffixed form
     * are different strings under equals. Picking a version means picking the constant that spells
     * it.
     */
    public final static String userPasswordResetV2 = "userPasswordResetV2";

    public final static String isSerContactOutOfDate = "isSerContactOutOfDate";
    public final static String getInsuranceAboutH5Url = "getInsuranceAboutH5Url";
    /**
     * genMobileVerCode further down differs from this value only in its middle letters. The two
     * compare unequal, so one cannot stand in for the other.
     */
    public final static String genMobileVerifyCode = "genMobileVerifyCode";
    public final static String birthdayChange = "birthdayChange";
    public final static String getHotBrandInfo = "getHotBrandInfo";
    public final static String appFirstPageBasicData = "appFirstPageBasicData";
    public final static String appFirstPageImportantMsg = "appFirstPageImportantMsg";
    public final static String saveOrUpdateUserBackgroundImg = "saveOrUpdateUserBackgroundImg";
    public final static String getUserBackgroundImg = "getUserBackgroundImg";
    public final static String appFirstPageImageRecord = "appFirstPageImageRecord";

    public final static String getMaintainGuide = "getMaintainGuide";
    public final static String renewalCalculation = "renewalCalculation";

    public final static String getSelectMobilePhone = "getSelectMobilePhone";
    public final static String vehicleStyleNewList = "vehicleStyleNewList";
    public final static String getCurrentServicePeriod = "getCurrentServicePeriod";
    public final static String getRescueMobilePhoneList = "getRescueMobilePhoneList";

    public final static String getRescueItemList = "getRescueItemList";
    public final static String getVehicleStyleList = "getVehicleStyleList";
    public final static String getShoppingLink = "getShoppingLink";
    public final static String getWeatherAndWashIndex = "getWeatherAndWashIndex";
    public final static String getVehicleProductList = "getVehicleProductList";

    public final static String queryVehicleAlarmMsgList = "queryVehicleAlarmMsgList";
    public final static String getMaintainInfo = "getMaintainInfo";
    public final static String queryPeccOperRecord = "queryPeccOperRecord";
    public final static String savePeccOperRecord = "savePeccOperRecord";
    public final static String vehicleRentDetail = "vehicleRentDetail";

    public final static String modRescueMobilePhone = "modRescueMobilePhone";
    public final static String setRescueMobilePhone = "setRescueMobilePhone";
    public final static String delRescueMobilePhone = "delRescueMobilePhone";
    public final static String addRescueMobilePhone = "addRescueMobilePhone";
    public final static String saveInvoice = "saveInvoice";
    /**
     * insureCorpList, insuranceCorpList and appInsuranceCompanyList are three separate values that
     * differ only in wording. A lookup by exact text finds only the one whose spelling it uses.
     */
    public final static String insureCorpList = "insureCorpList";
    public final static String paidInFull = "paidInFull";
    public final static String paidInLoan = "paidInLoan";
    public final static String vehicleRentList = "vehicleRentList";

    public final static String accessoryCorpList = "accessoryCorpList";
    public final static String repairMaintainList = "repairMaintainList";
    public final static String addRepairMaintain = "addRepairMaintain";
    public final static String getSecondhandVehicleList = "getSecondhandVehicleList";
    public final static String getSecondhandVehicleDetail = "getSecondhandVehicleDetail";
    public final static String getMsgRemind = "getMsgRemind";
    public final static String deleteMsgList = "deleteMsgList";
    public final static String cleanAllMsg = "cleanAllMsg";

    public final static String marqueeInfo = "marqueeInfo";
    /**
     * The value copies the field name letter for letter, including its spelling. Comparisons see
     * only the literal, so changing the spelling of just the field or just the string breaks the
     * one-to-one pairing between them.
     */
    public final static String vaildOrder = "vaildOrder";
    public final static String getVehicleRest = "getVehicleRest";

    public final static String getNewMsgCount = "getNewMsgCount";
    public final static String switchMsgRemind = "switchMsgRemind";
    public final static String getSOSDeptList = "getSOSDeptList";
    public final static String getPosition = "getPosition";
    public final static String userRescueOrder = "userRescueOrder";
    public final static String pay4callingRescue = "pay4callingRescue";
    public final static String queryRescueOrderDetail = "queryRescueOrderDetail";
    public final static String saleSecondhandVehicle = "saleSecondhandVehicle";
    public final static String cityChange = "cityChange";
    public final static String vehicleReportDanger = "vehicleReportDanger";
    public final static String modifyWifiInfo = "modifyWifiInfo";
    public final static String getWifiInfo = "getWifiInfo";
    public final static String resetWifiInfo = "resetWifiInfo";
    public final static String insuranceCorpList = "insuranceCorpList";
    public final static String peccquery = "peccquery";
    /**
     * "peccquery" on the line above is a prefix of this value. equals keeps them apart, but a
     * startsWith test against "peccquery" would match both.
     */
    public final static String peccquery_up = "peccquery_up";
    public final static String feedBack = "feedBack";
    public final static String getUserBannerImgs = "getUserBannerImgs";
    public final static String saveOrUpdateUserBannerImgs = "saveOrUpdateUserBannerImgs";
    public final static String getUserPoints = "getUserPoints";
    public final static String getBrandInfoV2 = "getBrandInfoV2";
    /**
     * The V3 and V1 style values sit side by side as distinct strings, and no unsuffixed
     * vehicleStyleInfo field exists. vehicleBrandInfo further down, by contrast, has an unsuffixed
     * value alongside vehicleBrandInfoV3.
     */
    public final static String vehicleStyleInfoV3 = "vehicleStyleInfoV3";
    public final static String vehicleStyleInfoV1 = "vehicleStyleInfoV1";
    public final static String vehicleBrandInfoV3 = "vehicleBrandInfoV3";
    public final static String vehicleProductInfoV2 = "vehicleProductInfoV2";
    public final static String vehicleProductInfoV3 = "vehicleProductInfoV3";
    public final static String vehicleProductPic = "vehicleProductPic";
    public final static String getStatisticChart = "getStatisticChart";

    public final static String pointsTaskForUserInfo = "pointsTaskForUserInfo";
    public final static String signin = "signin";
    public final static String dailyAttendence = "dailyAttendence";
    /**
     * The first letters of this value are exactly "dailyAttendence" from the line above. Only a
     * full equals comparison separates the two; a prefix test would match both.
     */
    public final static String dailyAttendenceAvaiable = "dailyAttendenceAvaiable";
    public final static String participateActivities = "participateActivities";
    public final static String webPointsRecord = "webPointsRecord";
    public final static String appInsuranceCompanyList = "appInsuranceCompanyList";
    public final static String getVehicleExamEvent = "getVehicleExamEvent";
    public final static String getVehicleInfo = "getVehicleInfo";
    public final static String getActivityInfoList = "getActivityInfoList";

    public final static String getCarInfoFromVin = "getCarInfoFromVin";
    public final static String getVehicleUBIScore = "getVehicleUBIScore";
    public final static String vehicleBehaviorDetail = "vehicleBehaviorDetail";
    public final static String vehicleDangerDetail = "vehicleDangerDetail";
    public final static String ubiCalcPrice = "ubiCalcPrice";
    public final static String ubiImprovingInsuranceOrder = "ubiImprovingInsuranceOrder";
    public final static String ubiCreateInsuranceOrder = "ubiCreateInsuranceOrder";
    public final static String getPointAndTaskNumber = "getPointAndTaskNumber";
    public final static String getGoodsTypeList = "getGoodsTypeList";
    public final static String getVehicleBrandList = "getVehicleBrandList";
    public final static String queryAllCity = "queryAllCity";
    /**
     * This is the shorter of the two verify-code values; genMobileVerifyCode near the top holds
     * the longer text.
     */
    public final static String genMobileVerCode = "genMobileVerCode";
    /**
     * This field is not final, so it is an ordinary static variable rather than a constant. Its
     * value is read when code runs instead of being copied in at compile time. It cannot be a case
     * label in a switch over strings. An assignment to it anywhere changes what every later reader
     * sees.
     */
    public static String getMobileTrafficH5Url = "getMobileTrafficH5Url";
    public final static String modVehicleProperty = "modVehicleProperty";
    public final static String deleteDeliveryAddress = "deleteDeliveryAddress";
    public final static String setDefaultAddress = "setDefaultAddress";
    public final static String getDeliveryAddressList = "getDeliveryAddressList";
    public final static String createDeliveryAddress = "createDeliveryAddress";
    public final static String saveFile = "saveFile";
    public final static String getAllGoodsListByMerchant = "getAllGoodsListByMerchant";
    public final static String appSubmitOrderPayment = "appSubmitOrderPayment";
    public final static String getOrderPaymentInfo = "getOrderPaymentInfo";
    public final static String getOrderPaymentPackageList = "getOrderPaymentPackageList";
    public final static String getOrderPaymentList = "getOrderPaymentList";

    public final static String getMerchantDetail = "getMerchantDetail";
    public final static String getMerchantList = "getMerchantList";
    public final static String getGoodsDetail = "getGoodsDetail";
    public final static String getChecarUrl = "getChecarUrl";

    public final static String delHisVehicle = "delHisVehicle";
    public final static String displayColumnService = "displayColumnService";
    public final static String validateDevice = "validateDevice";
    public final static String queryHisDestination = "queryHisDestination";
    public final static String realTimeDetect = "realTimeDetect";
    /**
     * Both of these are plain static like getMobileTrafficH5Url, unlike the final fields around
     * them, so the same run-time reading and reassignment rules apply.
     */
    public static String appGetLecshopToken = "appGetLecshopToken";
    public static String queryActiveMerchantUrlLecshop = "queryActiveMerchantUrlLecshop";
    public final static String initVehicleServiceDef = "initVehicleServiceDef";
    /**
     * This is a plain static field as well, so a switch over strings cannot name it as a case, and
     * code matching against it has to call equals.
     */
    public static String saveComplaintOrAdvice = "saveComplaintOrAdvice";

    public final static String segTrackData = "segTrackData";
    public final static String segTrackPressData = "segTrackPressData";
    public final static String cityList = "cityList";

    public final static String cmsInfoDetail = "cmsInfoDetail";
    public final static String cmsInfoBannerList = "cmsInfoBannerList";
    /**
     * userVoicePushSetting and queryUserVoicePushSetting are both non-final. The second value ends
     * with the whole of the first, so an endsWith test on "userVoicePushSetting" would match both
     * strings.
     */
    public static String userVoicePushSetting = "userVoicePushSetting";
    public static String queryUserVoicePushSetting = "queryUserVoicePushSetting";
    public final static String getDeviceAssistRelate = "getDeviceAssistRelate";
    public final static String passChange = "passChange";
    public final static String passReset = "passReset";
    public final static String sexChange = "sexChange";
    public final static String phoneChange = "phoneChange";
    public final static String cmsInfo4zt = "cmsInfo4zt";
    public final static String cmsHomePage4zt = "cmsHomePage4zt";
    public final static String cmsDeptScope = "cmsDeptScope";

    public final static String departmentDetail = "departmentDetail";

    public final static String hxcRoadLensFindServiceVehicleListByPoint = "hxcRoadLensFindServiceVehicleListByPoint";
    public final static String serviceObjsRealTrack = "serviceObjsRealTrack";

    /**
     * This is another non-final field; being outside the constant expressions, its value is
     * fetched from the class at run time on each read.
     */
    public static String checkUpdate = "checkUpdate";

    /**
     * sosDeptList here and getSOSDeptList above differ both in prefix and in letter case, so they
     * are unrelated strings under equals.
     */
    public final static String sosDeptList = "sosDeptList";
    public final static String reportRescue = "reportRescue";
    public final static String resuceOrgList = "resuceOrgList";
    public final static String resuceDynamicInfo = "resuceDynamicInfo";
    public final static String ubiUserConfirmPayInsureSucc = "ubiUserConfirmPayInsureSucc";
    public final static String ubiInuranceOrderInfo = "ubiInuranceOrderInfo";

    /**
     * This value starts with capitals, while the ubi values above begin in lowercase. equals is
     * case-sensitive, so "ubiChart" would not match it; only equalsIgnoreCase treats the two forms
     * alike.
     */
    public final static String UBIChart = "UBIChart";
    public final static String msgListPage = "msgListPage";

    public final static String checkeMobileValidatePass = "checkeMobileValidatePass";
    public final static String cancelRescueOrderByUser = "cancelRescueOrderByUser";
    public final static String serviceDeptDetail = "serviceDeptDetail";

    /**
     * This field is non-final, and its value begins with a capital A. cmsInfoDetail and the other
     * cms values are lowercase, so this is not one of them in a case-sensitive comparison.
     */
    public static String AppCmsInfoTypeListBean = "AppCmsInfoTypeListBean";
    public final static String addFunctionClick = "addFunctionClick";
    public final static String revokeViewPrivacy = "revokeViewPrivacy";
    public final static String findBusinessList = "findBusinessList";
    public final static String findVehicleList = "findVehicleList";
    public final static String getAlarmVideoUrl = "getAlarmVideoUrl";

    public final static String getGrantedVehicleList = "getGrantedVehicleList";

    public final static String roadlenTrackSegmentUserResourceList = "roadlenTrackSegmentUserResourceList";
    public final static String roadlenTrackSegmentParkEventPhotos = "roadlenTrackSegmentParkEventPhotos";
    public final static String roadlenExchangeTachograph = "roadlenExchangeTachograph";
    public final static String deviceResourceListByProperty = "deviceResourceListByProperty";
    public final static String checkLoadingConfigNeedUpdate = "checkLoadingConfigNeedUpdate";
    public final static String validatePayAddServiceContract = "validatePayAddServiceContract";
    public final static String roadlenObjFluxServiceContract = "roadlenObjFluxServiceContract";
    public final static String isSupportGuiZhouService = "isSupportGuiZhouService";
    public final static String getLastVehicleExamV1 = "getLastVehicleExamV1";
    public final static String getLastVehiclePriceAssess = "getLastVehiclePriceAssess";
    /**
     * This field is plain static rather than final, like the other thirteen non-final fields in
     * this class.
     */
    public static String saveBusinessCooperation = "saveBusinessCooperation";

    public final static String vehicleBusinessItemList = "vehicleBusinessItemList";
    public final static String vehicleBusinessHisList = "vehicleBusinessHisList";
    public final static String addVehicleBusinessHis = "addVehicleBusinessHis";
    public final static String delVehicleBusinessHis = "delVehicleBusinessHis";
    public final static String getLoadingConfigListForApp = "getLoadingConfigListForApp";
    public final static String getDeviceId = "getDeviceId";
    public final static String getCityStore = "getCityStore";

    public final static String coordinateChange = "coordinateChange";
    public final static String echoPickMeUp = "echoPickMeUp";
    public final static String pickMeUp = "pickMeUp";
    public final static String pickMeUpList = "pickMeUpList";
    public final static String cleanPickMeUp = "cleanPickMeUp";

    public final static String shareTrack = "shareTrack";

    public final static String vehicleInfo4Week = "vehicleInfo4Week";
    public final static String vehicleInfo4Day = "vehicleInfo4Day";
    public final static String vehicleFuelAna4day = "vehicleFuelAna4day";
    public final static String vehicleDisplacementList = "vehicleDisplacementList";
    public final static String vehicleTroubleCodeHis = "vehicleTroubleCodeHis";

    public final static String taskList = "taskList";
    public final static String findRoadLensVehicleListByPoint = "findRoadLensVehicleListByPoint";
    public final static String searchVehicle4xfinder4personal = "searchVehicle4xfinder4personal";

    public final static String queryAppConfig = "queryAppConfig";
    public final static String scanQRCode = "scanQRCode";

    public final static String vinRecognition = "vinRecognition";
    public final static String cxzPoiDetail = "cxzPoiDetail";
    public final static String cxzPoiDetailDistance = "cxzPoiDetailDistance";
    public final static String checkDrivingBehaviorCond = "checkDrivingBehaviorCond";

    public final static String queryWxbMerchantBasic = "queryWxbMerchantBasic";
    public final static String wxbHotGoodsList = "wxbHotGoodsList";
    public final static String wxbAgentGoodsList = "wxbAgentGoodsList";
    public final static String searchVehResources = "searchVehResources";
    public final static String confirmReceipt = "confirmReceipt";
    public final static String myGoodsOrders = "myGoodsOrders";
    public final static String vehicleUnlinkTracker = "vehicleUnlinkTracker";
    public final static String vehicleLinkTrackers = "vehicleLinkTrackers";
    /**
     * "coordinateChange" above is a prefix of this value. The two are told apart only by exact
     * comparison.
     */
    public final static String coordinateChangeEnhance = "coordinateChangeEnhance";

    public final static String queryVehicleInfo = "queryVehicleInfo";
    public final static String editHisVehicles = "editHisVehicles";

    public final static String bindDeviceVehicle = "bindDeviceVehicle";
    public final static String unBindDeviceVehicle = "unBindDeviceVehicle";
    public final static String addVehicle = "addVehicle";

    public final static String carBind = "carBind";
    public final static String carAddBind = "carAddBind";
    public final static String carRemoveBind = "carRemoveBind";
    public final static String carDelete = "carDelete";
    public final static String carFeed = "carFeed";

    /**
     * The modifiers are written as static final from here on, where earlier lines use final
     * static. Java gives the same meaning to either order, so these are compile-time constants
     * too.
     */
    public static final String vehicleProperty = "vehicleProperty";

    public static final String addBookTestdrive = "addBookTestdrive";
    public static final String onlineBooking = "onlineBooking";
    public static final String onlineBookingHist = "onlineBookingHist";

    /**
     * queryRoadlanVideo spells Roadlan with an a, while the roadlen values use an e. The literals
     * differ in the same way, so a text search for one spelling misses the other. Both this field
     * and roadlenDeviceResourceRequest are non-final.
     */
    public static String queryRoadlanVideo = "queryRoadlanVideo";
    public static final String vehicleServiceTypeList = "vehicleServiceTypeList";
    public static String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";

    public static final String vehicleRescueDetail = "vehicleRescueDetail";
    public static final String vehicleFourEmerSummary = "vehicleFourEmerSummary";

    public static final String vehiclePK = "vehiclePK";

    public static final String bindNewVehicle = "bindNewVehicle";
    public static final String changeDefaultVehicle = "changeDefaultVehicle";

    public static final String carrierPoiTypeList = "carrierPoiTypeList";
    public static final String generalAddPoiInfo = "generalAddPoiInfo";
    /**
     * Like UBIChart, this value and TrackSegmentListWithTime begin with capitals. Matching them
     * requires the exact case shown.
     */
    public static final String POISearchDistance = "POISearchDistance";
    public static final String TrackSegmentListWithTime = "TrackSegmentListWithTime";
    public final static String isExistIncompleteOrder = "isExistIncompleteOrder";
    public final static String createVehicleLocationShare = "createVehicleLocationShare";
    public final static String findVehicleListByPoint = "findVehicleListByPoint";
    public final static String searchVehicle = "searchVehicle";

    public final static String grantToMeVehicleList = "grantToMeVehicleList";
    public final static String findRoadLensVehicleLocationByPoint = "findRoadLensVehicleLocationByPoint";
    public final static String openWifiFreePassword = "openWifiFreePassword";
    /**
     * These three values do not repeat their field names: each begins with "chat_" and keeps the
     * lowercase u. For example, chatUserSearch holds "chat_userSearch". Code that derives a value
     * from a field name would get the wrong text for these three, and peccquery_up holds the only
     * other underscore.
     */
    public final static String chatUserMapNearby = "chat_userMapNearby";
    public final static String chatUserSearch = "chat_userSearch";
    public final static String chatUserNearby = "chat_userNearby";

    /**
     * appMarketList and marketurl are both non-final. marketurl is all lowercase, so it does not
     * match a camel-case "marketUrl".
     */
    public static String appMarketList = "appMarketList";
    public static String marketurl = "marketurl";
    public final static String checkDeviceBind = "checkDeviceBind";
    public final static String startOrderPayment = "startOrderPayment";
    public final static String transformVehicleInvisibleState = "transformVehicleInvisibleState";
    public final static String transformVehiclePublicState = "transformVehiclePublicState";

    public final static String updateUserOwnStore = "updateUserOwnStore";

    public final static String appUserRegister = "appUserRegister";
    public final static String closeNavigateTask = "closeNavigateTask";
    public final static String closeNavigateTaskGroup = "closeNavigateTaskGroup";
    public final static String navigateDetail = "navigateDetail";
    public final static String navigateVehicle = "navigateVehicle";

    public final static String markPushMsgRead = "markPushMsgRead";

    public final static String netgroupId = "netgroupId";
    public final static String netSerialimage = "netSerialimage";

    public final static String startVehicleNavigateTask = "startVehicleNavigateTask";
    public final static String cancelOrder = "cancelOrder";
    public final static String delOrder = "delOrder";
    public final static String navigateTaskGroupDetail = "navigateTaskGroupDetail";
    public final static String navigateTaskDetail = "navigateTaskDetail";
    public final static String respondNavigateTaskStart = "respondNavigateTaskStart";
    public final static String navigateTaskCheckVehicleValidity = "navigateTaskCheckVehicleValidity";
    public final static String navigateTaskUpdateStatus = "navigateTaskUpdateStatus";
    public final static String startPayment = "startPayment";
    public final static String getDrivingRecordSwitch = "getDrivingRecordSwitch";

    public final static String queryOrderRemainSec = "queryOrderRemainSec";

    public final static String appUpdateOrderPayment = "appUpdateOrderPayment";
    public final static String applyRefund = "applyRefund";
    public final static String applySecurityProtectionH5AccessURL = "applySecurityProtectionH5AccessURL";
    public final static String availableObjList = "availableObjList";
    public final static String bindedDeviceCategory = "bindedDeviceCategory";
    public final static String clickStatistics = "clickStatistics";
    public final static String corpCityList = "corpCityList";
    public final static String dailyPrice = "dailyPrice";
    public final static String dynamicDisplayColumn = "dynamicDisplayColumn";
    public final static String foursFeed = "foursFeed";
    public final static String fuelStatistics = "fuelStatistics";
    /**
     * This is the last non-final field in the class, and it is read at run time like the others of
     * its kind.
     */
    public static String getCheDangDangUrl = "getCheDangDangUrl";
    public final static String getVehServiceUrlConfig = "getVehServiceUrlConfig";
    public final static String gjauthAdvisers = "gjauthAdvisers";
    public final static String gjqueryMultiSet = "gjqueryMultiSet";
    public final static String hxcNavigateTaskPosition = "hxcNavigateTaskPosition";
    /**
     * This is the shortest value in the class. As with every other value, only an exact equals
     * comparison matches it, so "Init" or "init " with a trailing space would not.
     */
    public final static String init = "init";
    public final static String iovSuiteList = "iovSuiteList";
    public final static String mobileValidate = "mobileValidate";
    /**
     * "mobileValidate" on the line above is a prefix of this value, so the two separate only under
     * full comparison.
     */
    public final static String mobileValidateV2 = "mobileValidateV2";
    public final static String modInsurProperty = "modInsurProperty";
    public final static String newOrder = "newOrder";
    public final static String orderDetail = "orderDetail";
    public final static String pickMeUpDetail = "pickMeUpDetail";
    public final static String queryHisVehicles = "queryHisVehicles";
    public final static String queryVoilationFee = "queryVoilationFee";
    public final static String register = "register";
    public final static String setDefaultServiceObj = "setDefaultServiceObj";
    public final static String syncPushId = "syncPushId";
    public final static String ubiCreateIovSuiteOrder = "ubiCreateIovSuiteOrder";
    public final static String vehicleBrandInfo = "vehicleBrandInfo";
    public final static String vehicleDynamicInfo = "vehicleDynamicInfo";
    public final static String vehicleStyleDetail = "vehicleStyleDetail";
    public final static String violationCloseOrder = "violationCloseOrder";
    public final static String violationCreateOrder = "violationCreateOrder";
    public final static String violationDeleteOrder = "violationDeleteOrder";
    /**
     * The four violation values share one prefix, so only the text after "violation" tells them
     * apart.
     */
    public final static String violationQueryOrderList = "violationQueryOrderList";

}
