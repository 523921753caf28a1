/*
 * A stand-in for the platform server's dash-camera cmds and relay messages (not the real server),
 * answered from the State (seed stubs/server/roadlens.json): data-plan contracts and packages,
 * glance packages and counts, orders (started, never paid here), camera files and capture
 * requests, sharing, the car Wi-Fi; on the relay, live video (applyLiveStream: frames while the
 * data plan lasts, 1 M a second), shutdownLiveTask and sendVoiceToDevice. Data plans start
 * used up and glance counts at 0: only a test's own change to the State adds any. At start each
 * camera is named on its car (tachographDeviceId).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class RoadlensCmds implements PlatformServer.Area {
	static final int NO_DEVICE = 404, REFUSED = 403;

	@Override
	public void register(PlatformServer s) {
		for (JsonElement e : s.state.list("roadlensDevices")) {
			JsonObject d = e.getAsJsonObject(), car = s.state.find("cars", "objId", State.str(d, "objId"));
			if (car != null && !car.has("tachographDeviceId")) {
				car.addProperty("tachographDeviceId", State.str(d, "deviceId"));
				car.add("simUsingType", d.get("simUsingType"));
			}
		}
		// the seeded files of the cameras
		for (JsonElement e : s.state.list("roadlensResources"))
			s.state.files.putIfAbsent(State.str(e.getAsJsonObject(), "playUrl").replace("{root}/download/", ""), CameraServer.FILE);
		s.openCmd("roadlenObjFluxServiceContract", c -> {
			JsonObject d = c.state.find("roadlensDevices", "objId", c.str("objId"));
			JsonObject f = d != null ? d.getAsJsonObject("flux").deepCopy() : new JsonObject();
			if (d == null)
				f.addProperty("fluxServiceContract", "0");
			// the data plan is used up ("1") when nothing of it remains
			f.addProperty("dataOutflow", f.has("remainderFlux") && f.get("remainderFlux").getAsDouble() > 0 ? "0" : "1");
			return ok(f);
		});
		s.openCmd("roadlenAppGetVehicleAdditionFluxPackageList", c -> list(c.state.list("roadlensFluxPackages")));
		s.openCmd("roadlenAppGetTakealookPackageList", c -> list(c.state.list("roadlensGlancePackages")));
		s.openCmd("roadlenStartAddFluxOrderPayment", c -> order(c, "roadlensFluxPackages", "additionFluxPackageId", c.str("additionFluxPackageCount")));
		s.openCmd("roadlenStartAddTakealookCountOrderPayment", c -> order(c, "roadlensGlancePackages", "packageId", c.str("packageCount")));
		s.openCmd("roadlenUserResource", c -> {
			JsonObject r = new JsonObject();
			r.addProperty("takealookCount", "" + glances(c.state, c.str("userId")));
			return ok(r);
		});
		s.openCmd("roadlenUserTakealookConsume", c -> {
			JsonObject u = c.state.find("users", "userId", c.str("userId"));
			int left = glances(c.state, c.str("userId"));
			if (u == null || left <= 0)
				return fail(REFUSED, "瞄一眼次数不足，请购买");
			u.addProperty("takealookCount", left - 1);
			JsonObject r = new JsonObject();
			r.addProperty("deduction", "1");
			return ok(r);
		});
		// a photo ("1") or video ("2") the camera takes and uploads, done at once (status "6"): the file is then among
		// the camera's files; it uses the data plan
		s.openCmd("roadlenDeviceResourceRequest", c -> {
			JsonObject d = camera(c.state, c.str("deviceId"));
			if (!online(d))
				return fail(NO_DEVICE, "设备不在线");
			if (flux(d, "remainderFlux") <= 0)
				return fail(REFUSED, "设备流量不足，请充值");
			JsonObject task = new JsonObject();
			task.addProperty("requestId", UUID.randomUUID().toString());
			task.addProperty("deviceId", c.str("deviceId"));
			task.addProperty("type", c.str("type"));
			c.state.list("roadlensTasks").add(task);
			String id = "R" + (c.state.list("roadlensResources").size() + 1), photo = "1".equals(State.str(task, "type")) ? "1" : "2";
			JsonObject res = keep(c.state, id, c.str("deviceId"), photo, "roadlens/" + id + (photo.equals("1") ? ".jpg" : ".mp4"));
			task.addProperty("status", "6");
			task.addProperty("resourceFileId", id);
			task.addProperty("playUrl", State.str(res, "playUrl"));
			task.addProperty("thumbImageUrl", State.str(res, "playUrl"));
			task.addProperty("fileTime", res.get("date").getAsString() + " " + res.get("time").getAsString());
			return ok(task.deepCopy());
		});
		s.openCmd("roadlenDeviceResourceRequestTaskStatus", c -> {
			JsonObject task = c.state.find("roadlensTasks", "requestId", c.str("requestId"));
			return task == null ? fail(PlatformServer.BAD_REQUEST, "任务不存在") : ok(task.deepCopy());
		});
		s.openCmd("roadlenGetVideoResourceShareURL", c -> {
			if (c.state.find("roadlensResources", "resourceId", c.str("resourceFileId")) == null)
				return fail(PlatformServer.BAD_REQUEST, "文件不存在");
			JsonObject r = new JsonObject();
			r.addProperty("url", "{root}/download/share/" + c.str("resourceFileId"));
			return ok(r);
		});
		// newest first, pages of onePageNum counted from pageNo 0
		s.openCmd("roadlenDeviceResourceList", c -> {
			JsonArray all = new JsonArray(), page = new JsonArray();
			for (JsonElement e : c.state.list("roadlensResources"))
				if (State.str(e.getAsJsonObject(), "deviceId").equals(c.str("deviceId"))
						&& (c.str("fileType").isEmpty() || c.str("fileType").equals(State.str(e.getAsJsonObject(), "type"))))
					all.add(e);
			int size = Math.max(1, Integer.parseInt(c.str("onePageNum").isEmpty() ? "50" : c.str("onePageNum")));
			int from = Integer.parseInt(c.str("pageNo").isEmpty() ? "0" : c.str("pageNo")) * size;
			for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--)
				page.add(all.get(i));
			JsonObject d = new JsonObject();
			d.add("resources", page);
			JsonObject r = ok(d);
			r.addProperty("totalRecordNum", all.size());
			return r;
		});
		s.openCmd("roadlenUpdateDeviceShare", c -> {
			JsonObject d = c.state.find("roadlensDevices", "deviceId", c.str("deviceId"));
			if (d == null)
				return fail(NO_DEVICE, "设备不存在");
			d.addProperty("shareRoadlenDevice", c.str("shareRoadlenDevice"));
			return ok(null);
		});
		s.openCmd("roadlenGetVehicleDeviceOnlineStatus", c -> device(c.state, c.str("deviceId")));
		s.openCmd("roadlenDeviceVehicleOtherInfo", c -> device(c.state, c.str("deviceId")));
		s.openCmd("roadlenAppMapIconList", c -> ok(new JsonObject()));
		// the car's own Wi-Fi hotspot
		s.cmd("getWifiInfo", c -> {
			JsonObject w = c.state.find("carWifi", "vehicleId", c.str("vehicleId"));
			return w == null ? fail(PlatformServer.BAD_REQUEST, "车辆不存在") : ok(w.deepCopy());
		});
		s.cmd("modifyWifiInfo", c -> {
			JsonObject w = c.state.find("carWifi", "vehicleId", c.str("vehicleId"));
			if (w == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			w.addProperty("wifiSSID", c.str("wifiSSID"));
			w.addProperty("wifiPassword", c.str("wifiPassword"));
			return ok(null);
		});
		s.cmd("resetWifiInfo", c -> {
			JsonObject w = c.state.find("carWifi", "vehicleId", c.str("vehicleId"));
			if (w == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			JsonObject car = c.state.find("cars", "objId", c.str("vehicleId"));
			w.addProperty("wifiSSID", car == null ? "" : State.str(car, "lpno"));
			w.addProperty("wifiPassword", "12345678");
			return ok(null);
		});
		s.wsCmd("applyLiveStream", (conn, p) -> {
			JsonObject d = camera(s.state, State.str(p, "did"));
			int ssrc = "0".equals(State.str(p, "cameraChannelId")) ? CameraServer.OUT_CAMERA : CameraServer.IN_CAMERA;
			String r = !online(d) ? "3" : flux(d, "remainderFlux") <= 0 ? "8" : "0";
			JsonObject a = new JsonObject();
			a.addProperty("cid", State.str(p, "cid"));
			a.addProperty("r", r);
			a.addProperty("rn", r.equals("0") ? "" : r.equals("8") ? "设备流量不足" : "设备不在线");
			a.addProperty("tid", UUID.randomUUID().toString());
			a.addProperty("ssrc", ssrc);
			conn.send(ws("appApplyLiveResult", a));
			if (r.equals("0"))
				live(s, conn, d, State.str(a, "tid"), p, ssrc);
		});
		s.wsCmd("shutdownLiveTask", (conn, p) -> s.state.obj("roadlensLive").remove(State.str(p, "tid")));
		s.wsCmd("sendVoiceToDevice", (conn, p) -> {
			JsonObject a = new JsonObject();
			boolean ok = online(camera(s.state, State.str(p, "deviceId"))) && !State.str(p, "voiceStream").isEmpty();
			a.addProperty("cid", State.str(p, "cid"));
			a.addProperty("r", ok ? "0" : "1");
			a.addProperty("rn", ok ? "发送成功" : "设备不在线");
			conn.send(ws("sendVoiceToDeviceResult", a));
		});
	}

	/** Sends frames every 40 ms until shutdownLiveTask, the socket closes or the data plan is used up (then liveStopEvent). */
	private static void live(PlatformServer s, WebSocketServer.Conn conn, JsonObject d, String tid, JsonObject p, int ssrc) {
		s.state.obj("roadlensLive").addProperty(tid, true);
		new Thread(() -> {
			try {
				for (int n = 0; conn.isOpen(); n++) {
					synchronized (s.state) {
						if (!s.state.obj("roadlensLive").has(tid))
							return;
						if (n % 25 == 24) {
							JsonObject f = d.getAsJsonObject("flux");
							f.addProperty("remainderFlux", "" + (flux(d, "remainderFlux") - 1));
							f.addProperty("usedFlux", "" + (flux(d, "usedFlux") + 1));
						}
						if (flux(d, "remainderFlux") <= 0) {
							s.state.obj("roadlensLive").remove(tid);
							JsonObject e = new JsonObject();
							e.addProperty("cid", State.str(p, "cid"));
							e.addProperty("cameraChannelId", State.str(p, "cameraChannelId"));
							e.addProperty("r", "0");
							conn.send(ws("liveStopEvent", e));
							return;
						}
					}
					conn.send(CameraServer.frame(ssrc, n));
					Thread.sleep(40);
				}
			} catch (Exception e) {
				// the app went away
			}
		}, "relay-live").start();
	}

	/** keeps a camera's file (its path under /download/) as the camera's resource id, so that it can be listed and shared */
	static JsonObject keep(State state, String id, String deviceId, String type, String path) {
		state.files.put(path, CameraServer.FILE);
		JsonObject res = new JsonObject();
		res.addProperty("resourceId", id);
		res.addProperty("deviceId", deviceId);
		res.addProperty("type", type);
		res.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
		res.addProperty("date", java.time.LocalDate.now().toString());
		res.addProperty("time", java.time.LocalTime.now().withNano(0).toString());
		res.addProperty("playUrl", "{root}/download/" + path);
		res.addProperty("thumbImageUrl", "{root}/download/" + path);
		state.list("roadlensResources").add(res);
		return res;
	}

	/** a camera: the user's dash camera (roadlensDevices), else a shared car's (myyVehicles); null when none */
	private static JsonObject camera(State state, String deviceId) {
		JsonObject d = state.find("roadlensDevices", "deviceId", deviceId);
		return d != null ? d : state.find("myyVehicles", "deviceId", deviceId);
	}

	/** the camera's one online state, the relay's too: a shared car's by its glanceStatus (not "0"), a dash camera's by its onlineStatus ("1") */
	static boolean online(JsonObject d) {
		return d != null && (d.has("glanceStatus") ? !"0".equals(State.str(d, "glanceStatus")) : "1".equals(State.str(d, "onlineStatus")));
	}

	private static int flux(JsonObject device, String key) {
		try {
			return (int) Double.parseDouble(State.str(device.getAsJsonObject("flux"), key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static int glances(State state, String userId) {
		JsonObject u = state.find("users", "userId", userId);
		return u == null || State.str(u, "takealookCount").isEmpty() ? 0 : Integer.parseInt(State.str(u, "takealookCount"));
	}

	private static JsonObject list(JsonArray packages) {
		JsonObject d = new JsonObject();
		d.add("list", packages.deepCopy());
		return ok(d);
	}

	private static JsonObject device(State state, String deviceId) {
		JsonObject d = state.find("roadlensDevices", "deviceId", deviceId);
		if (d == null)
			return fail(NO_DEVICE, "设备不存在");
		JsonObject r = d.deepCopy();
		r.remove("flux");
		return ok(r);
	}

	/** An order for count packages, kept unpaid; the app pays it through the billing SDK. */
	private static JsonObject order(PlatformServer.Call c, String packages, String key, String count) {
		JsonObject p = c.state.find(packages, key, c.str(key));
		if (p == null)
			return fail(PlatformServer.BAD_REQUEST, "套餐不存在");
		int n = Math.max(1, Integer.parseInt(count.isEmpty() ? "1" : count));
		JsonObject o = new JsonObject();
		o.addProperty("orderId", "RL" + (c.state.list("roadlensOrders").size() + 1));
		o.addProperty("price", String.format("%.2f", Double.parseDouble(State.str(p, "price")) * n));
		o.addProperty("serverNoticeURL", "{root}/download/pay/" + State.str(o, "orderId"));
		o.addProperty("paymentSystemId", c.str("paymentSystem"));
		o.addProperty(key, c.str(key));
		o.addProperty("userId", c.str("userId"));
		o.addProperty("paid", "0");
		c.state.list("roadlensOrders").add(o);
		return ok(o.deepCopy());
	}

	private static String ws(String cmd, JsonObject params) {
		JsonObject m = new JsonObject();
		m.addProperty("wsCmd", cmd);
		m.add("params", params);
		return m.toString();
	}
}
