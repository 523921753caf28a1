/*
 * Holds a created order and its payment request as plain strings: app and partner IDs, nonce,
 * prepay ID, signs, timestamp, price, fee and a notice URL. Nothing here checks or combines them.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UbiCreateIovSuiteOrderBean extends OFBaseBean {
    public Detail   detail;

    public static class Detail {

       public String     appId;
       public String     noncestr;
       public String     orderId;
       public String     partnerid;
       public String     prepayId;
       public String     sign;
       public String     timeStamp;
       public String     paymentSystemId;
       public String     price;
       public String     serverNoticeURL;
       public String     jsapiSign;
       public String     fee;
    }
}
