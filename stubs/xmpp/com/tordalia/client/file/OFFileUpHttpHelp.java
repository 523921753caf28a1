/*
 * A stand-in for the chat library's file upload (not the real one): posts one file as a
 * multipart form (its description in part "param", its bytes in part "file") and returns the
 * HTTP code and the reply text.
 */
package com.tordalia.client.file;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OFFileUpHttpHelp {
	private static final String BOUNDARY = "----OFFileUpBoundary";

	public static String getFileType(File f) {
		String n = f.getName().toLowerCase();
		return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") ? "image" : "file";
	}

	public static String uploadfileParam(String fileName, String fileType, String from, String to, long size, boolean thumbnail) {
		JSONObject o = new JSONObject();
		try {
			o.put("fileName", fileName).put("fileType", fileType).put("from", from).put("to", to).put("size", size).put("thumbnail", thumbnail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	public static byte[] filetobyte(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	/** the multipart body: the description, then the file under the name it gives */
	public static byte[] postOflineParam(String json, byte[] buffer) {
		String name = "upload";
		try {
			name = new JSONObject(json).optString("fileName", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"param\"\r\n\r\n" + json + "\r\n--" + BOUNDARY
					+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(buffer);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/** {HTTP code, reply text}; {"", ""} when the server cannot be reached */
	public static String[] postResponse(String url, byte[] body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body);
			}
			int code = c.getResponseCode();
			try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
				return new String[] { String.valueOf(code), code < 400 ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : "" };
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new String[] { "", "" };
		}
	}
}
