package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** One goods of the shop (mall.app.getGoodsDetail) and the name of its merchant. */
public class GoodsDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail extends GetMerchantListBean.Service {
		public String description;
		public String merchantName;
	}
}
