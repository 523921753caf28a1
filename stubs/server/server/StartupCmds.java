/*
 * A stand-in for the platform server's account-screen cmds (not the real server): phone codes and
 * code sign-in, password reset, scanned codes (device accounts, scan login, binding a device to a
 * car), the profile (modUser, background picture), the city list and feedback, answered from the
 * State. The phone code is not sent anywhere: it stays in the State ("smsCodes"), where a test
 * reads it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class StartupCmds implements PlatformServer.Area {
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public void register(PlatformServer s) {
		s.state.files.put("web/faq.html", "<html><body><h1>常见问题</h1><p>如何添加车辆？打开“我的”，点击“添加车辆”。</p></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		s.openCmd("genMobileVerCode", c -> {
			if (c.str("mobile").isEmpty() || c.state.find("users", "mobile", c.str("mobile")) == null)
				return fail(1, "该手机号未注册");
			c.state.obj("smsCodes").addProperty(c.str("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
			return ok(null);
		});
		// a verifyCode signs in the user of that phone number, anything else is the plain sign-in
		s.openCmd("appUserSignin", c -> {
			String code = c.str("verifyCode");
			if (code.isEmpty())
				return s.dispatch("signin", c.params, c.auth);
			JsonObject u = c.state.find("users", "mobile", c.str("userName"));
			if (u == null || !code.equals(State.str(c.state.obj("smsCodes"), c.str("userName"))))
				return fail(1, "验证码错误或已过期");
			c.state.obj("smsCodes").remove(c.str("userName"));
			JsonObject p = new JsonObject();
			p.addProperty("userName", State.str(u, "userName"));
			p.addProperty("password", State.str(u, "password"));
			return s.dispatch("signin", p, c.auth);
		});
		s.openCmd("userPasswordReset", c -> {
			JsonObject u = c.state.user(c.str("userName"));
			if (u == null || c.str("mobile").isEmpty() || !c.str("mobile").equals(State.str(u, "mobile")))
				return fail(1, "用户名与手机号不匹配");
			u.addProperty("password", String.format("%06d", RANDOM.nextInt(1000000)));
			u.remove("loginToken");
			JsonObject d = new JsonObject();
			d.addProperty("msg", "新密码已发送至" + c.str("mobile"));
			return ok(d);
		});
		s.cmd("syncPushId", c -> {
			c.user.addProperty("pushId", c.str("pushId"));
			return ok(null);
		});
		// a device's code: status "2" signs in with the device account, "13" when the device is
		// already bound to a car (its owner's password is asked); the sign-in screen posts it unsigned
		s.openCmd("scanQRCode", c -> {
			JsonObject dev = c.state.find("devices", "deviceId", c.str("codeText")), d = new JsonObject(), a = new JsonObject();
			if (dev == null) {
				d.addProperty("QRCodeType", "0");
				return ok(d);
			}
			d.addProperty("QRCodeType", "1");
			JsonObject car = c.state.find("cars", "objId", State.str(dev, "objId"));
			a.addProperty("userName", State.str(dev, "userName"));
			if (car != null) {
				a.addProperty("status", "13");
				a.addProperty("plateNo", State.str(car, "lpno"));
			} else {
				a.addProperty("status", "2");
				a.addProperty("password", State.str(dev, "password"));
				a.addProperty("isFirstLogin", c.state.find("cars", "userId", State.str(c.state.user(State.str(dev, "userName")), "userId")) == null ? 1 : 0);
			}
			d.add("attrs", a);
			return ok(d);
		});
		// confirms the sign-in of the other screen that showed the code (its pushId)
		s.cmd("scanTwoBarCode", c -> {
			Matcher m = Pattern.compile("[?&]pushId=([^&?]*)").matcher(c.str("twoBarCode"));
			if (!m.find())
				return fail(1, "不是登录二维码");
			c.state.obj("scanLogins").addProperty(m.group(1), State.str(c.user, "userName"));
			return ok(null);
		});
		s.cmd("validateDevice", c -> c.state.find("devices", "deviceId", c.str("deviceId")) == null
				? fail(1, "设备号不存在") : ok(null));
		s.cmd("checkDeviceBind", c -> {
			JsonObject dev = c.state.find("devices", "deviceId", c.str("deviceId")), d = new JsonObject();
			String why = dev == null ? "设备号不存在" : State.str(dev, "objId").isEmpty() ? "" : "设备已绑定其他车辆";
			d.addProperty("bindResult", why.isEmpty() ? "0" : "1");
			d.addProperty("mess", why);
			return ok(d);
		});
		s.cmd("bindDeviceVehicleV1", c -> {
			JsonObject dev = c.state.find("devices", "deviceId", c.str("deviceId")), car = c.state.find("cars", "objId", c.str("objId"));
			if (dev == null || !State.str(dev, "objId").isEmpty())
				return fail(1, dev == null ? "设备号不存在" : "设备已绑定其他车辆");
			if (car == null || !State.str(car, "userId").equals(State.str(c.user, "userId")))
				return fail(1, "不是您的车辆");
			dev.addProperty("objId", c.str("objId"));
			car.addProperty("isBind", 1);
			car.addProperty("deviceId", c.str("deviceId"));
			return ok(null);
		});
		s.cmd("modUser", c -> {
			for (String k : new String[] { "birthday", "sex", "provinceId", "cityId", "mobile" })
				if (c.params.has(k))
					c.user.addProperty(k, c.str(k));
			for (JsonElement l : c.state.list("cities"))
				for (JsonElement city : l.getAsJsonObject().getAsJsonArray("cityList"))
					if (c.params.has("cityId") && State.str(city.getAsJsonObject(), "cityId").equals(c.str("cityId")))
						c.user.addProperty("cityName", State.str(city.getAsJsonObject(), "cityName"));
			return ok(null);
		});
		s.cmd("cityTreeByHotPoint", c -> {
			JsonObject d = new JsonObject();
			d.add("dataList", c.state.list("cities").deepCopy());
			return ok(d);
		});
		s.cmd("getUserBackgroundImg", c -> {
			JsonObject d = new JsonObject();
			d.add("backgroundImg", c.user.get("backgroundImg"));
			return ok(d);
		});
		s.cmd("saveOrUpdateBackgroundImg", c -> {
			c.user.addProperty("backgroundImg", c.str("backgroundImg"));
			return ok(null);
		});
		s.cmd("gidAppSuggest", c -> feedback(c));
		s.cmd("vehicleComplain", c -> {
			JsonObject car = c.state.find("cars", "objId", c.str("vehicleId"));
			return car == null || !State.str(car, "userId").equals(State.str(c.user, "userId")) ? fail(1, "不是您的车辆") : feedback(c);
		});
	}

	/** keeps the feedback with its sender */
	private static JsonObject feedback(PlatformServer.Call c) {
		JsonObject f = c.params.deepCopy();
		f.addProperty("userName", State.str(c.user, "userName"));
		c.state.list("feedback").add(f);
		return ok(null);
	}
}
