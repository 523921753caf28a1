/*
 * Holds an insurance order in DetailBean: IDs, guarantee dates, premiums, company data, a receipt
 * address and two nested lists, one of coverages and one of suites. Every class is Serializable,
 * so the whole order can be passed as one object. Amounts and status codes are strings, so callers
 * compare text such as "1" and parse amounts before any arithmetic.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class UbiInuranceOrderInfo extends OFBaseBean implements Serializable {
    public DetailBean detail;

    public static class SuiteListBean implements Serializable{
        public String packageSubType;//车型
        public String packageName;//套餐名称
        public String salePrice;//套餐售价
        /**
         * A String here rather than a list, even though IovSuiteListBean.IovSuite uses the same
         * name for a List.
         */
        public String packageSubTypeList;//子车型品牌列表
        public String packageId;//套餐ID
        public String logoUrl;//服务套餐展示
        public String goodDescription;//道具使用介绍

    }

    public static  class DetailBean implements Serializable {
        public String     insuranceNo;
        public String     lpno;
        public String     compulsoryGuaranteeDate;
        public String     commercialGuaranteeDate;
        public String     orderId;
        public String dailyCashBack ;//每日自动返现
        /**
         * Both status fields are text codes, and a missing value stays null rather than 0.
         */
        public String iovSuiteOrderStatus;// 车务宝订单状态 {0:待支付 1：已支付 }
        public String orderStatus;//（保单）订单状态{0:待支付 1：出单中 2: 出单失败 3：出单成功 4：退订 5：已失效
        public String insuranceCompany;//保险公司
        public String policyDiscountAmount;//保单优惠（可能没有）
        public String insuranceCompanyLogoUrl;//保险公司Logo
        public String totalPremium;//保单总价
        public String compulsoryPremium;//交强险
        public String commercialPremium;//商业险
        public String iovSuiteTotalAmount;//商品优惠（没有不传）
        public String insuredCity;
        public String guaranteeDate;


        public String receiptPhone;
        public String receiptAddress;
        public String receiptName;
        public String ubiH5Url; //车险保单url
        /**
         * Neither list is initialised, so either can be null when the server leaves it out.
         */
        public List<CoverageListBean> coverageList;//险种列表

        public List<SuiteListBean> suiteList;//车务宝列表

        public  static class CoverageListBean implements Serializable {
            public String insuranceType;//险种编码(109204-交强险,109203-商业险)
            public String insuranceName;//险名称，（"交强险","商业险"）
            public String insuranceAmount;//保额（信息不全不传递）
            public String insurancePremium;//保费
        }
    }
}
