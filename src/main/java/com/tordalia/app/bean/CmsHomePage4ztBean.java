/*
 * Holds a list of NewInfo items inside Detail, each a plain record of IDs, titles, image links,
 * times and type codes. Every code field, including the type, state, way and status fields, is a
 * String, so comparisons elsewhere must match text such as "1" rather than an int.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CmsHomePage4ztBean extends OFBaseBean{
    
    public Detail detail;
    
    public static class Detail {
        public ArrayList<NewInfo> dataList;
    }

    /**
     * Declared Serializable so single items can be passed or stored on their own.
     */
    public static class NewInfo implements Serializable{
        /**
         * A fixed serialVersionUID keeps stored instances readable as long as the field changes
         * stay compatible.
         */
        private static final long serialVersionUID = -8284827086214778163L;
        public String   newsId;//ID
        public String   newsType;//4S店全包套餐1车辆租赁2车辆救援3车主法待4保单代理
        public String   title;
        public String   newsState;// 1 进行中 2即将开始 3 已结束//这个不用传
        public String   imgUrl;// 显示图片
        public String   largeImgUrl2;// 图片
        public String   largeImgUrl;// 大图
        public String   publishWay;//1H5网页 3券码
        public String   infoUrl;
        public String   clickWay;//1跳接口打开 2调H5 3忽略
        public String   expireTime;
        public String   infoId;
        public String   infoTitle;
        public String   publishTime;//发布时间
        public String   endTime;//截止时间
        public String   isBanner;//是否为Banner主页轮播图
        public String   infoTypeId;//类型ID
        public String   infoStatus;//1进行中2即将开始
        public String   goodId;
        public String   brandId;
        public String   storeName;
        public String   carrierDeptName;
        public String   vspId;
    }
}
