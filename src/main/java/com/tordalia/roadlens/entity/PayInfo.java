/*
 * Order record that reaches the pay interface as PayInfoEntity.detail. createPayInfo copies each
 * of its fourteen arguments into the field of the same name.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

/**
 * An order to pay, as the platform started it.
 */
public class PayInfo implements Serializable {
	public String orderId;
	/**
	 * Kept as a double; RoadLensManager writes it into the order form as Java prints it, so 9.9
	 * stays 9.9 and 10 becomes 10.0.
	 */
	public double price;
	public String serverNoticeURL;
	public String paymentSystemId;
	public String subject;
	public String fee;
	public String body;
	public String sign;
	/**
	 * RoadLensFluxBuyFragment overwrites this with the method the user picked before paying.
	 */
	public String payMethod;
	public String appId;
	public String prepayId;
	public String noncestr;
	public String timeStamp;
	public String jsapiSign;

	public static PayInfo createPayInfo(String orderId, double price, String serverNoticeURL, String paymentSystemId, String subject, String fee,
			String body, String sign, String payMethod, String appId, String prepayId, String noncestr, String timeStamp, String jsapiSign) {
		PayInfo p = new PayInfo();
		p.orderId = orderId;
		p.price = price;
		p.serverNoticeURL = serverNoticeURL;
		p.paymentSystemId = paymentSystemId;
		p.subject = subject;
		p.fee = fee;
		p.body = body;
		p.sign = sign;
		p.payMethod = payMethod;
		p.appId = appId;
		p.prepayId = prepayId;
		p.noncestr = noncestr;
		p.timeStamp = timeStamp;
		p.jsapiSign = jsapiSign;
		return p;
	}
}
