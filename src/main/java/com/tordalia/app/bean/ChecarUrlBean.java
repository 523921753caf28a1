/*
 * Wraps a Detail holding one link string, with no parsing or checks here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class ChecarUrlBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String link;
    }
}
