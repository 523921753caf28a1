/*
 * A stand-in for the chat library's message provider (not the real XMPP client): only its address;
 * no provider is registered and no chat message is kept.
 */
package com.tordalia.client.data;

import android.net.Uri;

public class ChatProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.tordalia.client.provider.Chats/chats");
}
