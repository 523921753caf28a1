/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.net.http;

import java.io.InputStream;

/** An HTTP reply whose body is left open for the caller to read (and close). */
public class HttpResponseResultStream {
    private final InputStream data;

    HttpResponseResultStream(InputStream data) {
        this.data = data;
    }

    public InputStream getDataStream() {
        return data;
    }
}
