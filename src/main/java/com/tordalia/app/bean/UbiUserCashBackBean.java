/*
 * Holds a cash back summary in Detail: flags, totals and day counts as strings, plus one list of
 * dated amounts and one list of package descriptions.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 *
 *         Ubi : 返现金额的服务器数据
 */
public class UbiUserCashBackBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        /**
         * isTM and policyIsDue are code strings, so compare them as text.
         */
        public String           isTM;   //               是否统保，0非统保  1已统保
        public String           cashBackAmout;//          返现总金额
        /**
         * The two total fields sit side by side, and nothing here relates or checks one against
         * the other.
         */
        public String           userSumCashBackAmout;//          返现总金额
        public String           userSumStopDays;//          总计短途停车天数
        public String           userSumDrivingDays;//          总计累计行驶天数
        public String           policyIsDue;   //            车险状态 0:未投保 1 保险已失效 2已投保
        public List<CachBackItem> dataList;     //       返现日期列表
        public List<PackageItem> packageList;   //      车务宝列表
    }

    public static class PackageItem {
      public    String goodsDesc;    //  商品描述
    }

    public static class CachBackItem {
        public String date;
        public String cashBackAmout;

    }
}
