/*
 * Holds live vehicle readings in Detail. Only onlineStatus and speed are ints, and the rest are
 * strings that callers parse. The units follow the field notes, so the battery voltage in mV is
 * divided by 1000 to give volts.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleDynamicInfoBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        /**
         * When absent, this stays 0, the same value as the online code.
         */
        public int  onlineStatus;//车辆在线状态0在线1不在线
        public String   posTime;//定位时间
        public int speed;//速度km/h
        public String   rotateSpeed;//转速rpm
        public String   coolLiquidTemp;//冷却液温度℃
        public String   instantFuelConsumption;//即时油耗L/100km
        public String   fuleConsumption;//百公里油耗
        public String   fuleConsumptionWithoutUnit;//百公里油耗(没有单位)- Android 使用
        public String   dashboardDistance;//仪表距离km
        public String   totalFuelConsumption;//总油耗L
        public String   storageBatteryVoltage;//蓄电池电压mV
        public String   distanceTotal;//总里程
        public String   objId;
    }
}
