package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UserVoicePushSettingBean extends OFBaseBean {
    public DetailEntity detail;

    /**
     * Toggles are ints, not booleans: test for 1, since 0 means off.
     */
    public static class DetailEntity {
        public String  userId;
        public int     vehicleFailure;
        public int     lowVoltage; //1开 0关
        public int     offLine; //1开 0关
        public int     tireAlarm; //1开 0关
        public int     fireUp; //1开 0关
        public int     intelligentTravelPrediction; //1开 0关
        public int     vehicleMaintenance; //1开 0关
    }
}
