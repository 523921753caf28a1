/*
 * Holds a vehicle ID and a list of ImportantMsg records inside Detail.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class ImportantMsgBean extends OFBaseBean {
    public Detail   detail;

    /**
     * Detail is a non-static inner class, so each instance needs an enclosing ImportantMsgBean.
     */
    public class Detail {
        public String           vehicleId;
        public List<ImportantMsg> list;
    }

    public static class ImportantMsg {
        public String   pushMsgId;// 消息ID（消息未读时为空）
        public String   pushTime; // 消息时间
        public String   msg;// 消息内容
        /**
         * received is a String flag, compared as text rather than as a number.
         */
        public String   received;// 是否未读1已读0未读
        public String   lpnoBrandIcon;// 车辆品牌icon地址
        public String   lpno;
        public int      msgType;// 消息类型0普通消息，1欠费或下线告警等消息
    }
}
