/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.net.http;

import java.io.UnsupportedEncodingException;

/** A whole HTTP reply body, read into memory. */
public class HttpResponseResult {
    private final byte[] data;

    HttpResponseResult(byte[] data) {
        this.data = data;
    }

    public String getDataString(String charset) throws UnsupportedEncodingException {
        return new String(data, charset);
    }
}
