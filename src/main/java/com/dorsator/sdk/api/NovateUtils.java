/*
 * Lazily builds one Novate client, based at the server_root string resource plus a trailing slash,
 * and one MyApi proxy from that client. Both getters are synchronized so concurrent first calls
 * build only once, and HUDSDK.init must already have set the context.
 */
package com.dorsator.sdk.api;

import com.dorsator.sdk.HUDSDK;
import com.tamic.novate.Novate;

/** the HUD server, at the app's server_root setting */
public class NovateUtils {
    private static Novate novate;
    private static MyApi myApi;

    public static synchronized Novate getNovate() {
        if (novate == null) {
            novate = new Novate.Builder(HUDSDK.getContext())
                    .baseUrl(HUDSDK.getContext().getString(com.apai.vmaster.R.string.server_root) + "/").build();
        }
        return novate;
    }

    public static synchronized MyApi getMyApi() {
        if (myApi == null) myApi = getNovate().create(MyApi.class);
        return myApi;
    }
}
