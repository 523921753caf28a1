/*
 * A reply listing news items in detail.dataList, each with an id, a title, an image URL and a
 * publish time.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class NewsListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<DetailBean> dataList;
	}

	public static class DetailBean {
		public String infoId;
		public String infoTitle;
		public String imgUrl;
		public String publishTime;
	}
}
