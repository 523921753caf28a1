/*
 * Holds one Detail record with vehicle status, position, fuel and voltage fields. remainOilPercent
 * and voltage are strings that callers parse, while onlineStatus, isBind, canLive and the month
 * count are ints that default to 0 when absent.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class AppFirstPageBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String   deviceId;//车台号
        public String   lpno;
        public String   idName;
        public int      onlineStatus;
        public String   address;
        public String   posTime;
        public int      isBind;//1是已经绑定
        public String   remainOilPercent;
        public String   voltage;
        public int      canLive;//表示已经到期
        public int       servicePeriodLeftMonths;//车台到期 1.1* 到期  ，<=3  3~*
    }
}
