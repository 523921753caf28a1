/*
 * Holds three price results as strings in Detail, so callers parse them before doing sums. Both
 * the outer class and Detail are Serializable.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

public class UbiCalcPriceBean extends OFBaseBean implements Serializable {
   public  Detail detail;

    public static class Detail implements Serializable {
        public String     policyDiscountAmount;// , // 保单优惠金额=保额抵扣金额
        public String    iovSuiteTotalAmount; // , // 套餐优惠总额= 真币抵扣金额
        public String     dailyCashBack;// , // 每日自动返现 里面已经加上了 服务费，在app 这减去
    }
}
