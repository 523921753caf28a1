/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

public class GenericActivity extends FragmentActivity {
    /** Local broadcast sent by sendRefresh; EXTRA_TYPE names what changed, EXTRA_BUNDLE carries its data. */
    public static final String ACTION_REFRESH = "xcoding.commons.ui.REFRESH";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_BUNDLE = "bundle";

    /** Tells the screens of this app that listen for ACTION_REFRESH that data of the given type changed. */
    public static void sendRefresh(Context context, String type, Bundle bundle) {
        Intent intent = new Intent(ACTION_REFRESH).putExtra(EXTRA_TYPE, type);
        if (bundle != null) intent.putExtra(EXTRA_BUNDLE, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
