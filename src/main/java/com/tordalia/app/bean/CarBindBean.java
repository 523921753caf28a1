/*
 * Wraps a Detail with a single objId string and no logic of its own.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class CarBindBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String objId;
    }
}
