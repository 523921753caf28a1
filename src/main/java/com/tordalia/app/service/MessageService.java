package com.tordalia.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.oxygen.net.OFHttpWork;
import com.tordalia.oxygen.util.Logs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@SuppressLint("DefaultLocale")
public class MessageService extends Service {

	private final static String TAG = "cxz.MessageService";

	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	private Runnable task = new Runnable() {

		@Override
		public void run() {
			String addr = MyApplication.APP_URL + "?q=msgList&pushId=" + MyApplication.getPref().pushId + "&appName=XFinderJiaXingBao";
			Logs.d(TAG, "url=" + addr);
			String[] clt = OFHttpWork.postResponse(addr, "");
			if (clt[0].equals("0")) {
				Logs.d(TAG, clt[1]);
				try {
					JSONObject jsonRoot = new JSONObject(clt[1]);
					if (jsonRoot.has("result") && jsonRoot.getString("result").equals("0")) {
						JSONArray msgList = jsonRoot.getJSONArray("msgList");
						for (int i = 0; i < msgList.length(); ++i) {
							JSONObject jo = msgList.getJSONObject(i);
							String content = "";
							if (jo.has("msg")) {
								content = jo.getString("msg");
							}
							showNotification(jo.toString(), jo.getString("msgType"), content);
						}
						int allCount = 0;
						if (jsonRoot.has("count")) {
							JSONArray countList = jsonRoot.getJSONArray("count");
							JSONArray typeList = jsonRoot.getJSONArray("msgTypes");
							if (MyApplication.messageCounts == null) {
								MyApplication.messageCounts = new HashMap<String, Integer>();
							}
							for (int i = 0; i < countList.length(); ++i) {
								int countItem = countList.getInt(i);
								MyApplication.messageCounts.put(typeList.getString(i), countItem);
							}
							allCount = MyApplication.getMessageAllCount();
						}
						if (allCount > 0) {
							Intent intent = new Intent("com.tordalia.msg.receiver");
							sendBroadcast(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void showNotification(String msgBody, String msgType, String content) {
		NotificationManager nm = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent("com.tordalia.app.noti.msg.click");
		intent.putExtra("msgType", msgType);
		intent.putExtra("msgBody", msgBody);
		PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(), ++MyApplication.notificationNum, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(getBaseContext()).setSmallIcon(R.drawable.cxz_ic_launcher).setWhen(System.currentTimeMillis()).setContentInfo(content).setContentTitle(getString(R.string.notifications)).setContentIntent(pi).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_ALL;
		nm.notify(++MyApplication.notificationNum, notification);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		new Thread(task).start();
		super.onStart(intent, startId);
	}

}
