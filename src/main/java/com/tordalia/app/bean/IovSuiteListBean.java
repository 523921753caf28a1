/*
 * Holds a list of suites, each with a type, a name and a list of items. Every class is
 * Serializable, so the whole tree can be passed as one object. Besides the server fields, IovSuite
 * has two local fields whose starting values are false and -1, so no item is selected at first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/**车务宝套餐列表
 */
public class IovSuiteListBean extends OFBaseBean implements Serializable {
	public Detail detail;

	public static class Detail implements Serializable {
		public List<IovSuite> dataList;
	}
	public static class IovSuite implements Serializable{
		public String packageSubType;//汽车商城--品牌类型（车务宝车辆为0）
		public String packageSubTypeName;//品牌名称
		public List<IovSuiteItem> packageSubTypeList;//套餐子品牌列表
		
		//是否点击查看图片
		public boolean iccheck = false;
		//选择套餐
		public int selectIndex = -1;
	}
	
	public static class IovSuiteItem implements Serializable{
		public String packageId;
		/**
		 * Shares its name with the List in IovSuite but is a plain String here, so it cannot be
		 * handled as a list.
		 */
		public String packageSubTypeList;//套餐子品牌列表
		
		public String salePrice;//套餐价格		保险的车务宝套餐，这个字段可以没有
		public String logoUrl;//套餐展示	保险的车务宝套餐，不用访问这个字段
		public String originalPrice;//原价（用于车辆商城套餐展示）	保险的车务宝套餐，这个字段可以没有
		public String goodDescription;//商品描述有值表示真币抵扣金额否则无抵扣
		public String packageName;
		public String costPrice;//成本价（车端）	不用访问
		/**
		 * An int flag, so an item without it reads as 0.
		 */
		public int testPic;//是否是假图，测试用1真图，0假图
	}

}
