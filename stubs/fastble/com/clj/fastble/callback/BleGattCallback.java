// Stand-in for com.clj.fastble (FastBle), not the real library.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /**
     * Unlike FastBle, this and onDisConnected take no BluetoothGatt argument.
     */
    public abstract void onConnectSuccess(BleDevice bleDevice, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, int status);
}
