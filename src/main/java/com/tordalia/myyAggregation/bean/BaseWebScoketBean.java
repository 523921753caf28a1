/*
 * Base for message beans, supplying the shared wsCmd field that subclasses inherit.
 */
package com.tordalia.myyAggregation.bean;

public class BaseWebScoketBean {
    public String wsCmd;

    public static class BaseParamsBean {
        public String rn;
        public String r;

    }
}
