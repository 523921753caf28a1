package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** A merchant (mall.app.getMerchantDetail), or only its goods in list (mall.app.getAllGoodsListByMerchant). */
public class MerchantDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail extends GetMerchantListBean.Merchant {
		public List<GetMerchantListBean.Service> list;
	}
}
