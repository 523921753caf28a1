/*
 * Builds a multipart/form-data POST by hand. Each non-null text parameter becomes a part, then
 * each file is streamed in 8 KB chunks as an octet-stream part, and a closing boundary ends the
 * body. Progress goes to the listener as bytes sent against the summed file lengths, with a final
 * 100 once the reply has been read. The reply body is returned for success and error statuses
 * alike.
 */
package com.tordalia.roadlens.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts a multipart form (text fields, then the files) and reports the percent sent.
 */
public class FileUploadUtil {

	/**
	 * uploadForm does not read the boolean this returns.
	 */
	public interface FileUploadListener {
		/** progress 0..100 of total bytes, count bytes sent so far */
		boolean onProgressUpdate(int progress, int total, int count);
	}

	/**
	 * Describes one file part: the form field name, the filename sent to the server, and the local
	 * file whose bytes are sent.
	 */
	public static class FileUploadInfo {
		private String fileFormName;
		private String fileNewName;
		private File uploadFile;

		public void setFileFormName(String fileFormName) {
			this.fileFormName = fileFormName;
		}

		public void setFileNewName(String fileNewName) {
			this.fileNewName = fileNewName;
		}

		public void setUploadFile(File uploadFile) {
			this.uploadFile = uploadFile;
		}
	}

	/** Returns the reply body. */
	public static byte[] uploadForm(Map<String, String> params, String url, FileUploadListener listener, FileUploadInfo... files) throws IOException {
		// A random UUID as the boundary makes a clash with field or file content unlikely.
		String boundary = UUID.randomUUID().toString();
		StringBuilder head = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Parameters with null values are left out rather than sent as text.
			if (e.getValue() != null) {
				head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
			}
		}
		int total = 0;
		for (FileUploadInfo f : files) {
			// Only file bytes count toward total; headers and text fields are not included.
			total += (int) f.uploadFile.length();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		int count = 0;
		byte[] buf = new byte[8192];
		try {
		out.write(head.toString().getBytes("UTF-8"));
		for (FileUploadInfo f : files) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.fileFormName + "\"; filename=\"" + f.fileNewName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(f.uploadFile);
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					count += n;
					// Updates stop short of 100 while sending, and 100 comes only after the reply;
					// e.g. files of 8,192 and 4,096 bytes report 66 after the first chunk and
					// nothing for the last.
					if (listener != null && count < total) {
						listener.onProgressUpdate((int) ((long) count * 100 / total), total, count);
					}
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// Statuses of 400 and above read the error stream, since getInputStream throws for them,
		// so the caller gets the server's error body.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		// getErrorStream can return null, and the loop then leaves the reply empty.
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		if (listener != null) {
			listener.onProgressUpdate(100, total, count);
		}
		return reply.toByteArray();
	}
}
