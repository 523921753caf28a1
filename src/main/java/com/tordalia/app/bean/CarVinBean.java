/*
 * Wraps a vehicle ID, a plate number and an update flag held as a string, so callers compare text
 * rather than ints.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class CarVinBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String vehicleId;
        public String licensePlateNo;
        public String needUpdateByVin;//0表示不用更新，1表示要更新
    }
}
