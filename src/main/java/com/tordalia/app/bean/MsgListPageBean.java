package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class MsgListPageBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public List<MsgItem> list;
    }

    public static class MsgItem {
        public String recUid;// 消息接收记录ID
        public String pushTime;// 推送时间
        public String lpno;// 车牌号
        public String lpnoBrandIcon;
        public String received;
        /**
         * isExpend and type start as false and 0 unless set.
         */
        public boolean isExpend = false;
        public int type = 0;
        /**
         * msgType also exists on msgDetail; the two are separate fields.
         */
        public int msgType;// 消息类型，0未消息盒子（消息中心）

        public MsgDetailBean msgDetail;

    }
    /**
     * Coordinates here are strings, unlike the double latitude and longitude in CrashListBean.
     */
    public static class MsgDetailBean {
        public int type = 0; // 消息分类0 车辆预警 1车务提醒 2体检评分
        public String sound;// N版本 声音 --- 每一条会震动
        public String username;// 安全驾驶---用户名
        public String objId;
        public String address;// 安全驾驶---事件发生地址
        public String idleSpeedDuration;// 怠速详情
        public String latitude;
        public String longitude;
        public String lowVoltageValue;// 低电压提醒 电压值
        public String photoThumbFilePath;// 安全监控 缩略图
        public String videoThumbFilePath;// 安全监控-视频路径 车辆监控-视频路径ThumbFilePath
        public String multimediaId;// 安全监控 多媒体ID
        public String policyNo;// 保单号
        public String insuranceDueTime;// 保单到期时间
        public String insuranceCompany;// 保险公司
        public String msg;// 消息内容
        public int msgType;// 消息类型，
        public String pushTime;// 推送时间
        public String alarmId;// 车辆监控 报警记录ID
        /**
         * Named Arr, but each is one string, so any list form lives inside the text.
         */
        public String troubleCodeArr;// 车辆维护 故障码
        public String troubleClassArr;// 车辆维护 故障码分类 0 电力 1 底盘 等 95通用
        public String troubleCodeDescArr;// 车辆维护 故障码描述
    }
}
