package com.tordalia.app.bean;

/** Goods types; ServiceShopActivity only declares a list of them. */
public class GetGoodsTypeListBean {
	public static class Type {
	}
}
