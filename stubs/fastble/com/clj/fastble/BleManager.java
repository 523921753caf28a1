// Stand-in for com.clj.fastble (FastBle), not the real library: a BLE device stand-in. Scans find the
// devices a test gives (setDevices); each is a SimulatedHud that answers what is written to it.
// Writes are recorded; callbacks run on the main looper, as the real library's do.
package com.clj.fastble;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {
    private static BleManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BleDevice> devices = new CopyOnWriteArrayList<>();
    private final Map<String, SimulatedHud> connected = new ConcurrentHashMap<>();
    /** every packet written, in order (test hook) */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    /** test hook: the devices that scans find, and whether Bluetooth is on */
    public void setDevices(boolean bluetoothOn, BleDevice... found) {
        enabled = bluetoothOn;
        devices.clear();
        for (BleDevice d : found) devices.add(d);
    }

    /**
     * Gives the flag a test set, not the state of the phone's Bluetooth adapter, which FastBle
     * asks.
     */
    public boolean isBlueEnable() {
        return enabled;
    }

    public void scan(final BleScanCallback callback) {
        main.post(() -> {
            callback.onScanStarted(enabled);
            List<BleDevice> found = new ArrayList<>();
            if (enabled) for (BleDevice d : devices) {
                found.add(d);
                callback.onScanning(d);
            }
            callback.onScanFinished(found);
        });
    }

    /**
     * An empty body: a scan here ends within its one posted task, while FastBle's stops a scan
     * still running.
     */
    public void cancelScan() {
    }

    public void connect(final String mac, final BleGattCallback callback) {
        main.post(() -> {
            callback.onStartConnect();
            for (BleDevice d : devices) {
                if (enabled && d.getMac().equals(mac)) {
                    connected.put(mac, new SimulatedHud(d, callback, main));
                    callback.onConnectSuccess(d, 0);
                    return;
                }
            }
            callback.onConnectFail(new BleDevice(null, mac), new BleException("device not found"));
        });
    }

    public void notify(BleDevice device, String service, String characteristic, final BleNotifyCallback callback) {
        SimulatedHud hud = connected.get(device.getMac());
        main.post(() -> {
            if (hud == null) callback.onNotifyFailure(new BleException("not connected"));
            else {
                hud.notifyCallback = callback;
                callback.onNotifySuccess();
            }
        });
    }

    public void write(BleDevice device, String service, String characteristic, final byte[] data, final BleWriteCallback callback) {
        SimulatedHud hud = connected.get(device.getMac());
        if (hud == null) {
            main.post(() -> callback.onWriteFailure(new BleException("not connected")));
            return;
        }
        written.add(data);
        main.post(() -> {
            // One success call, 1 of 1 with the whole packet, while FastBle by default splits data
            // into 20-byte pieces and reports each.
            callback.onWriteSuccess(1, 1, data);
            hud.receive(data);
        });
    }

    public boolean isConnected(String mac) {
        return mac != null && connected.containsKey(mac);
    }

    public SimulatedHud getHud(String mac) {
        return connected.get(mac);
    }

    public void disconnect(BleDevice device) {
        drop(device.getMac(), true);
    }

    void drop(String mac, boolean active) {
        SimulatedHud hud = connected.remove(mac);
        if (hud != null) main.post(() -> hud.gattCallback.onDisConnected(active, hud.device, 0));
    }
}
