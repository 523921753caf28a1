/*
 * Declares the callback through which a connection attempt reports its outcome as a code.
 */
package com.dorsator.sdk.ble;

public interface OnBleListener {
    interface OnBleConnectListener {
        /** 0 connected, -1 failed */
        void onConneced(int code);
    }
}
