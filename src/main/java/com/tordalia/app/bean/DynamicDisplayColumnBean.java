/*
 * Reply nesting lists of columns. Each column holds entries with a name and a picture URL, which
 * Gson fills by field name.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class DynamicDisplayColumnBean extends OFBaseBean {
	public DetailBean detail;

	public static class DetailBean {
		public List<DataListBean> dataList;

		public static class DataListBean {
			public List<ColumnDataBean> columnData;

			public static class ColumnDataBean {
				public String name;
				public String pictureUrl;
			}
		}
	}
}
