/*
 * A stand-in for the chat library's chat screen (not the real one; no chat is built): only the
 * folder its pictures are saved in.
 */
package com.tordalia.client.ui.chat;

import android.os.Environment;

import java.io.File;

public class ChatActivity {
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

	static {
		PHOTO_DIR.mkdirs();
	}
}
