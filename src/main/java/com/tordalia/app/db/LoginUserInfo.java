package com.tordalia.app.db;

/**
 * One account signed in on this device, as LoginUserDBHelper keeps it.
 */
public class LoginUserInfo {
	public String userName;
	public String password;
	public String nickName;
	public String iconUrl;
	public String thirdPlatform;
	public String openId;

	public LoginUserInfo(String userName, String password, String nickName, String iconUrl, String thirdPlatform, String openId) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
		this.iconUrl = iconUrl;
		this.thirdPlatform = thirdPlatform;
		this.openId = openId;
	}
}
