package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

/**
 * 保险 信息 URL 地址 <br>
 */

public class InsuranceAboutH5Url extends OFBaseBean {

    public Detail detail;

    /**
     * Detail is Serializable while the outer bean is not.
     */
    public static class Detail implements Serializable {
        public String THRID_INSURANCE_PRODUCT; // 第三方保险产品url 路径
        public String MY_INSURANCE_ORDER;

    }

}
