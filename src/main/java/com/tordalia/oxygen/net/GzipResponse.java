/*
 * Turns an HTTP reply into its body as text for HttpClient's handler-based execute. The status is
 * checked first. The Content-Encoding header then picks between plain decoding and inflating
 * through a GZIPInputStream, and both paths read the bytes as UTF-8.
 */
package com.tordalia.oxygen.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a reply body as UTF-8 text, unzipping it when the server sent it gzip-encoded; a status of
 * 300 or more is an error.
 */
public class GzipResponse implements ResponseHandler<String> {

	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		if (status >= 300) {
			// Drains the body before throwing so the connection can be reused.
			EntityUtils.consumeQuietly(entity);
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
		if (entity == null) {
			return null;
		}
		// Any encoding value containing "gzip" counts, so "x-gzip" is inflated too.
		if (entity.getContentEncoding() == null || !entity.getContentEncoding().getValue().contains("gzip")) {
			return EntityUtils.toString(entity, "UTF-8");
		}
		try (InputStream in = new GZIPInputStream(entity.getContent())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		}
	}
}
