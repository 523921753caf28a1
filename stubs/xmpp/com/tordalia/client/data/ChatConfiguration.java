/*
 * A stand-in for the chat library's configuration (not the real XMPP client): the chat user name,
 * kept in the default preferences; no chat connection is made.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ChatConfiguration {
	public String userName;

	public ChatConfiguration(SharedPreferences prefs) {
		userName = prefs.getString("chat_user_name", "");
	}

	public static void saveUserPreferences(Context context, String userName) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("chat_user_name", userName).commit();
	}
}
