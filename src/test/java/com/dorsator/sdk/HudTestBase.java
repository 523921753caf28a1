package com.dorsator.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.clj.fastble.BleManager;
import com.clj.fastble.SimulatedHud;
import com.clj.fastble.data.BleDevice;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.PlatformServer;

/** HUD SDK tests: the SDK started as the app starts it, GPS on, the server stand-in on server_root's port. */
public abstract class HudTestBase {
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = PlatformServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        HUDSDK.init(app);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** the phone is at lat, lng */
    protected static void locate(double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        AMapLocationClient.feed(l);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** the simulated HUD at mac, found by the scan and connected through the SDK */
    protected static SimulatedHud connectedHud(String mac) {
        BleManager.getInstance().setDevices(true, new BleDevice("HUD-1", mac));
        HUDSDK.getBleClient().connectDevice(mac, null, false);
        idle();
        return BleManager.getInstance().getHud(mac);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper (100 ms a step) until the condition holds (background work such as BLE writes or HTTP) */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
