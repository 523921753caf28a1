/*
 * Bundles the login identity fields (user name, password, token, device IMEI and push id) into one
 * object through a single all-fields constructor.
 */
package com.tordalia.myyAggregation.bean;

public class Auth {
	public String userName;
	public String password;
	public String loginToken;
	public String imei;
	public String pushId;

	public Auth(String userName, String password, String loginToken, String imei, String pushId) {
		super();
		this.userName = userName;
		this.password = password;
		this.loginToken = loginToken;
		this.imei = imei;
		this.pushId = pushId;
	}

}
