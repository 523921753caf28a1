/* Stand-in for Umeng share (com.umeng.socialize), not the real library: written from what this app calls.
   No share or third-party sign-in is ever started here, so no activity result is ever one of its own. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {}

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Results of share or sign-in screens would go to their listeners; none is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
