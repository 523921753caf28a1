/*
 * A stand-in for the platform server's cmds of the main tabs (not the real server): the car list,
 * message counts and the message box, the home page data of a car, the shop entry, points, daily
 * sign-in and tasks, navigation task invitations and news, answered from the State (seed
 * stubs/server/tabs.json). Contracts stay as seeded: an expired one is reported as out of date.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class TabsCmds implements PlatformServer.Area {
	static final int NO_DATA = 783;

	@Override
	public void register(PlatformServer s) {
		// the home page's health record (VHR) page, named by init
		s.state.obj("init").addProperty("VHRUrl", "{root}/download/web/vhr.html");
		s.state.files.put("web/vhr.html", "<html><body><h1>汽车健康档案VHR</h1></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		s.cmd("roadlenAvailableObjList", c -> {
			JsonObject d = new JsonObject();
			d.add("private", cars(c)); // the wire name, as the first commit's MyyAvailableObjListBean reads it
			for (JsonElement e : d.getAsJsonArray("private")) { // each car's position time
				JsonObject st = c.state.find("carStats", "objId", State.str(e.getAsJsonObject(), "objId"));
				e.getAsJsonObject().addProperty("posTime", st == null ? "" : State.str(st, "posTime"));
			}
			return ok(d);
		});
		s.cmd("isSerContactOutOfDate", c -> {
			JsonObject car = car(c, c.str("objId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			d.addProperty("isOut", State.str(car, "contractOverdue").equals("0") ? "0" : "1");
			return ok(d);
		});
		// message counts: parallel lists of the types and their unread counts
		s.cmd("getNewMsgCount", c -> ok(counts(c.state, c.user)));
		s.openCmd("msgList", c -> {
			JsonObject u = c.state.find("users", "pushId", c.str("pushId"));
			if (u == null || c.str("pushId").isEmpty())
				return fail(PlatformServer.NOT_SIGNED_IN, "推送标识无效");
			JsonObject r = ok(null), counts = counts(c.state, u);
			JsonArray list = new JsonArray();
			for (JsonObject m : messages(c.state, u, ""))
				if (!"2".equals(State.str(m, "received")))
					list.add(m.get("msgDetail"));
			r.add("msgList", list);
			r.add("msgTypes", counts.get("msgTypes"));
			r.add("count", counts.get("count"));
			return r;
		});
		s.cmd("msgListPageV1", c -> {
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject m : messages(c.state, c.user, c.str("msgType")))
				if (State.str(m, "pushTime").startsWith(c.str("day")))
					all.add(m);
			int size = Math.max(1, c.params.has("onePageNum") ? c.params.get("onePageNum").getAsInt() : 20);
			int page = c.params.has("pageNo") ? c.params.get("pageNo").getAsInt() : 0;
			JsonArray list = new JsonArray();
			for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++)
				list.add(all.get(i));
			JsonObject d = new JsonObject();
			d.add("list", list);
			JsonObject r = ok(d);
			r.addProperty("pageNo", page);
			r.addProperty("pages", (all.size() + size - 1) / size);
			return r;
		});
		s.cmd("markPushMsgRead", c -> {
			JsonObject m = c.state.find("messages", "recUid", c.str("msgId"));
			if (m == null || !mine(c.user, m))
				return fail(PlatformServer.BAD_REQUEST, "消息不存在");
			m.addProperty("received", "2");
			return ok(null);
		});
		s.cmd("markAllPushMsgRead", c -> {
			for (JsonObject m : messages(c.state, c.user, ""))
				m.addProperty("received", "2");
			return ok(null);
		});
		s.cmd("deleteMsgList", c -> {
			List<String> ids = new ArrayList<>();
			for (JsonElement e : c.params.getAsJsonArray("deleteList"))
				ids.add(State.str(e.getAsJsonObject(), "recUid"));
			c.state.list("messages").asList().removeIf(e -> mine(c.user, e.getAsJsonObject()) && ids.contains(State.str(e.getAsJsonObject(), "recUid")));
			return ok(null);
		});
		s.cmd("deviceResourceListByProperty", c -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : c.state.list("resources"))
				if (State.str(e.getAsJsonObject(), "multimediaId").equals(c.str("multimediaId")))
					list.add(e);
			JsonObject d = new JsonObject();
			d.add("list", list);
			return ok(d);
		});
		s.cmd("getAlarmVideoUrl", c -> {
			JsonObject v = c.state.find("alarmVideos", "vid", c.str("vid"));
			return v == null ? fail(PlatformServer.BAD_REQUEST, "暂无视频") : ok(v);
		});
		// the app sends these two without auth, naming the user by params.userId
		s.openCmd("navigateTaskDetail", c -> {
			JsonObject t = task(c);
			return t == null ? fail(PlatformServer.BAD_REQUEST, "任务不存在") : ok(t);
		});
		s.openCmd("navigateTaskUpdateStatus", c -> {
			JsonObject t = task(c);
			if (t == null)
				return fail(PlatformServer.BAD_REQUEST, "任务不存在");
			t.addProperty("status", c.str("status"));
			return ok(null);
		});
		// the sender closes every navigation task of its group
		s.cmd("closeNavigateTaskGroup", c -> {
			JsonObject g = c.state.find("navigateTaskGroups", "taskGroupId", c.str("taskGroupId"));
			if (g == null || !mine(c.user, g))
				return fail(PlatformServer.BAD_REQUEST, "没有该导航任务组");
			for (JsonElement e : c.state.list("navigateTasks"))
				if (State.str(e.getAsJsonObject(), "taskGroupId").equals(c.str("taskGroupId"))) {
					e.getAsJsonObject().addProperty("status", "closed");
					e.getAsJsonObject().addProperty("closeType", c.str("closeType"));
					e.getAsJsonObject().addProperty("closeReason", c.str("memo"));
				}
			return ok(null);
		});

		// home page of one car (vehicleId, objId or paraValue)
		s.cmd("appFirstPageBasicData", c -> stats(c, "remainOilPercent", "voltage", "servicePeriodLeftMonths"));
		s.cmd("bindedDeviceCategory", c -> stats(c, "catagory"));
		// the counts summed from the car's days from beginTime to endTime, as vehicleFuelAnaWE sums them
		s.cmd("vehicleBehaviorDetail", c -> {
			JsonObject r = stats(c), d = r.getAsJsonObject("detail");
			if (d != null) {
				VehicleCmds.Sum t = VehicleCmds.sum(c, car(c, vehicle(c)), c.str("beginTime"), c.str("endTime"));
				d.addProperty("hAccelerateTimes", String.valueOf(t.acc));
				d.addProperty("hDecelerateTimes", String.valueOf(t.dec));
				d.addProperty("hBrakeTimes", String.valueOf(t.brake));
				d.addProperty("hSwerveTimes", String.valueOf(t.turn));
			}
			return r;
		});
		s.cmd("vehicleExamEventScore", c -> {
			JsonObject r = stats(c, "examResultType", "examScore", "tCodeNum");
			if (r.has("detail")) {
				JsonObject d = new JsonObject();
				d.add("getLastVehicleExamV1", r.get("detail"));
				r.add("detail", d);
			}
			return r;
		});
		s.cmd("appFirstPageImportantMsg", c -> {
			JsonArray list = new JsonArray();
			for (JsonObject m : messages(c.state, c.user, ""))
				if (!"2".equals(State.str(m, "received")) && State.str(m.getAsJsonObject("msgDetail"), "objId").equals(vehicle(c))) {
					JsonObject i = new JsonObject();
					i.add("pushTime", m.get("pushTime"));
					i.add("msgType", m.get("msgType"));
					i.add("msg", m.getAsJsonObject("msgDetail").get("msg"));
					list.add(i);
				}
			JsonObject d = new JsonObject();
			d.addProperty("vehicleId", vehicle(c));
			d.add("list", list);
			return ok(d);
		});
		s.cmd("appFirstPageImageRecord", c -> {
			JsonObject r = c.state.find("imageRecords", "objId", vehicle(c));
			return r == null || car(c, vehicle(c)) == null ? fail(NO_DATA, "暂无影像记录") : ok(r);
		});
		s.cmd("serviceObjsRealTrack", c -> {
			JsonObject car = car(c, vehicle(c));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			if (!State.str(car, "existsContract").equals("0") || !State.str(car, "contractOverdue").equals("0"))
				return fail(493, "车辆未签约服务");
			JsonObject r = stats(c, "posTime", "posDirection"), d = new JsonObject();
			JsonArray list = new JsonArray();
			for (String k : new String[] {"onlineStatus", "latitude", "longitude", "ispublic", "invisibleStatus"})
				r.getAsJsonObject("detail").add(k, car.get(k));
			r.getAsJsonObject("detail").add("lastLatitude", car.get("latitude")); // the car has one position
			r.getAsJsonObject("detail").add("lastLongitude", car.get("longitude"));
			list.add(r.get("detail"));
			d.add("objList", list);
			return ok(d);
		});
		s.cmd("cmsAdvertiseCarouselFigure", c -> list("dataList", c.state.list("carousel")));
		s.cmd("queryAppConfig", c -> {
			JsonObject d = new JsonObject();
			String v = State.str(c.state.obj("appConfig"), c.str("appKey"));
			if (v.isEmpty())
				return fail(PlatformServer.BAD_REQUEST, "设置项不存在");
			d.addProperty("appValue", v);
			return ok(d);
		});
		s.cmd("getChecarUrl", c -> {
			JsonObject d = new JsonObject();
			d.addProperty("link", "{root}/download/web/peccancy.html?mobile=" + c.str("mobile"));
			return ok(d);
		});

		// shop tab
		s.cmd("queryActiveMerchantUrlLecshop", c -> ok(c.state.obj("shop").deepCopy()));
		s.cmd("appGetLecshopToken", c -> {
			JsonObject d = new JsonObject();
			d.addProperty("lecshopToken", "shop-" + State.str(c.user, "userId"));
			return ok(d);
		});

		// points, daily sign-in and tasks
		s.cmd("pointsTaskForUserInfo", c -> {
			JsonObject p = points(c), d = new JsonObject();
			int all = c.state.list("tasks").size(), done = 0;
			for (JsonElement e : c.state.list("tasks"))
				done += done(c, e.getAsJsonObject()) ? 1 : 0;
			d.add("points", p.get("points"));
			d.addProperty("hasDailyAttendence", signed(c));
			d.addProperty("allTodayTasks", all);
			d.addProperty("avaiableTodayTasks", all - done);
			return ok(d);
		});
		s.cmd("dailyAttendenceAvaiable", c -> {
			if (signed(c))
				return fail(PlatformServer.BAD_REQUEST, "今天已签到");
			JsonObject p = points(c), d = new JsonObject();
			d.add("todayPoints", p.get("todayPoints"));
			d.add("tomorrowPoints", p.get("tomorrowPoints"));
			return ok(d);
		});
		s.cmd("dailyAttendence", c -> {
			if (signed(c))
				return fail(PlatformServer.BAD_REQUEST, "今天已签到");
			JsonObject p = points(c), d = new JsonObject();
			int got = p.get("todayPoints").getAsInt();
			p.addProperty("points", p.get("points").getAsInt() + got);
			p.addProperty("signedDay", java.time.LocalDate.now().toString());
			AccountCmds.record(c, "每日签到", got);
			d.addProperty("points", got);
			d.add("tomorrowPoints", p.get("tomorrowPoints"));
			return ok(d);
		});
		s.cmd("taskList", c -> {
			JsonObject d = new JsonObject();
			int all = 0, open = 0, added = 0, left = 0;
			for (String g : new String[] {"dailyTasks", "weeklyTasks", "otherTasks"}) {
				JsonArray list = new JsonArray();
				int gOpen = 0;
				for (JsonElement e : c.state.list("tasks"))
					if (State.str(e.getAsJsonObject(), "group").equals(g)) {
						JsonObject t = e.getAsJsonObject().deepCopy();
						if ("DAILY_ATTENDENCE".equals(State.str(t, "key"))) // the sign-in gives the user's todayPoints
							t.add("points", points(c).get("todayPoints"));
						boolean done = done(c, t);
						t.addProperty("isDone", done);
						gOpen += done ? 0 : 1;
						list.add(t);
						if (done && java.time.LocalDate.now().toString().equals(doneDay(c, t)))
							added += t.get("points").getAsInt();
						else if (!done)
							left += t.get("points").getAsInt();
					}
				JsonObject tasks = new JsonObject();
				tasks.add("list", list);
				tasks.addProperty("all", list.size());
				tasks.addProperty("avaiable", gOpen);
				d.add(g, tasks);
				all += list.size();
				open += gOpen;
			}
			d.addProperty("allTask", all);
			d.addProperty("avaiableTask", open);
			d.addProperty("addedPoints", added);
			d.addProperty("pointAvaiable", left);
			return ok(d);
		});
		s.cmd("checkeMobileValidatePass", c -> {
			JsonObject d = new JsonObject();
			d.addProperty("pass", State.str(c.user, "mobile").isEmpty() ? 0 : 1);
			return ok(d);
		});
		s.cmd("vehicleServiceTypeList", c -> list("dataList", c.state.list("serviceTypes")));

		// news
		s.cmd("cmsInfoCategoryList4App", c -> list("dataList", c.state.list("newsColumns")));
		s.cmd("cmsInformationPage", c -> {
			List<JsonElement> all = new ArrayList<>();
			for (JsonElement e : c.state.list("news"))
				if (State.str(e.getAsJsonObject(), "typeId").equals(c.str("typeId")))
					all.add(e);
			int size = Math.max(1, c.params.has("onePageNum") ? c.params.get("onePageNum").getAsInt() : 10);
			int page = c.params.has("pageNo") ? c.params.get("pageNo").getAsInt() : 0;
			JsonArray list = new JsonArray();
			for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++)
				list.add(all.get(i));
			JsonObject r = list("dataList", list);
			r.addProperty("pageNo", page);
			r.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
			return r;
		});
		// the message switches of a car (getMsgRemind, switchMsgRemind): [{"serviceId", "switchFlag"}] kept in "msgReminds";
		// a bound car without a contract cannot change them
		s.cmd("getMsgRemind", c -> {
			if (car(c, c.str("vehicleId")) == null)
				return fail(PlatformServer.BAD_REQUEST, "没有这辆车");
			JsonArray list = new JsonArray();
			for (JsonElement e : c.state.list("msgReminds"))
				if (State.str(e.getAsJsonObject(), "objId").equals(c.str("vehicleId")))
					list.add(e);
			JsonObject d = new JsonObject();
			d.add("serviceAttrList", list);
			return ok(d);
		});
		s.cmd("switchMsgRemind", c -> {
			JsonObject car = car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "没有这辆车");
			if ("1".equals(State.str(car, "isBind")) && "1".equals(State.str(car, "existsContract")))
				return fail(493, "车辆未签约服务");
			for (JsonElement e : c.params.getAsJsonArray("serviceAttrList")) {
				JsonObject a = e.getAsJsonObject(), r = null;
				for (JsonElement m : c.state.list("msgReminds"))
					if (State.str(m.getAsJsonObject(), "objId").equals(c.str("vehicleId")) && State.str(m.getAsJsonObject(), "serviceId").equals(State.str(a, "serviceId")))
						r = m.getAsJsonObject();
				if (r == null) {
					c.state.list("msgReminds").add(r = new JsonObject());
					r.addProperty("objId", c.str("vehicleId"));
					r.add("serviceId", a.get("serviceId"));
				}
				r.add("switchFlag", a.get("switchFlag"));
			}
			return ok(null);
		});
	}

	private static JsonObject list(String name, JsonArray a) {
		JsonObject d = new JsonObject();
		d.add(name, a.deepCopy());
		return ok(d);
	}

	static boolean mine(JsonObject user, JsonObject o) {
		return State.str(o, "userId").equals(State.str(user, "userId"));
	}

	static JsonArray cars(PlatformServer.Call c) {
		JsonArray a = new JsonArray();
		for (JsonElement e : c.state.list("cars"))
			if (mine(c.user, e.getAsJsonObject()))
				a.add(e.deepCopy());
		return a;
	}

	static JsonObject car(PlatformServer.Call c, String objId) {
		JsonObject car = c.state.find("cars", "objId", objId);
		return car != null && mine(c.user, car) ? car : null;
	}

	static String vehicle(PlatformServer.Call c) {
		for (String k : new String[] {"vehicleId", "objId", "paraValue"})
			if (!c.str(k).isEmpty())
				return c.str(k);
		return "";
	}

	/** the named figures of the asked car, 783 (no data) for an unbound car or one without figures */
	static JsonObject stats(PlatformServer.Call c, String... keys) {
		JsonObject car = car(c, vehicle(c)), st = c.state.find("carStats", "objId", vehicle(c));
		if (car == null || st == null || !"1".equals(State.str(car, "isBind")))
			return fail(NO_DATA, "暂无车辆数据");
		JsonObject d = new JsonObject();
		for (String k : keys)
			d.add(k, st.get(k));
		return ok(d);
	}

	/** the user's messages of a type ("" = all), newest first */
	static List<JsonObject> messages(State st, JsonObject user, String type) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : st.list("messages"))
			if (mine(user, e.getAsJsonObject()) && (type.isEmpty() || State.str(e.getAsJsonObject(), "msgType").equals(type)))
				r.add(e.getAsJsonObject());
		r.sort((a, b) -> State.str(b, "pushTime").compareTo(State.str(a, "pushTime")));
		return r;
	}

	/** {"msgTypes": [type...], "count": [unread...]}, the two lists paired by position */
	static JsonObject counts(State st, JsonObject user) {
		Map<String, Integer> n = new LinkedHashMap<>();
		for (JsonObject m : messages(st, user, ""))
			n.merge(State.str(m, "msgType"), "2".equals(State.str(m, "received")) ? 0 : 1, Integer::sum);
		JsonObject d = new JsonObject();
		JsonArray types = new JsonArray(), count = new JsonArray();
		n.forEach((t, k) -> {
			types.add(t);
			count.add(String.valueOf(k));
		});
		d.add("msgTypes", types);
		d.add("count", count);
		return d;
	}

	JsonObject task(PlatformServer.Call c) {
		JsonObject t = c.state.find("navigateTasks", "taskId", c.str("taskId"));
		return t != null && State.str(t, "userId").equals(c.str("userId")) && !c.str("userId").isEmpty() ? t : null;
	}

	static JsonObject points(PlatformServer.Call c) {
		JsonObject p = c.state.find("points", "userId", State.str(c.user, "userId"));
		if (p == null) {
			p = new JsonObject();
			p.addProperty("userId", State.str(c.user, "userId"));
			p.addProperty("points", 0);
			p.addProperty("todayPoints", 5);
			p.addProperty("tomorrowPoints", 5);
			p.addProperty("signedDay", "");
			c.state.list("points").add(p);
		}
		return p;
	}

	/** the day the user last did the task ("" for never) */
	static String doneDay(PlatformServer.Call c, JsonObject task) {
		JsonObject p = points(c);
		return "DAILY_ATTENDENCE".equals(State.str(task, "key")) ? State.str(p, "signedDay")
				: p.has("done") ? State.str(p.getAsJsonObject("done"), State.str(task, "key")) : "";
	}

	/** a daily task is done for today, a weekly one for this week, another once for good */
	static boolean done(PlatformServer.Call c, JsonObject task) {
		String day = doneDay(c, task), group = State.str(task, "group");
		java.time.LocalDate now = java.time.LocalDate.now();
		return !day.isEmpty() && (group.equals("dailyTasks") ? day.equals(now.toString())
				: !group.equals("weeklyTasks") || java.time.LocalDate.parse(day).with(java.time.DayOfWeek.MONDAY).equals(now.with(java.time.DayOfWeek.MONDAY)));
	}

	/** does the user's task of that key if it is open: its points are added and the reply names it (pointsTask) */
	static JsonObject complete(PlatformServer.Call c, String key) {
		JsonObject t = c.state.find("tasks", "key", key), r = ok(null), p = points(c);
		if (t == null || done(c, t))
			return r;
		p.addProperty("points", p.get("points").getAsInt() + t.get("points").getAsInt());
		if (!p.has("done"))
			p.add("done", new JsonObject());
		p.getAsJsonObject("done").addProperty(key, java.time.LocalDate.now().toString());
		AccountCmds.record(c, State.str(t, "name"), t.get("points").getAsInt());
		JsonObject pt = new JsonObject();
		pt.add("name", t.get("name"));
		pt.add("points", t.get("points"));
		pt.addProperty("key", key);
		r.add("pointsTask", pt);
		return r;
	}

	static boolean signed(PlatformServer.Call c) {
		return java.time.LocalDate.now().toString().equals(State.str(points(c), "signedDay"));
	}
}
