/*
 * Reply giving the contract start and end dates as strings in detail.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** A car's service period. */
public class GetCurrentServicePeriodBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String contractStartDate;
		public String contractEndDate;
	}
}
