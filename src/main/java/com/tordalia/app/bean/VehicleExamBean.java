/*
 * Holds exam results grouped into six lists of VehicleExam items inside Detail, plus a separate
 * PointsTask beside detail. Every class is Serializable, but only the outer class fixes
 * serialVersionUID, so each nested class gets a computed ID that changes when its fields change.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *         体检评分
 */

public class VehicleExamBean extends OFBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public Detail                detail;
    public PointsTask            pointsTask;

    public static class Detail implements Serializable {
        public ArrayList<VehicleExam> genericNetwork;//通用类
        public ArrayList<VehicleExam> power;//动力类
        public ArrayList<VehicleExam> body;//车身类
        public ArrayList<VehicleExam> chassis;//底盘类
        public ArrayList<VehicleExam> other; //周围属性
        public ArrayList<VehicleExam> hisTroubleCode;
    }

    public static class VehicleExam implements Serializable {
        public String name;
        public String title;
        public String paramValue;
        /**
         * A String that is unrelated to the outer detail field with the same name.
         */
        public String detail;
        public int    type;
        public int    contenttype;//0图片 1- tim
        public String penaltyDesc;//故障码详情
    }

    public static class PointsTask implements Serializable {

        public int points;
        public String key;
        public String name;
    }

}
