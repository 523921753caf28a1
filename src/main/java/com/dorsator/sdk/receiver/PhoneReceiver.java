/*
 * Turns phone broadcasts into two callbacks: onPhoneResume with the number for an outgoing or
 * ringing call, and onPhoneIdle when the line goes idle. The listener is fixed at construction,
 * and onReceive calls it without a null check.
 */
package com.dorsator.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/** tells of a ringing or outgoing call and of the line going idle */
public class PhoneReceiver extends BroadcastReceiver {
    private final OnPhoneListener listener;

    public PhoneReceiver(OnPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // An outgoing call is reported at once with its dialled number, and the state extra is
            // not read.
            listener.onPhoneResume(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Only idle and ringing are handled, so any other state, such as off-hook, produces no
        // callback.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) listener.onPhoneIdle();
        else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state))
            listener.onPhoneResume(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    public interface OnPhoneListener {
        void onPhoneResume(String phone);

        void onPhoneIdle();
    }
}
