/*
 * Wraps one vin string in Detail and checks nothing here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VinRecognitionBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String vin;//非空，识别错误给具体原因
    }
}
