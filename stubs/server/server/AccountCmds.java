/*
 * A stand-in for the platform server's start-up and sign-in cmds (not the real server): init,
 * checkUpdate, the splash config, signin and signout, answered from the State.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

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
	}
}
