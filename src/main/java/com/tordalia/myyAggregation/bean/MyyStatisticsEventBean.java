/*
 * Plain holder of the five fields of a function-click event, plus whatever reply fields OFBaseBean
 * brings. Each field has its own getter and setter.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

/**
 * One function click reported to the platform (addFunctionClick), and the reply to it.
 */
public class MyyStatisticsEventBean extends OFBaseBean {
    /**
     * All five fields start null and are set only through the setters.
     */
    private String userId, funcCategory, funcCode, funcName, appname;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getFuncCategory() { return funcCategory; }
    public void setFuncCategory(String funcCategory) { this.funcCategory = funcCategory; }
    public String getFuncCode() { return funcCode; }
    public void setFuncCode(String funcCode) { this.funcCode = funcCode; }
    public String getFuncName() { return funcName; }
    public void setFuncName(String funcName) { this.funcName = funcName; }
    public String getAppname() { return appname; }
    public void setAppname(String appname) { this.appname = appname; }
}
