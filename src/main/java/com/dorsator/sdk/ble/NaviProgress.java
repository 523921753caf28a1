package com.dorsator.sdk.ble;

/** one traffic segment of the route: its status and length */
public class NaviProgress {
    public int status;
    public int distance;
}
