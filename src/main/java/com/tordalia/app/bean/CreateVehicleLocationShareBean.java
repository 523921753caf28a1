/*
 * Wraps one share URL in Detail, a non-static inner class tied to an enclosing bean instance.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class CreateVehicleLocationShareBean extends OFBaseBean{

    public Detail detail;

    public class Detail {
       public String     vehicleLocationShareUrl;
    }
}
