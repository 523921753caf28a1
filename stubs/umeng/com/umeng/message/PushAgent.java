/* Stand-in for Umeng push (com.umeng.message), not the real library: written from what this app calls.
   There is no push service here: nothing registers with one and no message ever arrives. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {}

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }
}
