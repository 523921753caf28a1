/*
 * Acts as a short-lived launcher for the HUD. onCreate seeds HUDSDK shared settings, reads the
 * requested mode from the intent, and then makes sure the runtime permissions for that mode are
 * granted before handing control to HUDSDK. The permission check narrows the mode's list to the
 * ones still missing and requests only those. The result callback, or a return from the settings
 * dialog through onActivityResult, comes back into the same path. reallyGoto then starts either
 * the plain HUD or a point-to-point navigation. The static gotoHudMain and gotoNavigation build
 * the launching intents, and NavigationValue carries the route as a Serializable extra.
 */
package com.tordalia.app.hud;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.network.OFBaseBean;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.vhr.R;
import com.dorsator.sdk.HUDSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HUD main module entry: checks permissions, then starts the HUD or a navigation.
 */
public class HudMainTempActivity extends BaseActivtiy {
    /**
     * Request codes that travel inside NavigationValue.requestCode to HUDSDK.startNavigation.
     * onActivityResult uses them to choose between asking about arrival (YAOYAO) and simply
     * finishing (default).
     */
    public static final int DEFAULT_NAVIGATION_REQUEST_ID = 5;
    public static final int YAOYAO_NAVIGATION_REQUEST_ID = 10;

    /**
     * Intent extra key holding one of the TYPE_HUD_* values. If the extra is missing, initIntent
     * falls back to TYPE_HUD_MAIN.
     */
    public static final String HUD_TYPE = "hudtype";
    public static final int TYPE_HUD_MAIN = 0;
    public static final int TYPE_HUD_NAVIGATION = 1;
    /**
     * checkPermission gives any type other than TYPE_HUD_MAIN, this one included, the
     * NavigationRequestPermissions set.
     */
    public static final int TYPE_HUD_ROUTE = 2;
    public static final String NAVIGATION_VALUE = "navigation";
    /**
     * One code serves both the runtime permission request and the app-settings dialog, so
     * onRequestPermissionsResult and onActivityResult both key off it.
     */
    private static final int PERMISSION_REQUEST = 101;
    /**
     * Set for the plain HUD mode. It adds call, storage, audio and outgoing-call access to the
     * navigation set.
     */
    public static final String[] MainRequestPermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };
    /**
     * Smaller set used for navigation and any other non-main type: phone state, contacts and
     * location only.
     */
    public static final String[] NavigationRequestPermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Mainly for testing.
     */
    public static final String[] testP = new String[] {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Filled only in gotoNavagation from the intent extra. backYaoyaoNavi reads its relationId
     * later, when the navigation returns.
     */
    NavigationValue navigationValue;
    private String TAG = HudMainTempActivity.class.getSimpleName();
    /**
     * Launch mode, read once in onCreate. It decides both the permission set and the branch taken
     * in reallyGoto.
     */
    int type;
    /**
     * Holds the mode's full list first. When a request is made, it is replaced by an array of only
     * the still-missing permissions.
     */
    String[] requestPermissions = null;
    /**
     * Runs the delayed finish from gotoHud on the UI thread.
     */
    Handler mainHander = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initIntent must run before checkPermission, because checkPermission reads type to pick
        // both the permission set and the target.
        initIntent();
        checkPermission();
    }

    private void initIntent() {
        type = getIntent().getIntExtra(HUD_TYPE, TYPE_HUD_MAIN);
    }

    private void checkPermission() {
        // Before Android 6.0, permissions are granted at install, so nothing needs to be requested
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reallyGoto();
        } else {
            if (type == TYPE_HUD_MAIN) {
                requestPermissions = MainRequestPermissions;
            } else if (type == TYPE_HUD_NAVIGATION) {
                requestPermissions = NavigationRequestPermissions;
            } else {
                requestPermissions = NavigationRequestPermissions;
            }

            // Collects only the permissions not yet granted. For example, if location is granted
            // but contacts are not, only the contacts entries are requested.
            List<String> needRequestPermissionList = new ArrayList<>();
            for (int i = 0, len = requestPermissions.length; i < len; i++) {
                if (ActivityCompat.checkSelfPermission(this, requestPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(requestPermissions[i]);
                }
            }
            // When everything is already granted, no prompt is shown and the target starts at
            // once.
            if (needRequestPermissionList.size() > 0) {
                requestPermissions = new String[needRequestPermissionList.size()];
                needRequestPermissionList.toArray(requestPermissions);
                ActivityCompat.requestPermissions(this, requestPermissions,
                        PERMISSION_REQUEST);
            } else {
                reallyGoto();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Log.d(TAG, "onRequestPermissionsResult: .............." + grantResults.length + "  " + permissions.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST:
                boolean denied = false;

                // A single denial among the results counts as denied. For example, [granted,
                // denied, granted] sets denied and stops the scan. An empty results array leaves
                // denied false and goes straight on.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        denied = true;
                        break;
                    }
                }

                if (denied) {
                    // On denial, shows a settings dialog whose request code is PERMISSION_REQUEST,
                    // so a result from it arrives in onActivityResult and re-runs checkPermission.
                    new AppSettingsDialog.Builder(this, "HUD\u9700\u8981\u83b7\u53d6\u60a8\u7684\u8054\u7cfb\u4eba\u4fe1\u606f\u548c\u62e8\u53f7\u6743\u9650,\u4ee5\u4fbf\u663e\u793a\u6765\u7535\u548c\u62e8\u53f7;" +
                            "\u7528\u6237\u53ef\u4ee5\u4e0d\u6388\u6743,\u4e0d\u6388\u6743\u4e5f\u53ef\u4ee5\u6b63\u5e38\u4f7f\u7528hud,\u4f46\u6ca1\u6cd5\u5728hud\u4e0a\u663e\u793a\u6765\u7535\u663e\u793a;" +
                            "\u5982\u679c\u6388\u6743,\u5219hud\u4e0a\u6b63\u5e38\u663e\u793a\u6765\u7535\u663e\u793a")
                            .setTitle(getString(tordalia.hudsdk2.R.string.setting))
                            .setPositiveButton(getString(tordalia.hudsdk2.R.string.setting))
                            .setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling still goes on to the HUD or the
                                            // navigation with whatever was granted.
                                            reallyGoto();
                                        }
                                    })
                            .setRequestCode(PERMISSION_REQUEST)
                            .build()
                            .show();

                } else {
                    reallyGoto();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen triggers a fresh check, and anything still missing is
        // requested again.
        if (PERMISSION_REQUEST == requestCode) {
            checkPermission();
        } else if (requestCode == YAOYAO_NAVIGATION_REQUEST_ID) {
            backYaoyaoNavi();
        } else if (requestCode == DEFAULT_NAVIGATION_REQUEST_ID) {
            finish();
        }
    }

    /**
     * Main mode starts the HUD and navigation mode starts a route. Any other type starts nothing
     * here.
     */
    private void reallyGoto() {
        if (type == TYPE_HUD_MAIN) {
            gotoHud();
        } else if (type == TYPE_HUD_NAVIGATION) {
            gotoNavagation();
        }
    }

    /**
     * Asks whether the destination was reached and reports the navigation task status.
     */
    private void backYaoyaoNavi() {
        OFAlertDialog dialog = new OFAlertDialog(HudMainTempActivity.this);
        dialog.setMessage(getString(tordalia.hudsdk2.R.string.please_make_sure_you_have_get_address));
        dialog.setTitles(getString(tordalia.hudsdk2.R.string.remind));
        dialog.setPositiveButton(tordalia.hudsdk2.R.string.have_get_address,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming arrival closes the navigation task for this relationId
                        // through closeNavigateTask. finish is called as soon as netPost returns.
                        NavigateTaskCloseSuccess(navigationValue.relationId, "1");
                        finish();
                    }
                });
        dialog.setNegativeButton(tordalia.hudsdk2.R.string.have_not_get_address,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not arrived: posts a status update for the task instead of closing it,
                        // then finishes.
                        getNavigateTaskUpdateStatus(navigationValue.relationId, "4");
                        finish();
                    }
                });
        // Dismissing the dialog without choosing posts nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
    private void NavigateTaskCloseSuccess(String relationId, String navStatus) {
        netPost("closeNavigateTask", PackagePostData.closeNavigateTask(
                relationId, navStatus), OFBaseBean.class);
    }
    private void getNavigateTaskUpdateStatus(String relationId, String navStatus) {
        netPost("navigateTaskUpdateStatus", PackagePostData.navigateTaskUpdateStatus(relationId, navStatus), OFBaseBean.class);
    }

    private void gotoHud() {
        HUDSDK.startNavigation(this);
        // Closes this launcher 300 ms after starting the HUD instead of immediately.
        mainHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);

    }

    private void gotoNavagation() {
        navigationValue = (NavigationValue) getIntent().getSerializableExtra(NAVIGATION_VALUE);
        // All four coordinates must be strictly positive. A missing extra, a zero or a negative
        // value finishes at once; for example, an endLongitude of -74.0 is rejected.
        if (navigationValue != null && navigationValue.startLatitude > 0 && navigationValue.endLongitude > 0 &&
                navigationValue.startLongitude > 0 && navigationValue.endLatitude > 0) {
            // The requestCode passed here is the one onActivityResult later compares against the
            // two navigation request codes.
            HUDSDK.startNavigation(this, navigationValue.startLatitude, navigationValue.startLongitude,
                    navigationValue.startAddress,
                    navigationValue.endLatitude,
                    navigationValue.endLongitude,
                    navigationValue.endAddress,
                    navigationValue.endAddressDesc, navigationValue.requestCode);
        } else {
            finish();
        }
    }

    private void initData() {
        // On the first run, seeds the navigation defaults in HUDSDK's shared store and clears
        // app_first_start, so later runs never overwrite them.
        if (HUDSDK.getShared().getBoolean("app_first_start")) {
            // First HUD start: initialize default settings
            HUDSDK.getShared().putBoolean("navi_setting_road_ahead", true);
            HUDSDK.getShared().putInt("navi_setting_planning_mode", 1);
            HUDSDK.getShared().putInt("navi_setting_day_night", 4);
            HUDSDK.getShared().putBoolean("navi_voice_switch", true);

            HUDSDK.getShared().putBoolean("app_first_start", false);
            HUDSDK.getShared().putBoolean("navi_lu_kou_mo_ni_img", true);
            
            // ACTION_SDK_INTO is set to true on every start, in both branches.
            HUDSDK.getShared().putBoolean("ACTION_SDK_INTO", true);
        } else {
            HUDSDK.getShared().putBoolean("ACTION_SDK_INTO", true);
        }

    }

    /**
     * Launches in main mode with no navigation extra.
     */
    public static void gotoHudMain(Context context) {
        Intent intent = new Intent(context, HudMainTempActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(HUD_TYPE, TYPE_HUD_MAIN);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoNavigation(Context context, NavigationValue navigationValue) {
        Intent intent = new Intent(context, HudMainTempActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(HUD_TYPE, TYPE_HUD_NAVIGATION);
        bundle.putSerializable(NAVIGATION_VALUE, navigationValue);
        intent.putExtras(bundle);
        // NEW_TASK lets a non-activity Context start this screen. CLEAR_TOP reuses an existing
        // instance by removing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static String PremissonString() {
        return "";
    }

    /**
     * Route carried through the intent. The constructor sets the coordinates and addresses, which
     * are package-private. relationId, requestCode and the other public fields are set by the
     * caller afterwards.
     */
    public static final class NavigationValue implements Serializable {

        double startLatitude;
        double startLongitude;
        double endLatitude;
        double endLongitude;
        String startAddress;
        String endAddress;
        String endAddressDesc;
        public String relationId;
        public boolean isOwnLogic;
        /**
         * Defaults to the plain code, so onActivityResult just finishes unless the caller switches
         * it to YAOYAO_NAVIGATION_REQUEST_ID.
         */
        public int requestCode = DEFAULT_NAVIGATION_REQUEST_ID;
        public String navStatus;
        
        public NavigationValue(double startLatitude, double startLongitude, String startAddress,
                double endLatitude, double endLongitude, String endAddress, String endAddressDesc) {
            super();
            this.startLatitude = startLatitude;
            this.startLongitude = startLongitude;
            this.startAddress = startAddress;
            this.endLatitude = endLatitude;
            this.endLongitude = endLongitude;
            this.endAddress = endAddress;
            this.endAddressDesc = endAddressDesc;
        }

    }
}
