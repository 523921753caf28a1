/*
 * Carries a server reply's success flag, error code, error message and untyped data, and exposes
 * getters only.
 */
package com.dorsator.sdk.api;

/** a HUD server reply: {"success", "errorCode", "errorMsg", "data"} */
public class ResultEntity {
    private boolean success;
    private String errorCode, errorMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getData() {
        return data;
    }
}
