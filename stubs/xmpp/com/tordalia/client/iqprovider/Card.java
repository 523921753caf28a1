/*
 * A stand-in for the chat library's user card (not the real XMPP vCard): the nickname, signature
 * and photo album the app shows, kept on this device by MyCardManager.
 */
package com.tordalia.client.iqprovider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Card implements Serializable {
	public static class Photo implements Serializable {
		public String thumbnail;
		public String url;
	}

	private String nickName;
	private String signature;
	private ArrayList<Photo> album;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<Photo> getAlbum() {
		return album;
	}

	public void setAlbum(List<Photo> album) {
		this.album = album == null ? null : new ArrayList<>(album);
	}
}
