// Stand-in for com.clj.fastble (FastBle), not the real library: the simulated HUD behind a device.
// It speaks the frame format of com.dorsator.sdk.ble.RequestDevice: "^" + Base64(0x52 0x64 sumHi sumLo
// cmd args...) + "$", sent in packets of up to 20 bytes. It keeps what it is told to show or set and
// answers the queries (0x0b version, 0x0c id, 0x0d app data, 0x0e parameters, 0x10 OBD, 0x03 road
// name, 0x20 upgrade) in the same format.
package com.clj.fastble;

import android.os.Handler;
import android.util.Base64;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimulatedHud {
    final BleDevice device;
    final BleGattCallback gattCallback;
    private final Handler main;
    BleNotifyCallback notifyCallback;
    private final StringBuilder buffer = new StringBuilder();
    /** each decoded frame received: cmd and args (test hook) */
    public final List<byte[]> frames = new CopyOnWriteArrayList<>();
    public String id = "HUD0000000001", obdId = "OBD00000001", roadName;
    public int type = 1, major = 1, minor = 2, obdVersion = 3, angle, upgradeTotal, upgradeReceived, badFrames;
    public byte[] appData = {1, 1, 1, 0}, params = {1, 3, 0, 0};

    SimulatedHud(BleDevice device, BleGattCallback gattCallback, Handler main) {
        this.device = device;
        this.gattCallback = gattCallback;
        this.main = main;
    }

    void receive(byte[] packet) {
        for (byte b : packet) {
            if (b == '^') buffer.setLength(0);
            else if (b == '$') frame(buffer.toString());
            else buffer.append((char) b);
        }
    }

    private void frame(String text) {
        byte[] d;
        try {
            d = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            badFrames++;
            return;
        }
        if (d.length < 5 || d[0] != 0x52 || d[1] != 0x64 || sum(d) != ((d[2] & 0xFF) << 8 | (d[3] & 0xFF))) {
            badFrames++;
            return;
        }
        byte[] c = Arrays.copyOfRange(d, 4, d.length);
        frames.add(c);
        int sub = c.length > 1 ? c[1] : 0;
        switch (c[0]) {
            case 0x03:
                roadName = c.length > 2 && c[1] == 1 ? new String(c, 2, c.length - 2, StandardCharsets.UTF_8) : null;
                answer(0x03);
                break;
            case 0x0b:
                answer(0x0b, type, major, minor);
                break;
            case 0x0c:
                answer(0x0c, id.getBytes());
                break;
            case 0x10:
                answer(0x10, obdVersion, obdId.getBytes());
                break;
            case 0x0d:
                if (sub == 1) System.arraycopy(c, 2, appData, 0, Math.min(4, c.length - 2));
                else answer(0x0d, appData);
                break;
            case 0x0e:
                if (sub == 1 && c.length > 3) {
                    if (c[2] == 5) angle += c[3] == 1 ? 1 : -1;
                    else if (c[2] >= 1 && c[2] <= 4) params[c[2] - 1] = c[3];
                } else answer(0x0e, params);
                break;
            case 0x20:
                upgrade(c);
                break;
            default:
        }
    }

    private void upgrade(byte[] c) {
        switch (c[1]) {
            case 1:
                upgradeTotal = (c[4] & 0xFF) << 8 | (c[5] & 0xFF);
                upgradeReceived = 0;
                break;
            case 2:
                upgradeReceived++;
                break;
            case 4: // reboot: the link drops
                main.postDelayed(() -> BleManager.getInstance().drop(device.getMac(), false), 100);
                break;
            case 5:
                answer(0x20, 5, 0, 0, 0, 0);
                break;
            case 6:
                answer(0x20, 6, upgradeTotal > 0 && upgradeReceived == upgradeTotal ? 1 : 0);
                break;
            default:
        }
    }

    private void answer(int cmd, Object... args) {
        byte[] d = new byte[64];
        int n = 0;
        d[n++] = 0x52;
        d[n++] = 0x64;
        n += 2;
        d[n++] = (byte) cmd;
        for (Object a : args) {
            byte[] more = a instanceof byte[] ? (byte[]) a : new byte[]{(byte) (int) (Integer) a};
            System.arraycopy(more, 0, d, n, more.length);
            n += more.length;
        }
        d = Arrays.copyOf(d, n);
        int s = sum(d);
        d[2] = (byte) (s >> 8);
        d[3] = (byte) s;
        final byte[] out = ("^" + Base64.encodeToString(d, Base64.NO_WRAP) + "$").getBytes();
        main.post(() -> {
            if (notifyCallback != null) notifyCallback.onCharacteristicChanged(out);
        });
    }

    private static int sum(byte[] d) {
        int r = 0;
        for (int i = 0; i < d.length; i++) if (i != 2 && i != 3) r += d[i] & 0xFF;
        return r & 0xFFFF;
    }
}
