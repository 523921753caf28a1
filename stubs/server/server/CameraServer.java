/*
 * A stand-in for the dash camera itself (a device, not the real one), as the phone sees it on the
 * camera's own Wi-Fi: its HTTP API on port 7777 (/careyes/..., JSON in, {"code", "desc", ...} out)
 * and its websocket on 8887 (/cmd: {"cmd": "live", "cameraId"} starts frames of that camera). It
 * keeps its settings in memory; photos and videos it is asked for are ready at the second
 * query_task and served at /careyes/file/.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CameraServer {
	public static final int HTTP_PORT = 7777, WS_PORT = 8887;
	/** the ssrc of the front and the inside camera's frames */
	public static final int OUT_CAMERA = 0x30000003, IN_CAMERA = 0x40000004;
	/** what a photo or video file of the stand-in holds */
	static final byte[] FILE = "stand-in camera file".getBytes(StandardCharsets.UTF_8);
	public final String deviceId;
	/** the settings, as get_* answers them */
	public final JsonObject settings = new JsonObject();
	private final Map<String, Integer> tasks = new HashMap<>();
	private final HttpServer http;
	private final WebSocketServer ws;
	private String token;

	public CameraServer(String deviceId) throws IOException {
		this.deviceId = deviceId;
		settings.addProperty("ssid", "careyes_" + deviceId);
		settings.addProperty("pwd", "12345678");
		settings.addProperty("volume", "medium");
		for (String k : new String[] { "quickStarts_voice", "quickStops_voice", "quickBrake_voice", "quickSwerve_voice", "speechControl" })
			settings.addProperty(k, "1");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
		http.createContext("/careyes/", this::answer);
		http.start();
		ws = new WebSocketServer(WS_PORT, new WebSocketServer.Handler() {
			public void onOpen(WebSocketServer.Conn c) throws IOException {
				c.send("{\"cameraNum\":2}");
			}

			public void onText(WebSocketServer.Conn c, String text) {
				JsonObject m = JsonParser.parseString(text).getAsJsonObject();
				if ("live".equals(State.str(m, "cmd"))) {
					int ssrc = "0".equals(State.str(m, "cameraId")) ? OUT_CAMERA : IN_CAMERA;
					new Thread(() -> {
						try {
							for (int n = 0; c.isOpen(); n++) {
								c.send(frame(ssrc, n));
								Thread.sleep(40);
							}
						} catch (Exception e) {
							// the phone went away
						}
					}, "camera-live").start();
				}
			}
		}, 0);
	}

	public void stop() {
		ws.stop();
		http.stop(0);
	}

	/** A video frame as the camera sends it: 4 bytes ssrc, then an H.264 unit (each second an SPS, an IDR, then P). */
	public static byte[] frame(int ssrc, int n) {
		byte[] f = new byte[4 + 4 + 1 + 32];
		f[0] = (byte) (ssrc >> 24);
		f[1] = (byte) (ssrc >> 16);
		f[2] = (byte) (ssrc >> 8);
		f[3] = (byte) ssrc;
		f[7] = 1;
		f[8] = (byte) (n % 25 == 0 ? 0x67 : n % 25 == 1 ? 0x65 : 0x41);
		f[9] = (byte) n;
		return f;
	}

	private synchronized void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/careyes/".length());
		if (path.startsWith("file/")) {
			send(ex, "image/jpeg", FILE);
			return;
		}
		JsonObject p = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject r = new JsonObject();
		r.addProperty("code", "0");
		if (path.equals("auth")) {
			r.addProperty("deviceId", deviceId);
			if (!deviceId.equals(State.str(p, "deviceId"))) {
				r.addProperty("code", "1");
				r.addProperty("desc", "不是这台记录仪");
			} else {
				token = UUID.randomUUID().toString();
				r.addProperty("token", token);
				r.addProperty("cid", "0");
			}
		} else if (token == null || !token.equals(State.str(p, "token"))) {
			r.addProperty("code", "401");
			r.addProperty("desc", "请先登录记录仪");
		} else if (path.equals("get_wifi_ap_info")) {
			JsonObject info = new JsonObject();
			info.addProperty("ssid", State.str(settings, "ssid"));
			info.addProperty("pwd", des(State.str(settings, "pwd")));
			r.add("info", info);
		} else if (path.equals("get_volume")) {
			r.addProperty("volume", State.str(settings, "volume"));
		} else if (path.equals("set_volume")) {
			settings.addProperty("volume", State.str(p, "volume"));
		} else if (path.equals("get_tts_voice")) {
			for (String k : new String[] { "quickStarts_voice", "quickStops_voice", "quickBrake_voice", "quickSwerve_voice", "speechControl" })
				r.addProperty(k, State.str(settings, k));
		} else if (path.equals("set_tts_voice")) {
			for (String k : p.keySet())
				if (k.startsWith("set_"))
					settings.addProperty(k.substring(4), State.str(p, k));
		} else if (path.equals("take_media")) {
			String id = UUID.randomUUID().toString().substring(0, 8);
			tasks.put(id, "0".equals(State.str(p, "action")) ? 0 : 1);
			r.addProperty("task_id", id);
		} else if (path.equals("query_task")) {
			Integer kind = tasks.get(State.str(p, "task_id"));
			if (kind == null || kind < 2) {
				r.addProperty("code", kind == null ? "2" : "1000");
				r.addProperty("desc", kind == null ? "没有这个任务" : "正在拍摄");
				if (kind != null)
					tasks.put(State.str(p, "task_id"), kind + 2);
			} else {
				String name = State.str(p, "task_id") + (kind == 2 ? ".jpg" : ".mp4");
				LocalDateTime now = LocalDateTime.now().withNano(0);
				r.addProperty("url", "/careyes/file/" + name);
				r.addProperty("thumbImageUrl", "/careyes/file/" + name);
				r.addProperty("resourceId", name);
				r.addProperty("date", now.toLocalDate().toString());
				r.addProperty("time", now.toLocalTime().toString());
			}
		} else {
			r.addProperty("code", "404");
			r.addProperty("desc", "不支持的指令");
		}
		send(ex, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** the Wi-Fi password as the camera hands it out: DES (ECB, PKCS5) with its fixed key, in hex */
	private static String des(String text) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("DES_KEY_WIFI_AP_PWD".getBytes(StandardCharsets.UTF_8))));
			StringBuilder hex = new StringBuilder();
			for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, data.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(data);
		}
	}
}
