package com.tordalia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import okio.ByteString;

/**
 * The accounts signed in on this device, one row per user name (table login_user).
 */
public class LoginUserDBHelper {
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public void open(Context context) {
		helper = new SQLiteOpenHelper(context, "login_user.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE login_user (userName TEXT PRIMARY KEY, password TEXT, nickName TEXT, iconUrl TEXT, thirdPlatform TEXT, openId TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		db = helper.getWritableDatabase();
	}

	/** Adds the user, or replaces the row kept under the same user name; the password is kept as its SHA-256. */
	public void insertOrUpdateUser(LoginUserInfo user) {
		ContentValues v = new ContentValues();
		v.put("userName", user.userName);
		v.put("password", user.password == null ? null : ByteString.encodeUtf8(user.password).sha256().hex());
		v.put("nickName", user.nickName);
		v.put("iconUrl", user.iconUrl);
		v.put("thirdPlatform", user.thirdPlatform);
		v.put("openId", user.openId);
		db.insertWithOnConflict("login_user", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void close() {
		helper.close();
	}
}
