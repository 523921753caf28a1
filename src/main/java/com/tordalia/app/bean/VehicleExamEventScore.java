/*
 * Wraps one FirstPageDataBean.GetLastVehicleExamV1 in Detail, a non-static inner class.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleExamEventScore extends OFBaseBean{

    public Detail detail;
    
    public class Detail {
        public FirstPageDataBean.GetLastVehicleExamV1 getLastVehicleExamV1;
    }
}
