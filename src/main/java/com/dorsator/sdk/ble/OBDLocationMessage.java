package com.dorsator.sdk.ble;

/** the speed of the current navigation, for what the HUD is told */
public class OBDLocationMessage {
    public static int speed;
}
