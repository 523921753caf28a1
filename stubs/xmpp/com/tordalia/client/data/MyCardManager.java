/*
 * A stand-in for the chat library's card store (not the real XMPP client): the signed-in user's
 * card is kept in this device's preferences, one per user name; no chat server is asked.
 */
package com.tordalia.client.data;

import android.content.Context;

import com.google.gson.Gson;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.List;

public class MyCardManager {
	private static final MyCardManager INSTANCE = new MyCardManager();
	private static String flag;
	private List<CarInfo> cars;

	public static MyCardManager getInstance() {
		return INSTANCE;
	}

	/** the user name whose card is read and written */
	public static void setMyCardFlag(String userName) {
		flag = userName;
	}

	/** The stored card of the user, or a new one named after the user's nickname. */
	public Card getCard(Context context) {
		String json = context.getSharedPreferences("my_card", Context.MODE_PRIVATE).getString(key(context), null);
		if (json != null)
			return new Gson().fromJson(json, Card.class);
		Card card = new Card();
		card.setNickName(UserPrefenrence.getSharedPreferences(context).getString("nickName", ""));
		return card;
	}

	public void writeCard(Context context, Card card) {
		context.getSharedPreferences("my_card", Context.MODE_PRIVATE).edit().putString(key(context), new Gson().toJson(card)).commit();
	}

	public void putCarInfo(Context context, List<CarInfo> cars) {
		this.cars = cars;
	}

	private static String key(Context context) {
		return flag != null ? flag : UserPrefenrence.getSharedPreferences(context).getString("username", "");
	}
}
