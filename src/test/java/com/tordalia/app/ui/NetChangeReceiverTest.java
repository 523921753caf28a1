package com.tordalia.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tordalia.app.receiver.NetChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network-change receiver is registered. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {

	@Test
	public void networkChangeReceiverIsRegistered() {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(NetChangeReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(change, 0).get(0).activityInfo.name);
	}
}
