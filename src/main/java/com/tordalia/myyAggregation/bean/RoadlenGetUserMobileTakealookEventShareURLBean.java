/*
 * Response holder whose detail carries a single share URL string.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

public class RoadlenGetUserMobileTakealookEventShareURLBean extends OFBaseBean{
    
	public Detail detail;

	public class Detail {
		public String url;
		
	}
}
