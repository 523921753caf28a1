/*
 * Reply carrying an alarm video's URL in detail.url.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class AlarmVideoUrlBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String url;
	}
}
