/*
 * Wraps the fastble BleManager to find, connect to and talk with the HUD. Outgoing commands are
 * built by send() as a byte frame, checksummed, Base64-encoded and written between '^' and '$'.
 * Incoming notify bytes are reassembled by receive() using the same markers and decoded by
 * reply(), which stores values in HUDSDK's shared settings or HUDMainActivity's statics and posts
 * bus events. The connected device, the found-device list, the frame counters and the firmware
 * upgrade state are fields shared across these calls, and send() writes nothing until a connection
 * has succeeded.
 */
package com.dorsator.sdk.ble;

import android.util.Base64;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dorsator.sdk.Config;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.utils.EventUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The HUD over BLE: scans, connects, and speaks the frame format of RequestDevice (a command byte
 * and its arguments). Replies from the device become events on the bus.
 */
public class BleClient {
    /**
     * Command codes go in byte 4 of a frame; GET and SET are the first argument byte, choosing
     * between reading and writing.
     */
    private static final int CMD_TURN = 0x01, CMD_ROAD = 0x02, CMD_ROAD_NAME = 0x03, CMD_CAMERA = 0x04,
            CMD_SPEED_LIMIT = 0x05, CMD_LANE = 0x06, CMD_REMAIN = 0x07, CMD_NAVI = 0x08, CMD_INTERVAL = 0x09,
            CMD_PROGRESS = 0x0a, CMD_VERSION = 0x0b, CMD_ID = 0x0c, CMD_APP_DATA = 0x0d, CMD_PARAM = 0x0e,
            CMD_OBD = 0x10, CMD_CALL = 0x11, CMD_VOICE = 0x12, CMD_UPGRADE = 0x20, GET = 3, SET = 1;
    /**
     * Firmware bytes per upgrade packet; a 30-byte file becomes 3 packets of 12, 12 and 6 bytes.
     */
    private static final int CHUNK = 12;

    /**
     * PostBleData is shared by the three request objects and the frame writer, and is told of
     * every connect and disconnect.
     */
    private final PostBleData post = new PostBleData();
    private final RequestDeviceID requestId = new RequestDeviceID(post);
    private final RequestDeviceVersion requestVersion = new RequestDeviceVersion(post);
    private final RequestOBDMessage requestObd = new RequestOBDMessage(post);
    private final ArrayList<BleDevice> devices = new ArrayList<>();
    /**
     * Holds the characters of the frame being received, kept across notify packets until '$'
     * arrives.
     */
    private final StringBuilder incoming = new StringBuilder();
    private BleDevice connected;
    /**
     * goodFrames and badFrames count accepted and rejected replies for debug events; upgradeFrom
     * is the packet index an upgrade resumes at.
     */
    private int goodFrames, badFrames, upgradeFrom;
    private boolean cancelUpdate;
    private byte[] upgradeFile;
    private int[] upgradeVersion = new int[2];

    /** writes one command frame: 0x52 0x64, checksum, cmd, args */
    private final RequestDevice frame = new RequestDevice(post) {
        @Override
        public void request() {
        }

        @Override
        public void stop() {
        }
    };

    private void send(int cmd, byte... args) {
        // Without a connected device, the command is dropped silently.
        if (connected == null) return;
        // Frame layout: bytes 0–1 are the header, bytes 2–3 hold the checksum set by calcChecksum,
        // byte 4 is the command, and arguments start at byte 5; setParam(2, 7) gives 8 bytes
        // ending 0x0e 0x01 0x02 0x07.
        byte[] d = new byte[5 + args.length];
        d[0] = 0x52;
        d[1] = 0x64;
        d[4] = (byte) cmd;
        System.arraycopy(args, 0, d, 5, args.length);
        frame.calcChecksum(d);
        // Base64 never produces '^' or '$', so they can mark the frame; NO_WRAP keeps line breaks
        // out.
        frame.writeDataToBle(("^" + Base64.encodeToString(d, Base64.NO_WRAP) + "$").getBytes());
    }

