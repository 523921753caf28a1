/*
 * Holds the UUID strings of the HUD's BLE service and its write and notify characteristics;
 * BleClient subscribes to device replies through the service and notify ones.
 */
package com.dorsator.sdk;

/** the HUD's BLE service and characteristics */
public class Config {
    public static final String BLE_SERVICE_UUID_STRING = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_WRITE_UUID_STRING = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String BLE_NOTIFY_UUID_STRING = "0000ffe2-0000-1000-8000-00805f9b34fb";
}
