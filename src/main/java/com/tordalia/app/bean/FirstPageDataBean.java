/*
 * Reply type whose nested class holds examResultType, examScore and tCodeNum, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class FirstPageDataBean extends OFBaseBean {

	public static class GetLastVehicleExamV1 {
		public String examResultType;
		public String examScore;
		public String tCodeNum;
	}
}
