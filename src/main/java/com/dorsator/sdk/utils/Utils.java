/*
 * Holds miscellaneous helpers: GPS check, trimming of the route history table, coordinate
 * conversion and a foreground notification builder.
 */
package com.dorsator.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.amap.api.services.core.LatLonPoint;
import com.dorsator.sdk.entity.RoutePlanningEntity;

import org.litepal.crud.DataSupport;

import java.util.List;

public class Utils {
    private static final int MAX_ROUTE_HISTORY = 20;

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** keeps the route history below its size by dropping the oldest */
    public static void deleteRoutePlan() {
        // Newest first, so the rows from the limit onward are the oldest.
        List<RoutePlanningEntity> all = DataSupport.order("time desc").find(RoutePlanningEntity.class);
        // Deletes from index 19 on, so 19 rows remain; for example, 25 rows lose indices 19 to 24.
        for (int i = MAX_ROUTE_HISTORY - 1; i < all.size(); i++) all.get(i).delete();
    }

    /** an AMap (GCJ-02) coordinate back to GPS (WGS-84) */
    public static LatLonPoint toGPSPoint(double lat, double lon) {
        // x and y are the offsets of the point from longitude 105 and latitude 35, which the
        // polynomial and sine terms below are built on.
        double a = 6378245.0, ee = 0.00669342162296594323, x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // The degree conversion needs the latitude in radians; magic and sq are built from ee and
        // the sine of that latitude.
        double rad = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
        // Converts the offset to degrees using the meridian radius a(1-ee)/(magic·sq) at this
        // latitude.
        dLat = dLat * 180.0 / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        // Converts the longitude offset using the radius a/sq scaled by cos(latitude).
        dLon = dLon * 180.0 / (a / sq * Math.cos(rad) * Math.PI);
        // The offset is computed at the input point and subtracted once, with no iteration.
        return new LatLonPoint(lat - dLat, lon - dLon);
    }

    /** the notification of a foreground service; a tap broadcasts `action` */
    public static Notification buildNotification(Context context, String action) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id "hud" must match the one passed to Notification.Builder below.
        nm.createNotificationChannel(new NotificationChannel("hud", "HUD", NotificationManager.IMPORTANCE_LOW));
        // Request code 0 with FLAG_IMMUTABLE; the tap sends a broadcast with the given action.
        PendingIntent tap = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(context, "hud").setSmallIcon(com.dorsator.sdk.R.drawable.icon_app_logo)
                .setContentTitle("HUD").setContentIntent(tap).build();
    }
}
