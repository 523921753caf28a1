/*
 * Response bean whose detail carries the list of PolyPoint grid entries.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class roadlenMapRegionResourceGroupBean extends OFBaseBean{

	@Expose
	public Detail detail;
	
	public static class Detail{
		public List<PolyPoint> gridList;
		
	}
}
