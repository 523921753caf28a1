/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.telephony;

import android.os.Build;

public final class TelephonyMgr {
    private TelephonyMgr() {}

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
