/*
 * A stand-in for the platform server's cmds of the car map (not the real server): a car's public and
 * hidden states, its recording switch, location shares with a deadline (the link answers the car's
 * position until then, at /share/ID), the shop link and the coordinate conversion GCJ-02 <-> BD-09,
 * computed. State in "cars", "shares" and "shoppingLink" (seed stubs/server/carmap.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class CarMapCmds implements PlatformServer.Area {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Override
	public void register(PlatformServer s) {
		s.cmd("transformVehiclePublicState", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			car.addProperty("ispublic", "1".equals(c.str("shareState")) ? 1 : 0);
			car.addProperty("publicInfo", c.str("serviceTypeDesc"));
			car.addProperty("serviceType", c.str("serviceType"));
			return ok(null);
		});
		s.cmd("transformVehicleInvisibleState", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			car.addProperty("invisibleStatus", "1".equals(c.str("invisibleState")) ? 1 : 0);
			return ok(null);
		});
		s.cmd("getDrivingRecordSwitch", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			d.addProperty("switchVal", car.has("drivingRecordSwitch") ? State.str(car, "drivingRecordSwitch") : "1");
			return ok(d);
		});
		s.cmd("createVehicleLocationShare", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			LocalDateTime end;
			try {
				end = LocalDateTime.parse(c.str("shareEndTime"), TIME);
			} catch (RuntimeException e) {
				return fail(PlatformServer.BAD_REQUEST, "分享结束时间有误");
			}
			if (!end.isAfter(LocalDateTime.now()))
				return fail(PlatformServer.BAD_REQUEST, "分享结束时间已过");
			JsonArray shares = c.state.list("shares");
			JsonObject share = new JsonObject(), d = new JsonObject();
			String id = "s" + (shares.size() + 1);
			share.addProperty("id", id);
			share.addProperty("objId", State.str(car, "objId"));
			share.addProperty("shareEndTime", c.str("shareEndTime"));
			shares.add(share);
			d.addProperty("vehicleLocationShareUrl", "{root}/share/" + id);
			return ok(d);
		});
		s.cmd("getShoppingLink", c -> ok(c.state.obj("shoppingLink").deepCopy()));
		// the app sends it without auth
		s.openCmd("coordinateChange", c -> {
			boolean toBaidu = "baidu".equals(c.str("toCoordinate"));
			JsonArray out = new JsonArray();
			for (JsonElement e : c.params.getAsJsonArray("coordinate")) {
				JsonObject p = e.getAsJsonObject(), q = new JsonObject();
				double[] r = convert(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(), toBaidu);
				q.addProperty("latitude", r[0]);
				q.addProperty("longitude", r[1]);
				out.add(q);
			}
			return ok(out);
		});
		s.context("/share/", ex -> {
			JsonObject share, car = null;
			String text;
			synchronized (s.state) {
				share = s.state.find("shares", "id", ex.getRequestURI().getPath().substring("/share/".length()));
				if (share != null && LocalDateTime.parse(State.str(share, "shareEndTime"), TIME).isAfter(LocalDateTime.now()))
					car = s.state.find("cars", "objId", State.str(share, "objId"));
				text = car == null ? "分享已结束" : State.str(car, "lpno") + ": " + State.str(car, "latitude") + "," + State.str(car, "longitude");
			}
			byte[] b = text.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(car == null ? 404 : 200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
	}

	/** GCJ-02 to BD-09 (toBaidu) or back */
	static double[] convert(double lat, double lng, boolean toBaidu) {
		double k = Math.PI * 3000.0 / 180.0, x = toBaidu ? lng : lng - 0.0065, y = toBaidu ? lat : lat - 0.006;
		double z = Math.sqrt(x * x + y * y) + (toBaidu ? 0.00002 : -0.00002) * Math.sin(y * k);
		double t = Math.atan2(y, x) + (toBaidu ? 0.000003 : -0.000003) * Math.cos(x * k);
		return toBaidu ? new double[] {z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065} : new double[] {z * Math.sin(t), z * Math.cos(t)};
	}
}
