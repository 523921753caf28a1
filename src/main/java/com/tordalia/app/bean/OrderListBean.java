package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * A page of orders: the shop's (mall.app.myGoodsOrders) or the violation orders
 * (violation.queryOrderList); status is the number of the order tile that holds the order.
 */
public class OrderListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<Order> dataList;
	}

	public static class Order {
		public String orderId;
		public String subject;
		public String fee;
		public String status;
	}
}
