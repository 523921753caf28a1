/*
 * A stand-in for the platform server's start-up and sign-in cmds (not the real server): init,
 * checkUpdate, the splash config, signin and signout, and the cmds of the account, settings, points
 * and month report screens, answered from the State.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;
import static server.PlatformServer.reply;

public class AccountCmds implements PlatformServer.Area {
	public static final int UPDATE = 511;

	@Override
	public void register(PlatformServer s) {
		// start-up config; 511 (with detail.update) while a test offers an update
		s.openCmd("init", c -> {
			JsonObject d = c.state.obj("init").deepCopy(), u = c.state.update();
			if (u == null)
				return ok(d);
			d.add("update", u.deepCopy());
			return reply(UPDATE, "发现新版本", d);
		});
		s.openCmd("checkUpdate", c -> {
			JsonObject d = new JsonObject(), u = c.state.update();
			if (u == null)
				return ok(d);
			d.add("update", u.deepCopy());
			return reply(UPDATE, "发现新版本", d);
		});
		// splash pictures: {"pushTime", "dataList": [{"picUrl", "linkUrl", "publishWay", "startTime", "endTime"}]}
		s.openCmd("checkLoadingConfigNeedUpdate", c -> {
			JsonObject d = new JsonObject();
			String pushTime = State.str(c.state.obj("loading"), "pushTime");
			d.addProperty("pushTime", pushTime);
			d.addProperty("needUpdate", pushTime.equals(c.str("pushTime")) ? 0 : 1);
			return ok(d);
		});
		s.openCmd("getLoadingConfigListForApp", c -> {
			JsonObject d = c.state.obj("loading").deepCopy();
			if (!d.has("dataList"))
				d.add("dataList", new JsonArray());
			return ok(d);
		});
		PlatformServer.Cmd signin = c -> {
			JsonObject u = c.state.user(c.str("userName"));
			String pass = c.str("password"), token = c.str("loginToken");
			boolean byPass = u != null && !pass.isEmpty() && pass.equals(State.str(u, "password"));
			boolean byToken = u != null && pass.isEmpty() && !token.isEmpty() && token.equals(State.str(u, "loginToken"));
			if (!byPass && !byToken)
				return PlatformServer.fail(PlatformServer.NOT_SIGNED_IN, "用户名或密码错误");
			if (State.str(u, "loginToken").isEmpty())
				u.addProperty("loginToken", UUID.randomUUID().toString());
			JsonObject d = u.deepCopy();
			d.remove("password");
			for (JsonElement e : c.state.list("cars")) {
				JsonObject car = e.getAsJsonObject();
				if (State.str(car, "userId").equals(State.str(u, "userId"))) {
					d.addProperty("defaultPrivObjId", State.str(car, "objId"));
					d.addProperty("privLpno", State.str(car, "lpno"));
					d.addProperty("privIdName", State.str(car, "idName"));
					break;
				}
			}
			return ok(d);
		};
		s.openCmd("signin", signin);
		s.cmd("signout", c -> {
			c.user.remove("loginToken");
			return ok(null);
		});

		// settings, sign-up, points, month reports and cooperation. The phone codes of
		// sign-up (functionType 1) and of the phone check are not sent: they stay in "verifyCodes".
		s.cmd("changePassword", c -> {
			if (!c.str("oldPassword").equals(State.str(c.user, "password")))
				return fail(1, "原密码错误");
			if (c.str("newPassword").isEmpty())
				return fail(1, "请输入新密码");
			c.user.addProperty("password", c.str("newPassword"));
			return ok(null);
		});
		s.openCmd("genMobileVerifyCodeV2", c -> {
			String m = c.str("mobile");
			if (!m.matches("1\\d{10}"))
				return fail(1, "手机号码格式不正确");
			if ("1".equals(c.str("functionType")) && c.state.find("users", "mobile", m) != null)
				return fail(1, "该手机号已注册");
			c.state.obj("verifyCodes").addProperty(m, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
			return ok(null);
		});
		s.cmd("mobileValidateV2", c -> code(c, c.str("mobile"), c.str("verifyCode")) ? ok(null) : fail(1, "验证码错误"));
		s.openCmd("appUserRegister", c -> {
			String name = c.str("userName"), m = c.str("mobile");
			if (name.isEmpty() || c.str("password").isEmpty())
				return fail(1, "请输入用户名和密码");
			if (c.state.user(name) != null || c.state.find("users", "mobile", m) != null)
				return fail(1, "该用户名或手机号已注册");
			if (!code(c, m, c.str("verifyCode")))
				return fail(1, "验证码错误");
			int id = 0; // past every user id the state names, also those of cars and groups without a user
			java.util.regex.Matcher ids = java.util.regex.Pattern.compile("[uU]serId\":\"?(\\d+)").matcher(c.state.data.toString());
			while (ids.find())
				id = Math.max(id, Integer.parseInt(ids.group(1)));
			JsonObject u = new JsonObject();
			u.addProperty("userId", String.valueOf(id + 1));
			for (String k : new String[] { "userName", "password", "mobile", "provinceId", "cityId" })
				u.addProperty(k, c.str(k));
			u.addProperty("nickName", name);
			u.addProperty("userType", "1");
			c.state.list("users").add(u);
			return ok(null);
		});
		// third-party accounts bound to the user ("thirdAccounts")
		s.cmd("thirdAccountList", c -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : c.state.list("thirdAccounts"))
				if (TabsCmds.mine(c.user, e.getAsJsonObject()))
					list.add(e);
			JsonObject d = new JsonObject();
			d.add("dataList", list);
			return ok(d);
		});
		s.cmd("bindingThirdAccount", c -> {
			if (c.str("thirdPlatform").isEmpty() || c.str("openId").isEmpty())
				return fail(1, "请先使用第三方账号登录");
			if (c.state.find("thirdAccounts", "openId", c.str("openId")) != null)
				return fail(1, "该第三方账号已被绑定");
			JsonObject a = new JsonObject();
			a.add("userId", c.user.get("userId"));
			for (String k : new String[] { "thirdPlatform", "openId", "platformType" })
				a.addProperty(k, c.str(k));
			c.state.list("thirdAccounts").add(a);
			return ok(null);
		});
		s.cmd("unbindingThirdAccount", c -> {
			for (JsonElement e : c.state.list("thirdAccounts"))
				if (TabsCmds.mine(c.user, e.getAsJsonObject()) && State.str(e.getAsJsonObject(), "thirdPlatform").equals(c.str("thirdPlatform"))) {
					c.state.list("thirdAccounts").remove(e);
					return ok(null);
				}
			return fail(1, "未绑定该平台的账号");
		});
		// the voice prompts of the user, all on until changed
		s.cmd("queryUserVoicePushSetting", c -> ok(voice(c).deepCopy()));
		s.cmd("userVoicePushSetting", c -> {
			JsonObject v = voice(c);
			for (String k : VOICE)
				if (c.params.has(k)) {
					v.addProperty(k, c.params.get(k).getAsInt() == 1 ? 1 : 0);
					return ok(null);
				}
			return fail(PlatformServer.BAD_REQUEST, "没有要保存的设置");
		});
		// points: the total is the one of the main tabs (TabsCmds.points), the records are "pointsRecords"
		s.cmd("getUserPoints", c -> {
			JsonObject d = new JsonObject();
			d.add("points", TabsCmds.points(c).get("points"));
			return ok(d);
		});
		s.cmd("webPointsRecord", c -> {
			List<JsonElement> all = new ArrayList<>();
			for (JsonElement e : c.state.list("pointsRecords"))
				if (TabsCmds.mine(c.user, e.getAsJsonObject()))
					all.add(e);
			all.sort((a, b) -> State.str(b.getAsJsonObject(), "createTime").compareTo(State.str(a.getAsJsonObject(), "createTime")));
			return page(c, all);
		});
		// month reports summed from the days of the user's cars (VehicleCmds' "carDays"), newest first
		s.cmd("monthReportList", c -> months(c, null));
		s.cmd("monthReportListForVHR", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			return car == null ? fail(PlatformServer.BAD_REQUEST, "没有这辆车") : months(c, car);
		});
		s.cmd("saveBusinessCooperation", c -> {
			if (c.str("content").isEmpty() || c.str("mobilephone").isEmpty())
				return fail(1, "请填写合作内容和联系电话");
			JsonObject f = c.params.deepCopy();
			f.addProperty("userName", State.str(c.user, "userName"));
			c.state.list("cooperations").add(f);
			return ok(null);
		});
	}

	static final String[] VOICE = { "fireUp", "vehicleFailure", "vehicleMaintenance", "lowVoltage", "offLine", "tireAlarm", "intelligentTravelPrediction" };

	/** takes the code sent to the phone: false when it is not that code */
	private static boolean code(PlatformServer.Call c, String mobile, String code) {
		if (code.isEmpty() || !code.equals(State.str(c.state.obj("verifyCodes"), mobile)))
			return false;
		c.state.obj("verifyCodes").remove(mobile);
		return true;
	}

	/** the user's voice prompts, kept on the user */
	private static JsonObject voice(PlatformServer.Call c) {
		if (!c.user.has("voicePush")) {
			JsonObject v = new JsonObject();
			v.add("userId", c.user.get("userId"));
			for (String k : VOICE)
				v.addProperty(k, 1);
			c.user.add("voicePush", v);
		}
		return c.user.getAsJsonObject("voicePush");
	}

	/** adds a points record of the user (now) */
	static void record(PlatformServer.Call c, String name, int points) {
		JsonObject r = new JsonObject();
		r.add("userId", c.user.get("userId"));
		r.addProperty("pointsName", name);
		r.addProperty("points", points);
		r.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		c.state.list("pointsRecords").add(r);
	}

	/** a page (pageNo, onePageNum) of the list as {"dataList"}, with "pageNo" and "pages" */
	static JsonObject page(PlatformServer.Call c, List<JsonElement> all) {
		int size = Math.max(1, c.params.has("onePageNum") ? c.params.get("onePageNum").getAsInt() : 20);
		int page = c.params.has("pageNo") ? c.params.get("pageNo").getAsInt() : 0;
		JsonObject d = new JsonObject();
		d.add("dataList", new JsonArray());
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++)
			d.getAsJsonArray("dataList").add(all.get(i));
		JsonObject r = ok(d);
		r.addProperty("pageNo", page);
		r.addProperty("pages", (all.size() + size - 1) / size);
		return r;
	}

	/** the month reports of the user's cars (or of one car) */
	private static JsonObject months(PlatformServer.Call c, JsonObject only) {
		List<JsonElement> all = new ArrayList<>();
		JsonArray cars = only != null ? new JsonArray() : TabsCmds.cars(c);
		if (only != null)
			cars.add(only);
		for (JsonElement e : cars) {
			JsonObject car = e.getAsJsonObject();
			Set<String> months = new TreeSet<>();
			for (JsonObject day : VehicleCmds.days(c, car, "", "9"))
				months.add(State.str(day, "day").substring(0, 7));
			for (String m : months) {
				VehicleCmds.Sum t = VehicleCmds.sum(c, car, m, m);
				JsonObject r = new JsonObject();
				r.add("vehicleId", car.get("objId"));
				r.add("licensePlateNo", car.get("lpno"));
				r.addProperty("reportMonth", m);
				r.addProperty("totalDistance", VehicleCmds.f1(t.mile));
				r.addProperty("totalDriveDay", String.valueOf(VehicleCmds.days(c, car, m, m).size()));
				r.addProperty("totalDriveTime", String.valueOf((int) t.minutes));
				r.addProperty("avgSpeed", VehicleCmds.f1(t.minutes > 0 ? t.mile * 60 / t.minutes : 0));
				r.addProperty("totalFuelConsumption", VehicleCmds.f1(t.fuel));
				r.addProperty("avgFuelConsumption", VehicleCmds.f1(t.mile > 0 ? t.fuel * 100 / t.mile : 0));
				r.addProperty("fuelCost", VehicleCmds.f1(t.cost));
				all.add(r);
			}
		}
		all.sort((a, b) -> State.str(b.getAsJsonObject(), "reportMonth").compareTo(State.str(a.getAsJsonObject(), "reportMonth")));
		return page(c, all);
	}
}
