/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** HTTP over HttpURLConnection, keeping cookies between requests unless told not to. */
public final class HttpConnectionManager {
    private static Context appContext;
    private static CookieManager cookies = new CookieManager();

    private HttpConnectionManager() {}

    /** With a bound context, requests fail at once with an IOException when there is no network. */
    public static void bindApplicationContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAcceptCookie(boolean accept) {
        cookies = accept ? new CookieManager() : null;
    }

    /**
     * Posts body to url and reads the whole reply.
     * @param failOnError whether an HTTP error status (400 and up) throws an IOException
     */
    public static HttpResponseResult doPost(String url, boolean followRedirects, int timeout,
            Map<String, String> headers, InputStream body, boolean failOnError) throws IOException {
        HttpURLConnection c = open(url, followRedirects, timeout, headers);
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            try {
                copy(body, out);
            } finally {
                out.close();
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = reply(c, failOnError);
            if (in != null) {
                try {
                    copy(in, reply);
                } finally {
                    in.close();
                }
            }
            return new HttpResponseResult(reply.toByteArray());
        } finally {
            c.disconnect();
        }
    }

    /** Opens a GET; an HTTP error status throws an IOException. */
    public static HttpResponseResultStream doGetForStream(String url, boolean followRedirects, int timeout,
            Map<String, String> headers) throws IOException {
        HttpURLConnection c = open(url, followRedirects, timeout, headers);
        return new HttpResponseResultStream(reply(c, true));
    }

    private static HttpURLConnection open(String url, boolean followRedirects, int timeout,
            Map<String, String> headers) throws IOException {
        if (appContext != null) {
            NetworkInfo ni = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) throw new IOException("no network connection");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(followRedirects);
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        }
        CookieManager cm = cookies;
        if (cm != null) {
            for (Map.Entry<String, List<String>> h : cm.get(uri(c), Collections.<String, List<String>>emptyMap()).entrySet()) {
                for (String v : h.getValue()) c.addRequestProperty(h.getKey(), v);
            }
        }
        return c;
    }

    private static InputStream reply(HttpURLConnection c, boolean failOnError) throws IOException {
        int code = c.getResponseCode();
        CookieManager cm = cookies;
        if (cm != null) cm.put(uri(c), c.getHeaderFields());
        if (code >= 400) {
            if (failOnError) throw new IOException("HTTP " + code + " from " + c.getURL());
            return c.getErrorStream();
        }
        return c.getInputStream();
    }

    private static URI uri(HttpURLConnection c) throws IOException {
        try {
            return c.getURL().toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
