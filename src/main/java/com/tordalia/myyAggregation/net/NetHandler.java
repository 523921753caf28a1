/*
 * Bound to the main looper, so the send methods can be called from any thread while onSuccess,
 * onFailure and onFinish run on the main thread. Messages are handled in the order they were sent,
 * so a worker that sends success or failure before finish gets its callbacks in that order.
 */
package com.tordalia.myyAggregation.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tordalia.network.OFNetMessage;

/**
 * Carries a worker's outcome to the main thread, in the order the worker sent it.
 */
public abstract class NetHandler extends Handler {
	/**
	 * handleMessage has no branch for START, so a start message is delivered and does nothing.
	 */
	private static final int START = 0, SUCCESS = 1, FAILURE = 2, FINISH = 3;

	public NetHandler() {
		// Uses the main looper whatever thread builds the handler.
		super(Looper.getMainLooper());
	}

	public void sendStartMessage(OFNetMessage message) {
		// obtainMessage takes a pooled Message and carries the reply in obj.
		sendMessage(obtainMessage(START, message));
	}

	public void sendSuccessMessage(OFNetMessage message) {
		sendMessage(obtainMessage(SUCCESS, message));
	}

	public void sendFailureMessage(OFNetMessage message) {
		sendMessage(obtainMessage(FAILURE, message));
	}

	public void sendFinishMessage(OFNetMessage message) {
		sendMessage(obtainMessage(FINISH, message));
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message here carries an OFNetMessage, since only the send methods above post to
		// this handler.
		OFNetMessage message = (OFNetMessage) msg.obj;
		if (msg.what == SUCCESS) {
			onSuccess(message);
		} else if (msg.what == FAILURE) {
			onFailure(message);
		} else if (msg.what == FINISH) {
			onFinish(message);
		}
	}

	public abstract void onSuccess(OFNetMessage message);

	public abstract void onFailure(OFNetMessage message);

	public abstract void onFinish(OFNetMessage message);
}
