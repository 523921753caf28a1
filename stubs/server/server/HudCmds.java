/*
 * A stand-in for the HUD server (com.dorsator.sdk.api.MyApi, not the real server): /hud/... with
 * query parameters, answering {"success", "errorCode", "errorMsg", "data"}. The device check
 * (equipment/checkIsValid) is a licence-like check and always refuses. Firmware and app versions
 * are offered only after a test's own call (offerFirmware).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HudCmds implements PlatformServer.Area {
	@Override
	public void register(PlatformServer s) {
		s.context("/hud/", ex -> answer(s, ex));
		// the HUD entry's arrival answer closes the user's navigation task (posted without auth, naming params.userId)
		s.openCmd("closeNavigateTask", c -> {
			JsonObject t = new TabsCmds().task(c);
			if (t == null)
				return PlatformServer.fail(PlatformServer.BAD_REQUEST, "任务不存在");
			t.addProperty("status", "closed");
			t.addProperty("closeType", c.str("closeType"));
			return PlatformServer.ok(null);
		});
	}

	/** a firmware (fileType 1) for device type `identification`, served for download */
	public static void offerFirmware(PlatformServer s, int identification, String version, byte[] file) {
		synchronized (s.state) {
			String path = "files/hud-firmware-" + identification + ".bin";
			s.state.files.put(path, file);
			JsonObject f = new JsonObject();
			f.addProperty("fileUrl", "{root}/download/" + path);
			f.addProperty("versionCode", version);
			hud(s.state).add("firmware" + identification, f);
		}
	}

	private static JsonObject hud(State state) {
		return state.obj("hud");
	}

	private static void answer(PlatformServer s, HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		String path = ex.getRequestURI().getPath().substring("/hud/".length());
		JsonObject r = new JsonObject();
		JsonElement data = new JsonObject();
		boolean ok = true;
		synchronized (s.state) {
			JsonObject hud = hud(s.state);
			String serial = q.getOrDefault("serialNumber", "");
			switch (path) {
				case "versionFileUpload/checkIsLatestRelease": {
					JsonElement f = "1".equals(q.get("fileType")) ? hud.get("firmware" + q.get("identification")) : null;
					data = f != null ? f : new JsonPrimitive("");
					break;
				}
				case "equipment/checkIsValid":
					ok = false;
					r.addProperty("errorCode", "101");
					r.addProperty("errorMsg", "设备未注册");
					((JsonObject) data).addProperty("softType", State.str(hud, "softType" + serial).isEmpty() ? 0 : hud.get("softType" + serial).getAsInt());
					break;
				case "equipment/updateSoftType":
					hud.addProperty("softType" + serial, State.str(hud, "softType" + serial).equals("1") ? 0 : 1);
					break;
				case "equipment/updateDeviceFileType":
					hud.addProperty("fileType" + serial, q.getOrDefault("type", ""));
					break;
				case "versionFileType/findDeviceNameById":
					((JsonObject) data).addProperty("deviceName", "HUD型号" + q.getOrDefault("identification", "?"));
					break;
				default:
					ok = false;
					r.addProperty("errorCode", "404");
					r.addProperty("errorMsg", "未知路径：" + path);
			}
		}
		r.addProperty("success", ok);
		r.add("data", data);
		byte[] out = PlatformServer.GSON.toJson(r).replace("{root}", s.root()).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}
}
