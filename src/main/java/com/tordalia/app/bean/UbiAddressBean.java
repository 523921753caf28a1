/*
 * A Serializable record of receipt address, name, phone, order ID and contact phone, plus a sex
 * flag held as text.
 */
package com.tordalia.app.bean;

import java.io.Serializable;

public class UbiAddressBean implements Serializable {
    public String   receiptAddress;
    public String   receiptName;
    public String   receiptPhone;
    public String   orderId;
    public String   cashBackContactPhone;
    // 男 为 1 ，女为 0
    public String   receiptSex;
}