    private static byte[] join(byte[] head, String text) {
        // A null text adds nothing, so the frame carries only the head bytes.
        byte[] t = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] r = Arrays.copyOf(head, head.length + t.length);
        System.arraycopy(t, 0, r, head.length, t.length);
        return r;
    }

    public boolean bleIsEnabled() {
        return BleManager.getInstance().isBlueEnable();
    }

    public void searchBLE(Object unused) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) EventUtil.post(new EventMsg<>("BLUETOOTH_SHUTDOWN", "蓝牙关闭"));
            }

            @Override
            public void onScanning(BleDevice d) {
                // Devices are deduplicated by MAC, so each posts device_find once until
                // stopSearchBle(true) clears the list.
                for (BleDevice k : devices) if (k.getMac().equals(d.getMac())) return;
                devices.add(d);
                EventUtil.post(new EventMsg<>("device_find", d));
            }

            @Override
            public void onScanFinished(List<BleDevice> found) {
            }
        });
    }

    public void stopSearchBle(boolean clear) {
        BleManager.getInstance().cancelScan();
        if (clear) devices.clear();
    }

    public ArrayList<BleDevice> getDeviceList() {
        return devices;
    }

    /** the connected device */
    public BleDevice getSearchResult() {
        return connected;
    }

    public String getDeviceAddress() {
        return connected == null ? null : connected.getMac();
    }

    public boolean isConnected() {
        return connected != null && BleManager.getInstance().isConnected(connected.getMac());
    }

    public void connectDevice(String mac, final OnBleListener.OnBleConnectListener listener, boolean auto) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice d, BleException e) {
                if (listener != null) listener.onConneced(-1);
                EventUtil.post(new EventMsg<>("CONNECT_ERROR", e.getDescription()));
            }

            @Override
            public void onConnectSuccess(BleDevice d, int status) {
                // connected and post are set before the listener and event run, so their handlers
                // can already send commands.
                connected = d;
                post.connectBle(d);
                // On every success the MAC is saved and the disconnect flag is reset to false.
                HUDSDK.getShared().putString("DEVICE_ADDRESS", d.getMac());
                HUDSDK.getShared().putBoolean("device_send_disconnect", false);
                if (listener != null) listener.onConneced(0);
                EventUtil.post(new EventMsg<>("device_connected_success", d));
                // Replies arrive on the notify characteristic and go to receive(); a notify
                // failure is ignored.
                BleManager.getInstance().notify(d, Config.BLE_SERVICE_UUID_STRING, Config.BLE_NOTIFY_UUID_STRING, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        EventUtil.post(new EventMsg<>("device_notify_response_success", "通知成功"));
                    }

                    @Override
                    public void onNotifyFailure(BleException e) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        receive(data);
                    }
                });
            }

            @Override
            public void onDisConnected(boolean active, BleDevice d, int status) {
                // Clearing connected makes send() drop commands, and the three request objects are
                // stopped just as their replies would stop them.
                connected = null;
                post.bleDiscante();
                requestId.stop();
                requestVersion.stop();
                requestObd.stop();
                // Stored as true when the drop was not app-initiated (active false), and false
                // after disconnectHud.
                HUDSDK.getShared().putBoolean("device_send_disconnect", !active);
                EventUtil.post(new EventMsg<>("device_disconnected", d));
            }
        });
    }

    public void disconnectHud() {
        if (connected != null) BleManager.getInstance().disconnect(connected);
    }

    private void receive(byte[] packet) {
        for (byte b : packet) {
            // '^' discards any partial frame and '$' ends one, so a frame may span several notify
            // packets; each byte is taken as a char, which covers Base64's ASCII alphabet.
            if (b == '^') incoming.setLength(0);
            else if (b == '$') reply(incoming.toString());
            else incoming.append((char) b);
        }
    }

    private void reply(String text) {
        byte[] d;
        try {
            // Bad Base64 becomes an empty array, which the length check below rejects as a bad
            // frame.
            d = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            d = new byte[0];
        }
        // The checksum is recomputed on a copy so d keeps the received bytes 2–3 for comparison;
        // frames shorter than 5 bytes are rejected before any index is read.
        byte[] check = d.clone();
        frame.calcChecksum(check);
        if (d.length < 5 || check[2] != d[2] || check[3] != d[3]) {
            EventUtil.post(new EventMsg<>("EVENT_DEBUG_ERROR_PACK", ++badFrames));
            return;
        }
        EventUtil.post(new EventMsg<>("EVENT_DEBUG_PACK", ++goodFrames));
        byte[] a = Arrays.copyOfRange(d, 5, d.length);
        HUDSDK.Shared s = HUDSDK.getShared();
        // a holds the bytes after the command; each case stops the request that asked for it,
        // where one exists.
        switch (d[4]) {
            case CMD_ID: {
                requestId.stop();
                String id = new String(a, StandardCharsets.US_ASCII);
                s.putDeviceId(getDeviceAddress(), id);
                EventUtil.post(new EventMsg<>("DEVICE_CHECK_BY_ID", id));
                break;
            }
            case CMD_VERSION: {
                requestVersion.stop();
                // Version bytes 2 and 5 give oldDeviceVersion 205 and the text "2.5"; a[0] is
                // passed on as the id field.
                HUDMainActivity.oldDeviceVersion = a[1] * 100 + a[2];
                HashMap<String, Object> map = new HashMap<>();
                map.put("device_version", a[1] + "." + a[2]);
                map.put("GET_DEIVCE_ID", (int) a[0]);
                EventUtil.post(new EventMsg<>("get_device_version", map));
                break;
            }
            case CMD_OBD:
                requestObd.stop();
                // Byte 0 is the OBD version, and the remaining bytes are its id as ASCII.
                HUDMainActivity.obdDeviceVersion = a[0];
                HUDMainActivity.obdDeviceId = new String(a, 1, a.length - 1, StandardCharsets.US_ASCII);
                EventUtil.post(new EventMsg<>("DEVICE_OBD_INFO", HUDMainActivity.obdDeviceId));
                break;
            case CMD_APP_DATA:
                // Four bytes map to four settings: the cross image as a boolean, then eye type,
                // road and OBD upload as ints.
                s.putBoolean("navi_lu_kou_mo_ni_img", a[0] == 1);
                s.putInt("NAVI_SETTING_NAVI_EYE_TYPE", a[1]);
                s.putInt("HUD_SETTING_ROAD", a[2]);
                s.putInt("KEY_ODB_UPLOAD", a[3]);
                EventUtil.post(new EventMsg<>("DEVICE_UPDATE_APP_DATA", "应用数据"));
                break;
            case CMD_PARAM:
                // The light byte is remapped: 2 stores 0, 0 stores 1, and anything else stores 2.
                s.putInt("DEVICE_LIGHT_PARAMETER", a[0] == 2 ? 0 : a[0] == 0 ? 1 : 2);
                s.putInt("DEVICE_VOLUME_PARAMETER", a[1]);
                s.putInt("DEVICE_SPEED_CORRECTION_PARAMETER", a[2]);
                s.putInt("DEVICE_OBD_PARAMETER", a[3]);
                EventUtil.post(new EventMsg<>("DEVICE_GET_INFO", "设备参数"));
                break;
            case CMD_ROAD_NAME:
                EventUtil.post(new EventMsg<>("DEVICE_ROAD_NAME_REPLY", "道路名"));
                break;
            case CMD_UPGRADE:
                // Sub-reply 5 reports a version and a big-endian 16-bit id, so bytes 0x01 0x02
                // give 258; sub-reply 6 reports the result in a[1].
                if (a[0] == 5) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("device_version", a[1] + "." + a[2]);
                    map.put("GET_DEIVCE_ID", (a[3] & 0xFF) << 8 | (a[4] & 0xFF));
                    EventUtil.post(new EventMsg<>("DEVICE_UPDATA_INFO", map));
                } else if (a[0] == 6) {
                    EventUtil.post(new EventMsg<>("DEVICE_UPDATE_SUCCESS", (int) a[1]));
                }
                break;
            default:
        }
    }

    public void getDeviceID() {
        requestId.request();
    }

    /**
     * Asks for both the HUD version and the OBD version.
     */
    public void getDeviceVersion() {
        requestVersion.request();
        requestObd.request();
    }

    public void getAppData() {
        send(CMD_APP_DATA, (byte) GET);
    }

    public void getDeviceParameters() {
        send(CMD_PARAM, (byte) GET);
    }

    public void setAppData(int crossImage, int eyeType, int road, int obdUpload) {
        send(CMD_APP_DATA, (byte) SET, (byte) crossImage, (byte) eyeType, (byte) road, (byte) obdUpload);
    }

    /**
     * Parameter writes share one layout: SET, the parameter key, then each value as one byte.
     */
    private void setParam(int key, int... values) {
        byte[] a = new byte[2 + values.length];
        a[0] = SET;
        a[1] = (byte) key;
        for (int i = 0; i < values.length; i++) a[2 + i] = (byte) values[i];
        send(CMD_PARAM, a);
    }

    public void setLuminance(int code) {
        setParam(1, code);
    }

    public void setVolume(int volume) {
        setParam(2, volume);
    }

    public void setSpeedCorrection(int level) {
        setParam(3, level);
    }

    public void setObdModel(int model) {
        setParam(4, model);
    }

    /** 1 tilts the image up, 0 down */
    public void setDeviceAngle(int direction) {
        setParam(5, direction);
    }

    public void setOverSpeedReminding(int s60, int s80, int s100, int s120) {
        // Four bytes follow key 6, in the order the arguments are given.
        setParam(6, s60, s80, s100, s120);
    }

    public void setFuelAndTemp(int fuel, int temp) {
        setParam(7, fuel, temp);
    }

    public void setShowModelToDevice(int roadName, int remainingTime, int clock) {
        setParam(8, roadName, remainingTime, clock);
    }

    public void setODBUpload(int upload) {
        setParam(9, upload);
    }

    public void haveCall(boolean idle, String phone) {
        // The first byte is 0 when idle and 1 otherwise, followed by the phone number in UTF-8.
        send(CMD_CALL, join(new byte[]{(byte) (idle ? 0 : 1)}, phone));
    }

    /** wakes the HUD's voice prompt */
    public void send() {
        send(CMD_VOICE);
    }

    public void startNavi(String start) {
        // Navigation sub-codes in byte 5: 1 starts with the start text, 0 stops, and 2 clears the
        // record.
        send(CMD_NAVI, join(new byte[]{1}, start));
    }

    public void stopNavi() {
        send(CMD_NAVI, (byte) 0);
    }

    public void clearNavigationRecord() {
        send(CMD_NAVI, (byte) 2);
    }

    public void actionTurnInfo(int dir, int distance, boolean flash, int sub) {
        // Distance is sent big-endian in two bytes, so 1000 becomes 0x03 0xE8, and only the low 16
        // bits are kept.
        send(CMD_TURN, (byte) dir, (byte) sub, (byte) (distance >> 8), (byte) distance, (byte) (flash ? 1 : 0));
    }

    public void actionRoadCondition(int type, int value) {
        send(CMD_ROAD, (byte) type, (byte) (value >> 8), (byte) value);
    }

    public void actionRoadName(String name, boolean show) {
        send(CMD_ROAD_NAME, join(new byte[]{(byte) (show && name != null ? 1 : 0)}, name));
    }

    public void actionCamera(boolean show, int distance) {
        send(CMD_CAMERA, (byte) (show ? 1 : 0), (byte) (distance >> 8), (byte) distance);
    }

    public void actionSpeedLimit(int speed) {
        send(CMD_SPEED_LIMIT, (byte) speed);
    }

    public void actionLane(int[] lanes) {
        byte[] a = new byte[lanes.length];
        // Each lane code is cut to one byte; an empty array sends a frame with no arguments.
        for (int i = 0; i < a.length; i++) a[i] = (byte) lanes[i];
        send(CMD_LANE, a);
    }

    public void setRemainingTimeAndDistance(int hour, int min, int km) {
        // Hours and minutes take one byte each, and km takes two bytes, high byte first.
        send(CMD_REMAIN, (byte) hour, (byte) min, (byte) (km >> 8), (byte) km);
    }

    public void intervalVelocity(int flag, int average, int limit, int remain) {
        send(CMD_INTERVAL, (byte) flag, (byte) average, (byte) limit, (byte) (remain >> 8), (byte) remain);
    }

    public void navigationProgress(int total, int passed, List<NaviProgress> segments) {
        // Only the percentage passed and the segment count are sent: 30 of 120 gives 25, a total
        // of 0 or less sends 0, and the long multiply avoids int overflow.
        send(CMD_PROGRESS, (byte) (total <= 0 ? 0 : passed * 100L / total), (byte) segments.size());
    }

    /** the firmware file to send */
    public void getFileData(String path) {
        try {
            // Any read failure leaves upgradeFile null, so sendUpdateDataWithId then sends
            // nothing.
            upgradeFile = Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            upgradeFile = null;
        }
    }

    public void startDeviceUpdate(String path, int[] version, int from) {
        upgradeVersion = version;
        getFileData(path);
        cancelUpdate = false;
        upgradeFrom = from;
        // upgradeFrom was just set to from, so the loop starts at from.
        sendUpdateDataWithId(from);
    }

    public void continueDeviceUpgrade(int from) {
        // Only records the resume index; the next sendUpdateDataWithId starts at the larger of its
        // argument and this value.
        upgradeFrom = from;
    }

    /** sends the file from packet `from` on, then asks the device to verify it */
    public void sendUpdateDataWithId(int from) {
        if (upgradeFile == null) return;
        // The packet count rounds up: 30 bytes give (30+11)/12 = 3.
        int total = (upgradeFile.length + CHUNK - 1) / CHUNK;
        // Sub-code 1 announces the version pair and the packet count, big-endian.
        send(CMD_UPGRADE, (byte) 1, (byte) upgradeVersion[0], (byte) upgradeVersion[1], (byte) (total >> 8), (byte) total);
        for (int i = Math.max(from, upgradeFrom); i < total && !cancelUpdate; i++) {
            ByteArrayOutputStream a = new ByteArrayOutputStream();
            // Each data packet is sub-code 2, a two-byte index, then up to CHUNK bytes; the last
            // packet carries the remainder.
            a.write(2);
            a.write(i >> 8);
            a.write(i);
            a.write(upgradeFile, i * CHUNK, Math.min(CHUNK, upgradeFile.length - i * CHUNK));
            send(CMD_UPGRADE, a.toByteArray());
            // Progress is reported as a fraction: 1/3, 2/3, then 1.0 for three packets.
            EventUtil.post(new EventMsg<>("device_upgrade_progress", (i + 1.0) / total));
        }
        // Sub-code 6 asks the device to verify, and is sent only if the loop was not cancelled.
        if (!cancelUpdate) send(CMD_UPGRADE, (byte) 6);
    }

    public void getDeviceUpdateVersion() {
        // Sub-code 5 asks for the upgrade version, which the CMD_UPGRADE case 5 reply answers.
        send(CMD_UPGRADE, (byte) 5);
    }

    public void setCancelUpdate(boolean cancel) {
        cancelUpdate = cancel;
    }

    public void cancelDeviceUpgrade() {
        cancelUpdate = true;
        // Sub-code 3 tells the device the upgrade is cancelled; setting the flag first also stops
        // any later send loop.
        send(CMD_UPGRADE, (byte) 3);
    }

    public void resetDevice() {
        // Sub-code 4 of the upgrade command.
        send(CMD_UPGRADE, (byte) 4);
    }
}
