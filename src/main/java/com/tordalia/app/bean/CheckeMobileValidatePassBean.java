/*
 * Reply whose detail.pass gives a mobile validation result as an int.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class CheckeMobileValidatePassBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public int pass;
	}
}
