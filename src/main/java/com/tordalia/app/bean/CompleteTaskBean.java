package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

/**
 * A reply that may carry the points task the request completed (null when none).
 */
public class CompleteTaskBean extends OFBaseBean {
	public PointsTask pointsTask;

	public static class PointsTask implements Serializable {
		public String name;
		public int points;
		public String key;
	}
}
