package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** The service market's groups of service tiles (mall.app.displayColumnService). */
public class DisplayColumnBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<DataList> dataList;
	}

	/** A group: its name, its kind (columnType "1" is shown) and key ("0": nearby merchants). */
	public static class DataList {
		public String name;
		public String columnType;
		public String key;
		public List<ColumnData> columnData;
	}

	/** A tile: type "1" an app route (dina://...), "2" a service cmd URL, "3" a web page. */
	public static class ColumnData {
		public String id;
		public String name;
		public String type;
		public String url;
	}
}
