package com.tordalia.myyAggregation.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.CameraActivity;
import com.tordalia.myyAggregation.activity.MyShareActivity;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.oxygen.widget.OFAlertDialog;

/**
 * The ways into road view and what they hand it: the signed-in user (auth, userId) and the last
 * known position (GCJ-02), kept for every road view screen.
 */
public class ModuleManager {
    public static Auth auth;
    public static String userId;
    public static double curlat, curlng;

    /** The road view map. */
    public static void inModule(Activity activity, String userId) {
        ModuleManager.userId = userId;
        activity.startActivity(new Intent(activity, MyyMapActivity.class));
    }

    /** The user's own uploads. */
    public static void inModuleMyShare(Activity activity, String userId) {
        ModuleManager.userId = userId;
        activity.startActivity(new Intent(activity, MyShareActivity.class));
    }

    /** The camera; its upload comes back to the caller's onActivityResult under request code 257. */
    public static void inModuleCameraPreview(Activity activity, String userId, boolean ani) {
        ModuleManager.userId = userId;
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("ani", ani), 257);
    }

    public static boolean isDemo() {
        return auth != null && "demo".equalsIgnoreCase(auth.userName);
    }

    public static void showDemoDialog(Context context) {
        OFAlertDialog dialog = new OFAlertDialog(context);
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.myy_demo_tip);
        dialog.show();
    }
}
