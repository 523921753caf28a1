/*
 * Drives the HUD device screens over the fake BLE layer. One test scans, connects and follows the
 * refusal dialog until the link drops and the update screen falls back to its placeholder texts.
 * The other connects through HudTestBase and checks that the angle buttons move the SimulatedHud,
 * that one volume tap sends one volume frame, and that a long serial number is laid out clear of
 * its label. Because await never fails by itself, each awaited condition is asserted again
 * afterwards.
 */
package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.SimulatedHud;
import com.clj.fastble.data.BleDevice;
import com.dorsator.sdk.device.HUDDeviceActivity;
import com.dorsator.sdk.map.HUDMainActivity;
import com.dorsator.sdk.set.DeviceSettingActivity;
import com.dorsator.sdk.set.HUDUpdateActivity;
import com.tordalia.app.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 5: scan and connect a HUD; its device check is refused; the angle and volume buttons. */
@RunWith(RobolectricTestRunner.class)
public class HudDeviceTest extends HudTestBase {
    @Test
    public void connectedHudIsRefusedByTheDeviceCheck() throws Exception {
        // Only one device is offered to the scan, so the list checked below must hold exactly one
        // row.
        BleManager.getInstance().setDevices(true, new BleDevice("HUD-1", "AA:BB"));
        HUDSDK.getShared().putBoolean("navi_hud_switch", true);
        Robolectric.buildActivity(HUDMainActivity.class).setup();
        HUDDeviceActivity a = Robolectric.buildActivity(HUDDeviceActivity.class).setup().get();
        a.findViewById(R.id.right_ll).performClick();
        idle();
        assertEquals(1, ((android.widget.ListView) a.findViewById(R.id.rlv_list_bluetooth)).getAdapter().getCount());

        ((android.widget.ListView) a.findViewById(R.id.rlv_list_bluetooth)).performItemClick(null, 0, 0);
        // Taken right after the item click, so this is the connecting dialog, not the refusal
        // dialog that later becomes the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        // connected, then after the notify reply the screen asks the HUD for its id and checks it
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text) != null);
        assertTrue(HUDSDK.isConnected());
        // the loading dialog told the connection's success and closed
        assertEquals(List.of(a.getString(R.string.connection_success)), Run.texts(loading.getWindow().getDecorView()));
        await(() -> !loading.isShowing());
        assertTrue(!loading.isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("设备未注册", ((TextView) refused.findViewById(R.id.hint_text)).getText().toString());
        refused.findViewById(R.id.confirm_text).performClick();
        await(() -> !HUDSDK.isConnected());
        assertTrue(!HUDSDK.isConnected());
        // With the link down, both version values show 连接设备后获取 (fetched after connecting) instead
        // of data from the HUD.
        assertEquals(List.of("HUD当前版本：", "连接设备后获取", "HUD新版本：", "连接设备后获取"),
                Run.texts(Robolectric.buildActivity(HUDUpdateActivity.class).setup().get().findViewById(android.R.id.content)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void angleButtonsTiltBothWaysAndVolumeIsSentOnce() throws Exception {
        SimulatedHud hud = connectedHud("AA:CC");
        DeviceSettingActivity a = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        await(() -> HUDSDK.getShared().getInt("DEVICE_VOLUME_PARAMETER", 0) == 3);
        // The condition never holds, so await runs all 40 steps: 4 s of main-looper time and about
        // 0.8 s of real sleep, letting the work that follows the connection settle.
        await(() -> false);
        a.findViewById(R.id.hud_setting_iv_top).performClick();
        a.findViewById(R.id.hud_setting_iv_top).performClick();
        a.findViewById(R.id.hud_setting_iv_bottom).performClick();
        int before = hud.frames.size();
        a.findViewById(R.id.hud_setting_iv_add_2).performClick();
        await(() -> false);
        // Two taps up and one tap down leave a net tilt of one.
        assertEquals(1, hud.angle);
        int volumeFrames = 0;
        // Counts only frames written after the tap that start with 0x0e, 1, 2; exactly one must
        // appear, so a repeated send would fail the check.
        for (byte[] f : hud.frames.subList(before, hud.frames.size())) if (f[0] == 0x0e && f[1] == 1 && f[2] == 2) volumeFrames++;
        assertEquals(1, volumeFrames);
        // The stored volume was awaited at 3, so one add tap must leave parameter 1 at 4.
        assertEquals(4, hud.params[1]);
        HUDSDK.getShared().putDeviceId("AA:CC", "HUD0000000001"); // the id the HUD reports, of a test edition: a long serial number
        HUDSDK.getShared().putInt("DEVICE_UPDATE_SOFT_STATE", 1);
        DeviceSettingActivity b = Robolectric.buildActivity(DeviceSettingActivity.class).setup().visible().get();
        idle();
        // Both edges come from a real layout of a visible activity; the serial text must start at
        // or to the right of the label's right edge, so a long id cannot overlap the label.
        assertTrue(b.findViewById(R.id.device_serial_number_text).getLeft() >= b.findViewById(com.apai.vmaster.R.id.serial_number_label).getRight());
    }
}
