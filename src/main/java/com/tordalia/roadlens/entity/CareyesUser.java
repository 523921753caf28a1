package com.tordalia.roadlens.entity;

/**
 * The camera's login: the token every later camera request carries.
 */
public class CareyesUser extends CareyesSuperInfo {
	public String token;
	public String cid;
	public String deviceId;

	public String getToken() {
		return token;
	}
}
