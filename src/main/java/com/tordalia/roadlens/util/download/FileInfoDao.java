package com.tordalia.roadlens.util.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.tordalia.app.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The transfer table: one row per download or upload (FileInfo), keyed by resource, type and
 * device; state and progress are columns, the rest of the record is kept as JSON.
 */
public class FileInfoDao {
	private static FileInfoDao instance;
	private static final Gson GSON = new Gson();
	private final SQLiteOpenHelper helper;

	private FileInfoDao() {
		helper = new SQLiteOpenHelper(MyApplication.APP_CONTEXT, "roadlens_transfer.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE fileinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, resourceid TEXT, type INTEGER, state INTEGER, progress INTEGER, deviceId TEXT, data TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized FileInfoDao getInstance() {
		if (instance == null) {
			instance = new FileInfoDao();
		}
		return instance;
	}

	public synchronized void add(FileInfo fi) {
		ContentValues v = new ContentValues();
		v.put("resourceid", fi.getResourceid());
		v.put("type", fi.getType());
		v.put("state", fi.getState());
		v.put("progress", fi.getProgress());
		v.put("deviceId", fi.getDeviceId());
		v.put("data", GSON.toJson(fi));
		fi.set_id((int) helper.getWritableDatabase().insert("fileinfo", null, v));
	}

	public synchronized void deleteByResourceidAndTypeAndDeviceId(String resourceId, int type, String deviceId) {
		helper.getWritableDatabase().delete("fileinfo", "resourceid = ? AND type = ? AND deviceId = ?", new String[] { resourceId, "" + type, deviceId });
	}

	public synchronized void updateProgressByResourceidAndTypeAndDeviceId(String resourceId, int type, int progress, String deviceId) {
		ContentValues v = new ContentValues();
		v.put("progress", progress);
		helper.getWritableDatabase().update("fileinfo", v, "resourceid = ? AND type = ? AND deviceId = ?", new String[] { resourceId, "" + type, deviceId });
	}

	/** Moves the rows of the type and device that are in oldState to newState. */
	public synchronized void updateStateByTypeAndDeviceId(int oldState, int newState, int type, String deviceId) {
		ContentValues v = new ContentValues();
		v.put("state", newState);
		helper.getWritableDatabase().update("fileinfo", v, "state = ? AND type = ? AND deviceId = ?", new String[] { "" + oldState, "" + type, deviceId });
	}

	/** Sets state, progress and the rest of the record of the row fi came from. */
	public synchronized void update(FileInfo fi) {
		ContentValues v = new ContentValues();
		v.put("state", fi.getState());
		v.put("progress", fi.getProgress());
		v.put("data", GSON.toJson(fi));
		helper.getWritableDatabase().update("fileinfo", v, "_id = ?", new String[] { "" + fi.get_id() });
	}

	/** The rows of a device (all devices when null), oldest first. */
	public synchronized List<FileInfo> query(String deviceId) {
		List<FileInfo> list = new ArrayList<FileInfo>();
		Cursor c = helper.getReadableDatabase().query("fileinfo", new String[] { "_id", "state", "progress", "data" }, deviceId == null ? null : "deviceId = ?",
				deviceId == null ? null : new String[] { deviceId }, null, null, null);
		try {
			while (c.moveToNext()) {
				FileInfo fi = GSON.fromJson(c.getString(3), FileInfo.class);
				fi.set_id(c.getInt(0));
				fi.setState(c.getInt(1));
				fi.setProgress(c.getInt(2));
				list.add(fi);
			}
		} finally {
			c.close();
		}
		Collections.sort(list);
		return list;
	}
}
