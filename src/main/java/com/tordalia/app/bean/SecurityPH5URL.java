/*
 * Wraps one access URL in Detail, a non-static inner class.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 访问 安全联通 h5 URL
 */
public class SecurityPH5URL extends OFBaseBean{
    
    public Detail detail;

    public class Detail {
       public String     accessURL;
    }
}
