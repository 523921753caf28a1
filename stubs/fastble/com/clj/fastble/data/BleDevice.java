// Stand-in for com.clj.fastble (FastBle), not the real library: a BLE device as a scan finds it.
package com.clj.fastble.data;

public class BleDevice {
    private final String name, mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
