/*
 * Holds a created order ID and an insurance URL. Only Detail is declared Serializable, and the
 * outer class adds no interface of its own.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

public class ubiCreateInsuranceOrderBean extends OFBaseBean {
    public Detail detail;

    public static class Detail implements Serializable {
        public String     orderId;//      String[ 1 .. .. ]              服务器的订单id
        public String     insuranceH5Url;//      String[ 1 .. .. ]              保险的url
    }
}
