/*
 * A stand-in for the platform server's driving cmds (not the real server): a car's trips of a time
 * span and its positions of a day (seed "carTrips", each with its points), its daily figures as the
 * UBI chart and compared with the other cars' (vehiclePK, from "carDays"), its alarms (seed
 * "vehicleAlarms"), the public cars near a point, and navigation task groups: the sender's group
 * ("navigateTaskGroups") with one task a receiving car in "navigateTasks" (status 0 until its
 * driver answers). Seed stubs/server/driving.json; daysAgo counts back from today.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static server.PlatformServer.BAD_REQUEST;
import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class DrivingCmds implements PlatformServer.Area {
	@Override
	public void register(PlatformServer s) {
		// trips and alarms get their dates
		for (String list : new String[] {"carTrips", "vehicleAlarms"})
			for (JsonElement e : s.state.list(list)) {
				JsonObject o = e.getAsJsonObject();
				o.addProperty("day", LocalDate.now().minusDays(o.get("daysAgo").getAsInt()).toString());
			}
		s.cmd("tripListWithTime", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null)
				return fail(BAD_REQUEST, "没有该车辆");
			JsonArray trips = new JsonArray();
			for (JsonObject t : trips(c, car)) {
				String begin = State.str(t, "day") + " " + State.str(t, "beginTime");
				if (begin.compareTo(c.str("beginTime")) >= 0 && begin.compareTo(c.str("endTime")) <= 0)
					trips.add(VehicleCmds.part(t, "startAddress", "endAddress", "mile", "beginTime", "endTime"));
			}
			return VehicleCmds.data(trips);
		});
		// the points of the car's trips on the day of time
		s.cmd("getPosition", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null)
				return fail(BAD_REQUEST, "没有该车辆");
			JsonArray points = new JsonArray();
			for (JsonObject t : trips(c, car))
				if (c.str("time").startsWith(State.str(t, "day")))
					points.addAll(t.getAsJsonArray("points").deepCopy());
			return VehicleCmds.data(points);
		});
		s.cmd("UBIChart", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null)
				return fail(BAD_REQUEST, "没有该车辆");
			JsonArray days = new JsonArray();
			for (JsonObject d : VehicleCmds.days(c, car, "", "9999"))
				days.add(VehicleCmds.part(d, "day", "mile", "hAcc", "hDec", "hBrake", "hSwerve"));
			return VehicleCmds.data(days);
		});
		// the user's first bound car against the average of the other cars that drove
		s.cmd("vehiclePK", c -> {
			JsonObject mine = null;
			for (JsonElement e : c.state.list("cars"))
				if (mine == null && TabsCmds.mine(c.user, e.getAsJsonObject()) && "1".equals(State.str(e.getAsJsonObject(), "isBind")))
					mine = e.getAsJsonObject();
			if (mine == null)
				return fail(BAD_REQUEST, "没有已绑定设备的车辆");
			double[] all = new double[3];
			int others = 0;
			for (JsonElement e : c.state.list("cars")) {
				double[] f = figures(c, e.getAsJsonObject());
				if (e != mine && f[0] > 0) {
					others++;
					for (int i = 0; i < 3; i++)
						all[i] += f[i];
				}
			}
			JsonObject d = new JsonObject();
			d.addProperty("lpno", State.str(mine, "lpno"));
			d.add("mine", pk(figures(c, mine), 1));
			d.add("average", pk(all, Math.max(1, others)));
			return ok(d);
		});
		s.cmd("queryVehicleAlarmMsgList", c -> {
			if (TabsCmds.car(c, c.str("vehicleId")) == null)
				return fail(BAD_REQUEST, "没有该车辆");
			List<JsonObject> alarms = new ArrayList<>();
			for (JsonElement e : c.state.list("vehicleAlarms")) {
				JsonObject a = e.getAsJsonObject().deepCopy();
				a.addProperty("alarmTime", State.str(a, "day") + " " + State.str(a, "time"));
				if (State.str(a, "vehicleId").equals(c.str("vehicleId")) && (c.str("alarmType").isEmpty() || c.str("alarmType").equals(State.str(a, "alarmType")))
						&& State.str(a, "alarmTime").compareTo(c.str("alarmStartTime")) >= 0 && State.str(a, "alarmTime").compareTo(c.str("alarmEndTime")) <= 0)
					alarms.add(a);
			}
			alarms.sort((x, y) -> State.str(y, "alarmTime").compareTo(State.str(x, "alarmTime")));
			JsonArray a = new JsonArray();
			alarms.forEach(a::add);
			return VehicleCmds.data(a);
		});
		// other users' public cars inside the box, one page
		s.cmd("navigateTaskMapVehicleList", c -> {
			JsonArray cars = new JsonArray();
			for (JsonElement e : c.state.list("cars")) {
				JsonObject car = e.getAsJsonObject();
				if (!TabsCmds.mine(c.user, car) && "1".equals(State.str(car, "ispublic")) && inside(c, car)) {
					JsonObject v = VehicleCmds.part(car, "userId", "lpno", "latitude", "longitude");
					v.add("vehicleId", car.get("objId"));
					cars.add(v);
				}
			}
			JsonObject d = new JsonObject();
			d.add("dataList", MarketCmds.page(cars, Integer.parseInt(c.str("pageNo")), Integer.parseInt(c.str("onePageNum"))));
			return ok(d);
		});
		s.cmd("startVehicleNavigateTaskGroup", c -> {
			JsonObject sender = c.params.getAsJsonObject("sender");
			JsonArray groups = c.state.list("navigateTaskGroups"), tasks = c.state.list("navigateTasks"), made = new JsonArray();
			String id = "g" + (groups.size() + 1);
			for (JsonElement e : c.params.getAsJsonArray("receivers")) {
				JsonObject r = e.getAsJsonObject(), car = c.state.find("cars", "objId", State.str(r, "vehicleId"));
				if (car == null || !State.str(car, "userId").equals(State.str(r, "userId")))
					return fail(BAD_REQUEST, "接收车辆不存在");
				JsonObject t = VehicleCmds.part(r, "userId", "vehicleId");
				t.addProperty("taskId", "t" + (tasks.size() + made.size() + 1));
				t.addProperty("taskGroupId", id);
				t.add("lpno", car.get("lpno"));
				t.addProperty("status", "0");
				t.addProperty("closeReason", "");
				made.add(t);
			}
			if (made.size() == 0)
				return fail(BAD_REQUEST, "请选择接收导航的车辆");
			JsonObject g = VehicleCmds.part(c.params, "address"), d = new JsonObject();
			g.addProperty("taskGroupId", id);
			g.addProperty("userId", State.str(c.user, "userId"));
			g.add("longitude", sender.get("longitude"));
			g.add("latitude", sender.get("latitude"));
			g.addProperty("status", "0");
			g.addProperty("startTime", LocalDateTime.now().format(CarMapCmds.TIME));
			groups.add(g);
			tasks.addAll(made);
			d.add("taskGroupId", g.get("taskGroupId"));
			d.add("taskId", made.get(0).getAsJsonObject().get("taskId"));
			return ok(d);
		});
		s.cmd("navigateTaskGroupDetail", c -> {
			JsonObject g = c.state.find("navigateTaskGroups", "taskGroupId", c.str("taskGroupId"));
			if (g == null || !TabsCmds.mine(c.user, g))
				return fail(BAD_REQUEST, "没有该导航任务");
			JsonObject d = g.deepCopy();
			JsonArray members = new JsonArray();
			for (JsonElement e : c.state.list("navigateTasks"))
				if (State.str(e.getAsJsonObject(), "taskGroupId").equals(c.str("taskGroupId")))
					members.add(VehicleCmds.part(e.getAsJsonObject(), "taskId", "lpno", "status"));
			d.add("dataList", members);
			return ok(d);
		});
	}

	private static List<JsonObject> trips(PlatformServer.Call c, JsonObject car) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : c.state.list("carTrips"))
			if (State.str(e.getAsJsonObject(), "objId").equals(State.str(car, "objId")))
				r.add(e.getAsJsonObject());
		r.sort((x, y) -> (State.str(x, "day") + State.str(x, "beginTime")).compareTo(State.str(y, "day") + State.str(y, "beginTime")));
		return r;
	}

	/** mileage, fuel and harsh events of the car's days */
	private static double[] figures(PlatformServer.Call c, JsonObject car) {
		VehicleCmds.Sum t = VehicleCmds.sum(c, car, "", "9999");
		return new double[] {t.mile, t.fuel, t.acc + t.dec + t.brake + t.turn};
	}

	/** mileage (km), fuel per 100 km and harsh events, each divided by n */
	private static JsonObject pk(double[] f, int n) {
		JsonObject o = new JsonObject();
		o.addProperty("mile", VehicleCmds.f1(f[0] / n));
		o.addProperty("oil", VehicleCmds.f1(f[0] == 0 ? 0 : f[1] * 100 / f[0]));
		o.addProperty("harsh", VehicleCmds.f1(f[2] / n));
		return o;
	}

	private static boolean inside(PlatformServer.Call c, JsonObject car) {
		double lat = car.get("latitude").getAsDouble(), lng = car.get("longitude").getAsDouble();
		return lat >= Double.parseDouble(c.str("leftLatitude")) && lat <= Double.parseDouble(c.str("rightLatitude"))
				&& lng >= Double.parseDouble(c.str("leftLongitude")) && lng <= Double.parseDouble(c.str("rightLongitude"));
	}
}
