/*
 * Every field arrives as a string, including flags, ids and coordinates, so callers must compare
 * or parse them themselves.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * The signin reply: the signed-in user, the default car and the login token.
 */
public class SigninBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String userId;
		public String loginToken;
		public String mobile;
		public String birthday;
		public String nickName;
		public String realName;
		public String email;
		public String userType;
		public String corpId;
		public String corpName;
		public String deptId;
		public String deptName;
		public String provinceId;
		public String provinceName;
		public String cityId;
		public String cityName;
		/**
		 * Coordinates come as strings here, unlike the doubles LocManager keeps.
		 */
		public String longitude;
		public String latitude;
		/**
		 * These three fields describe the default car that the reply names.
		 */
		public String defaultPrivObjId;
		public String privLpno;
		public String privIdName;
		public String operatorDeptId;
		public String operatorDeptName;
		public String operatorCorpId;
		public String vspId;
		public String authId;
		public String isBind;
		public String openAccessorySet;
		public String openResuceSet;
		public String openSendDangerSet;
		/**
		 * This is a string here, while PointsTaskForUserInfoBean gives the same name as a boolean.
		 */
		public String hasDailyAttendence;
		public String vipLevel;
	}
}
