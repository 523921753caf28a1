package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tordalia.app.receiver.NetChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network-change receiver is registered, in the manifest and at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {

	@Test
	public void networkChangeReceiverIsRegistered() {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(NetChangeReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(change, 0).get(0).activityInfo.name);
		// the app's start registers it too (a device delivers this broadcast to no manifest receiver of an app targeting 34):
		// one registration for the manifest's (which Robolectric registers as it starts), one by the app
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof NetChangeReceiver && r.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count());
	}
}
