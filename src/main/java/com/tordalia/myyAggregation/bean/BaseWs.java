/*
 * Minimal message base holding only wsCmd; LiveStopEvent extends it instead of BaseWebScoketBean.
 */
package com.tordalia.myyAggregation.bean;

public class BaseWs {
    public String wsCmd ;

}
