/*
 * A stand-in for the platform server's road view cmds (not the real server): the shared cars with
 * cameras ("myyVehicles") and the road photos and videos ("myyResources", users' uploads among them)
 * of the seed stubs/server/myy.json, looked up by area (WGS-84), region or plate; the user's own
 * uploads (saveFile through /upload/saveFile, listed, deleted), the hot list, share addresses and what they serve;
 * the function clicks the app reports; on the relay, glances at the shared cars' cameras.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class MyyCmds implements PlatformServer.Area {
	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] PLACE = { "province", "city", "district", "township", "street" };

	@Override
	public void register(PlatformServer s) {
		relay(s);
		s.cmd("roadlenMapGlanceObjList", c -> {
			boolean offline = "1".equals(c.str("addOfflineVehicle"));
			JsonArray list = new JsonArray();
			for (JsonObject v : objects(c.state.list("myyVehicles")))
				if (inArea(c, v) && (offline || !"0".equals(State.str(v, "glanceStatus"))))
					list.add(v);
			return detail("vehicleList", list);
		});
		s.cmd("hxcFindServiceVehicleListByPoint", c -> {
			JsonArray list = new JsonArray();
			for (JsonObject v : objects(c.state.list("myyVehicles")))
				if (State.str(v, "lpno").toLowerCase().contains(c.str("keyword").toLowerCase()))
					list.add(v);
			return detail("vehicleList", list);
		});
		s.cmd("roadlensQueryVehicleComboCameras", c -> {
			JsonObject v = c.state.find("myyVehicles", "vehicleId", c.str("vehicleId")), d = new JsonObject();
			JsonArray cams = new JsonArray();
			if (v != null && v.has("cameras"))
				for (JsonObject cam : objects(v.getAsJsonArray("cameras"))) {
					JsonObject o = cam.deepCopy();
					o.addProperty("vehicleId", State.str(v, "vehicleId"));
					o.addProperty("deviceId", State.str(v, "deviceId"));
					cams.add(o);
				}
			// the user's own car: a camera per channel of its dash camera
			JsonObject car = v == null ? c.state.find("cars", "objId", c.str("vehicleId")) : null;
			for (String ch : car == null ? new String[0] : State.str(car, "cameraChannelId").split(","))
				if (!ch.isEmpty()) {
					JsonObject o = new JsonObject();
					o.addProperty("cameraChannelId", ch);
					o.addProperty("cameraName", ch);
					o.addProperty("vehicleId", c.str("vehicleId"));
					o.addProperty("deviceId", State.str(car, "tachographDeviceId"));
					cams.add(o);
				}
			d.addProperty("camerasLiveServerURL", "{root}/ws");
			d.add("cameraList", cams);
			return ok(d);
		});
		// grid groups: the resources of the area counted by region, placed at their mean position
		s.cmd("roadlenMapRegionResourceGroup", c -> {
			Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
			for (JsonObject r : objects(c.state.list("myyResources")))
				if (inArea(c, r))
					groups.computeIfAbsent(place(r, 4), k -> new ArrayList<>()).add(r);
			JsonArray grids = new JsonArray();
			for (List<JsonObject> g : groups.values()) {
				double lat = 0, lng = 0;
				for (JsonObject r : g) {
					lat += num(r, "posLatitude") / g.size();
					lng += num(r, "posLongitude") / g.size();
				}
				JsonObject p = new JsonObject(), region = new JsonObject(), loc = g.get(0).getAsJsonObject("location");
				for (int i = 0; i < 4; i++)
					region.addProperty(PLACE[i], State.str(loc, PLACE[i]));
				p.addProperty("resourceCount", String.valueOf(g.size()));
				p.addProperty("latitude", String.valueOf(lat));
				p.addProperty("longitude", String.valueOf(lng));
				p.add("region", region);
				grids.add(p);
			}
			return detail("gridList", grids);
		});
		s.cmd("roadlenRegionDisperseResourceList", c -> {
			JsonArray list = new JsonArray();
			for (JsonObject r : objects(c.state.list("myyResources")))
				if (inArea(c, r))
					list.add(resource(r));
			return detail("resourceList", list);
		});
		s.cmd("roadlenMapRegionGridResourceList", c -> {
			JsonObject region = c.params.getAsJsonObject("region");
			int max = c.params.has("maxRecords") ? c.params.get("maxRecords").getAsInt() : 120;
			JsonArray list = new JsonArray();
			for (JsonObject r : objects(c.state.list("myyResources"))) {
				JsonObject loc = r.getAsJsonObject("location");
				boolean same = list.size() < max;
				for (int i = 0; i < 4 && same; i++)
					same = State.str(loc, PLACE[i]).equals(State.str(region, PLACE[i]));
				if (same)
					list.add(resource(r));
			}
			return detail("resourceList", list);
		});
		s.cmd("roadlenResourceShareLocationRankList", c -> {
			List<JsonObject> all = objects(c.state.list("myyResources"));
			all.sort((a, b) -> Double.compare(num(b, "clickCount"), num(a, "clickCount")));
			JsonArray ranks = new JsonArray();
			for (JsonObject r : all.subList(0, Math.min(10, all.size())))
				ranks.add(rank(r));
			return detail("ranks", ranks);
		});
		s.cmd("roadlenUserMobileTakealookEventList", c -> {
			List<JsonObject> mine = uploads(c);
			int size = Math.max(1, c.params.has("onePageNum") ? c.params.get("onePageNum").getAsInt() : 10);
			int page = c.params.has("pageNo") ? c.params.get("pageNo").getAsInt() : 0;
			JsonArray list = new JsonArray();
			for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++)
				list.add(event(mine.get(i)));
			JsonObject r = detail("dataList", list);
			r.addProperty("pageNo", page);
			r.addProperty("pages", (mine.size() + size - 1) / size);
			return r;
		});
		s.cmd("roadlenDelUserMobileTakealookEvents", c -> {
			List<String> ids = new ArrayList<>();
			for (JsonElement e : c.params.getAsJsonArray("eventIdList"))
				ids.add(e.getAsString());
			List<JsonObject> mine = uploads(c);
			for (Iterator<JsonElement> it = c.state.list("myyResources").iterator(); it.hasNext(); ) {
				JsonObject r = it.next().getAsJsonObject();
				if (mine.contains(r) && ids.contains(State.str(r, "id")))
					it.remove();
			}
			return ok(null);
		});
		s.cmd("roadlenUserMobileTakealookEventInfo", c -> {
			JsonObject r = c.state.find("myyResources", "id", c.str("eventId"));
			return r == null ? fail(PlatformServer.BAD_REQUEST, "分享不存在") : ok(event(r));
		});
		s.cmd("roadlenGetUserMobileTakealookEventShareURL", c -> {
			JsonObject d = new JsonObject();
			d.addProperty("url", "{root}/download/share/" + c.str("eventId"));
			return ok(d);
		});
		// a share link serves the shared photo or video: a camera's resource, else a road resource or upload
		s.context("/download/share/", ex -> {
			String id = ex.getRequestURI().getPath().substring("/download/share/".length());
			byte[] data;
			String path;
			synchronized (s.state) {
				JsonObject r = s.state.find("roadlensResources", "resourceId", id);
				r = r != null ? r : s.state.find("myyResources", "id", id);
				path = r == null ? "" : State.str(r, "playUrl").replaceFirst(".*?/download/", "");
				data = s.state.files.get(path);
			}
			if (data == null)
				PlatformServer.send(ex, 404, "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
			else
				PlatformServer.sendFile(ex, path, data);
		});
		// a function the user opened (road view's tabs, the app's menus), counted
		s.cmd("addFunctionClick", c -> {
			c.state.list("functionClicks").add(c.params.deepCopy());
			return ok(null);
		});
		// the camera's upload: photos (fileType 1) or one video (2), kept as the user's road resource
		s.openCmd("saveFile", c -> {
			JsonObject u = c.state.find("users", "userId", c.str("userId"));
			JsonArray files = c.params.getAsJsonArray("files");
			if (u == null)
				return fail(PlatformServer.NOT_SIGNED_IN, "请先登录");
			if (files.size() == 0)
				return fail(PlatformServer.BAD_REQUEST, "没有上传文件");
			boolean video = "2".equals(c.str("fileType1"));
			JsonObject r = new JsonObject(), loc = new JsonObject();
			r.addProperty("id", "E" + (c.state.list("myyResources").size() + 1) + "-" + System.currentTimeMillis() % 100000);
			r.addProperty("userId", c.str("userId"));
			r.addProperty("resType", "2");
			r.addProperty("fileType", video ? "2" : "1");
			JsonArray pics = new JsonArray(), videos = new JsonArray(), types = new JsonArray(), tags = new JsonArray();
			// the lists run in step: a file's picture (a video is its own) and its video ("" for a photo)
			for (int i = 0; i < files.size(); i++) {
				pics.add(files.get(i));
				videos.add(video ? files.get(i).getAsString() : "");
				types.add(c.str("fileType" + (i + 1)));
			}
			r.add("picList", pics);
			r.add("videoList", videos);
			r.add("fileTypeList", types);
			r.addProperty("playUrl", video ? videos.get(0).getAsString() : pics.get(0).getAsString());
			r.addProperty("thumbUrl", pics.get(0).getAsString());
			r.addProperty("picCount", pics.size());
			for (String k : new String[] { "posLatitude", "posLongitude", "speed", "altitude" })
				r.addProperty(k, c.str(k));
			r.addProperty("posDirection", c.str("direction"));
			tags.add(c.str("tagIdList"));
			r.add("tagIdList", tags);
			r.addProperty("createTime", c.str("postTime"));
			r.addProperty("clickCount", 0);
			r.addProperty("roadType", 0);
			for (String k : PLACE)
				loc.addProperty(k, c.str("location" + Character.toUpperCase(k.charAt(0)) + k.substring(1)));
			r.add("location", loc);
			c.state.list("myyResources").add(r);
			JsonObject d = new JsonObject();
			d.addProperty("userPhoneTakealookEventId", State.str(r, "id"));
			for (String k : new String[] { "posLatitude", "posLongitude", "createTime", "speed", "fileType", "playUrl" })
				d.add(k, r.get(k));
			d.addProperty("direction", c.str("direction"));
			d.addProperty("videoUrl", video ? videos.get(0).getAsString() : "");
			d.addProperty("playUrl", pics.get(0).getAsString());
			d.addProperty("picCount", pics.size());
			d.addProperty("roadType", 0);
			d.addProperty("uploadSuccessCount", files.size());
			for (String k : PLACE)
				d.addProperty("location" + Character.toUpperCase(k.charAt(0)) + k.substring(1), State.str(loc, k));
			return ok(d);
		});
	}

	/**
	 * The relay's glances at a shared car's camera (the socket names its user by ?userId=): a live
	 * glance costs one of the user's glances ("takealookCount", 0 unless a test adds some); it sends
	 * the camera's frames (4 bytes ssrc, then H.264) for 2 s, then the stop and the recorded mp4.
	 * The recording is kept as a resource of the camera ("L" + cid). A glance (appApplyGlance) answers
	 * a picture, the weather and a short video, kept so too ("G" + cid). Speed and weather are the car's own (myyVehicles).
	 */
	private static void relay(PlatformServer s) {
		s.wsCmd("appApplyLiveGlance", (conn, p) -> {
			String r = refusal(s.state, conn, p);
			JsonObject a = params(p, r);
			if (r.isEmpty()) {
				JsonObject u = s.state.find("users", "userId", conn.query("userId")), v = s.state.find("myyVehicles", "deviceId", State.str(p, "did"));
				u.addProperty("takealookCount", glances(s.state, conn) - 1);
				a.addProperty("ssrc", CameraServer.OUT_CAMERA);
				a.addProperty("sp", State.str(v, "speed"));
				a.addProperty("w", State.str(v, "weather"));
				a.addProperty("at", State.str(v, "outsideAirTemp"));
				a.addProperty("fileTime", new SimpleDateFormat(TIME).format(new Date()));
			}
			conn.send(ws("appApplyLiveResult", a));
			if (r.isEmpty())
				new Thread(() -> {
					try {
						for (int n = 0; n < 50 && conn.isOpen(); n++) {
							conn.send(CameraServer.frame(CameraServer.OUT_CAMERA, n));
							Thread.sleep(40);
						}
						conn.send(ws("liveStopEvent", params(p, "")));
						JsonObject mp4 = params(p, "");
						String name = "live-" + State.str(p, "cid") + ".mp4";
						synchronized (s.state) {
							RoadlensCmds.keep(s.state, "L" + State.str(p, "cid"), State.str(p, "did"), "2", "myy/" + name);
						}
						mp4.addProperty("resourceId", "L" + State.str(p, "cid"));
						mp4.addProperty("playURL", s.root() + "/download/myy/" + name);
						conn.send(ws("liveBuildMp4Event", mp4));
					} catch (Exception e) {
						// the app went away
					}
				}, "relay-glance").start();
		});
		s.wsCmd("appApplyGlance", (conn, p) -> {
			String r = refusal(s.state, conn, p);
			JsonObject a = params(p, r);
			if (!r.isEmpty()) {
				conn.send(ws("appGlanceResult", a));
				return;
			}
			BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", jpeg);
			a.addProperty("pt", 0);
			a.addProperty("pic", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
			conn.send(ws("appGlanceResult", a));
			JsonObject w = params(p, r), v = params(p, r), car = s.state.find("myyVehicles", "deviceId", State.str(p, "did"));
			w.addProperty("w", State.str(car, "weather"));
			w.addProperty("at", State.str(car, "outsideAirTemp"));
			conn.send(ws("appVehicleWeather", w));
			RoadlensCmds.keep(s.state, "G" + State.str(p, "cid"), State.str(p, "did"), "2", "myy/glance-" + State.str(p, "cid") + ".mp4");
			v.addProperty("v", s.root() + "/download/myy/glance-" + State.str(p, "cid") + ".mp4");
			v.addProperty("rid", "G" + State.str(p, "cid"));
			v.addProperty("t", new SimpleDateFormat(TIME).format(new Date()));
			v.addProperty("sp", State.str(car, "speed"));
			conn.send(ws("appGlanceVideoResult", v));
		});
	}

	/** why a glance is refused ("" when it is not): the camera is offline, or no glance is left */
	private static String refusal(State state, WebSocketServer.Conn conn, JsonObject p) {
		JsonObject v = state.find("myyVehicles", "deviceId", State.str(p, "did"));
		return !RoadlensCmds.online(v) ? "设备不在线" : glances(state, conn) <= 0 ? "瞄一眼次数不足，请购买" : "";
	}

	private static int glances(State state, WebSocketServer.Conn conn) {
		JsonObject u = state.find("users", "userId", conn.query("userId"));
		return u == null ? 0 : (int) num(u, "takealookCount");
	}

	/** the reply's params: the request's cid, r "0" or "1" with the refusal as rn */
	private static JsonObject params(JsonObject p, String refusal) {
		JsonObject a = new JsonObject();
		a.addProperty("cid", State.str(p, "cid"));
		a.addProperty("r", refusal.isEmpty() ? "0" : "1");
		a.addProperty("rn", refusal);
		return a;
	}

	private static String ws(String cmd, JsonObject params) {
		JsonObject m = new JsonObject();
		m.addProperty("wsCmd", cmd);
		m.add("params", params);
		return m.toString();
	}

	private static JsonObject detail(String key, JsonArray list) {
		JsonObject d = new JsonObject();
		d.add(key, list);
		return ok(d);
	}

	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a)
			l.add(e.getAsJsonObject());
		return l;
	}

	static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(State.str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** inside the area the request names by its top-right and bottom-left corners */
	private static boolean inArea(PlatformServer.Call c, JsonObject o) {
		double lat = num(o, "posLatitude"), lng = num(o, "posLongitude");
		return lat <= num(c.params, "areaTopRightLatitude") && lat >= num(c.params, "areaBottomLeftLatitude")
				&& lng <= num(c.params, "areaTopRightLongitude") && lng >= num(c.params, "areaBottomLeftLongitude");
	}

	/** the first n parts of a resource's place, joined */
	private static String place(JsonObject r, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(State.str(r.getAsJsonObject("location"), PLACE[i])).append('/');
		return b.toString();
	}

	private static List<JsonObject> uploads(PlatformServer.Call c) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject r : objects(c.state.list("myyResources")))
			if (State.str(r, "userId").equals(State.str(c.user, "userId")))
				mine.add(r);
		return mine;
	}

	/** a resource as the map reads it, with its age in seconds */
	private static JsonObject resource(JsonObject r) {
		JsonObject o = r.deepCopy();
		long age = 0;
		try {
			age = Math.max(0, (System.currentTimeMillis() - new SimpleDateFormat(TIME).parse(State.str(r, "createTime")).getTime()) / 1000);
		} catch (ParseException ignored) {
		}
		o.addProperty("distanceTime", String.valueOf(age));
		return o;
	}

	/** a resource as an upload of the share lists */
	private static JsonObject event(JsonObject r) {
		JsonObject e = new JsonObject(), loc = r.getAsJsonObject("location");
		e.addProperty("eventId", State.str(r, "id"));
		for (String k : new String[] { "posLatitude", "posLongitude", "speed", "weather", "airTemp", "createTime" })
			e.addProperty(k, State.str(r, k));
		for (String k : new String[] { "picList", "videoList", "fileTypeList", "tagIdList" })
			e.add(k, r.has(k) ? r.get(k) : new JsonArray());
		e.addProperty("direction", State.str(r, "posDirection"));
		e.addProperty("outsideAirTemp", State.str(r, "airTemp"));
		e.addProperty("postTime", State.str(r, "createTime"));
		e.addProperty("location", place(r, 5).replace("/", ""));
		for (String k : PLACE)
			e.addProperty("location" + Character.toUpperCase(k.charAt(0)) + k.substring(1), State.str(loc, k));
		return e;
	}

	private static JsonObject rank(JsonObject r) {
		JsonObject e = event(r);
		JsonArray urls = new JsonArray();
		if ("1".equals(State.str(r, "fileType")) && r.has("picList"))
			urls = r.getAsJsonArray("picList");
		else
			urls.add(State.str(r, "playUrl"));
		e.addProperty("resId", State.str(r, "id"));
		e.addProperty("clickCount", State.str(r, "clickCount"));
		e.addProperty("resType", State.str(r, "resType"));
		e.addProperty("thumbUrl", State.str(r, "thumbUrl"));
		e.addProperty("fileType", (int) num(r, "fileType"));
		e.add("playUrls", urls);
		e.addProperty("latitude", State.str(r, "posLatitude"));
		e.addProperty("longitude", State.str(r, "posLongitude"));
		e.addProperty("lastUpdateTime", State.str(r, "createTime"));
		e.addProperty("shareUrl", "{root}/download/share/" + State.str(r, "id"));
		return e;
	}
}
