/*
 * Reply listing info categories, each an id and a name, under detail.dataList.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class InfoCategoryList4AppBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<ListEntity> dataList;
	}

	public static class ListEntity {
		public String id;
		public String name;
	}
}
