/*
 * Holds a list of booking Items, and each Item turns its raw string fields into a string resource
 * ID or a Date. Both date formats are static, shared by all Items, and use the default locale and
 * time zone.
 */
package com.tordalia.app.bean;

import android.text.TextUtils;

import com.apai.vmaster.R;
import com.tordalia.network.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineBookingHisBean extends OFBaseBean {
    /**
     * Parses day-only strings such as 2018-01-05 into midnight of that day.
     */
    private static final SimpleDateFormat FORMAT  = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Detail                         detail;

    public static class Detail {
        public ArrayList<Item> list;
    }

    public static class Item {
        public String bookType;// 预约车险套餐
        public String bookDate;// 预定日期
        public String authName;// Gid测试订阅
        public String status;// 预约状态(0进行中/1已完成/2已拒绝)
        public String logoPath;// 服务分类LOGO
        public String serviceTime;// 服务时间：车险预约(服务至2018-1-1)，其他预约(服务时间XX:XX:00)

        /**
         * Maps status "0", "1" and "2" to three string resources and any other text to
         * R.string.other. status must not be null, because equals is called on it.
         */
        public int getStatus() {
            if (status.equals("0")) {
                return R.string.subscribing;
            } else if (status.equals("1")) {
                return R.string.subscribe_succeed;
            } else if (status.equals("2")) {
                return R.string.subscribe_failed;
            } else {
                return R.string.other;

            }
        }

        /**
         * Never returns null, because an empty bookDate and an unparsable one both fall back to
         * the current time.
         */
        public Date getDate() {
            try {
                if (TextUtils.isEmpty(bookDate)) {
                    return new Date();
                }
                // parse reads from the start of the text and may ignore trailing text, so
                // "2018-01-05 10:00" still gives 5 January.
                return FORMAT.parse(bookDate);
            } catch (ParseException e) {
                e.printStackTrace();

            }
            return new Date();
        }

        /**
         * Unlike getDate, this returns null for an empty or unparsable serviceTime, so callers
         * must check for null.
         */
        public Date getServiceTime() {
            try {
                if (TextUtils.isEmpty(serviceTime)) {
                    return null;
                }
                return FORMAT2.parse(serviceTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
