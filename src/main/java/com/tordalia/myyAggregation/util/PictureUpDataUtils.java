/*
 * Builds a multipart POST body by hand on one HttpURLConnection and reads the reply as UTF-8 text.
 * uploadForm writes every text field, then every file part, then the closing boundary, and only
 * after that asks for the status, so the whole form goes out as one body. copy streams a video
 * file or the reply in 8 KB chunks and closes its input when done.
 */
package com.tordalia.myyAggregation.util;

import android.graphics.Bitmap;

import com.tordalia.myyAggregation.bean.PictureBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Posts a multipart form: the text fields, then each photo as a JPEG part and each video as an MP4
 * part named "file". Returns {"netSuccess", body}, {"netFail", status} or {"netException", the
 * exception's class name}.
 */
public class PictureUpDataUtils {
	private static final String BOUNDARY = "----formboundary7MA4YWxk";

	public static String[] uploadForm(Map<String, String> params, List<PictureBean> files, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
					out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (PictureBean file : files) {
					// fileType 1 marks a photo taken from the in-memory bitmap; any other value is
					// treated as a video read from videoPath.
					boolean photo = file.fileType == 1;
					// Example: num 3 with a photo gives the file name 3.jpg.
					String name = file.num + (photo ? ".jpg" : ".mp4");
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\nContent-Type: "
							+ (photo ? "image/jpeg" : "video/mp4") + "\r\n\r\n").getBytes("UTF-8"));
					if (photo) {
						ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
						file.bmp.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
						out.write(jpeg.toByteArray());
					} else {
						copy(new FileInputStream(new File(file.videoPath)), out);
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The boundary followed by two dashes ends the form and must come after the last part.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
			// getResponseCode completes the request and waits for the reply; only 200 counts, so
			// other 2xx codes also yield netFail.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return new String[] { "netFail", String.valueOf(status) };
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return new String[] { "netSuccess", body.toString("UTF-8") };
		} catch (Exception e) {
			return new String[] { "netException", e.getClass().getName() };
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
		try (InputStream input = in) {
			byte[] buf = new byte[8192];
			// The loop ends when read reports no more bytes.
			for (int n; (n = input.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		}
	}
}
