/*
 * A stand-in for the platform server's car service cmds (not the real server): a car's repair and
 * maintenance records, 4S bookings, the maintenance guide of a model, the car's account book and
 * roadside rescue (the rescue items, a reported rescue and the user's rescue orders), answered from
 * the State (seed stubs/server/services.json). Each record belongs to a car of the signed-in user;
 * bookings and rescue orders start open (status 0) and only a test's own change moves them on.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static server.PlatformServer.BAD_REQUEST;
import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class ServiceCmds implements PlatformServer.Area {
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	@Override
	public void register(PlatformServer s) {
		s.cmd("repairMaintainList", c -> TabsCmds.car(c, c.str("objId")) == null ? noCar()
				: list(c, "repairMaintains", r -> State.str(r, "objId").equals(c.str("objId")), "date", true));
		// type 1 repair, 2 maintenance; a date not after today, the mileage in whole kilometres
		s.cmd("addRepairMaintain", c -> {
			if (TabsCmds.car(c, c.str("objId")) == null)
				return noCar();
			LocalDate date = day(c.str("date"));
			if (date == null || date.isAfter(LocalDate.now()) || !c.str("maintainMile").matches("\\d+") || c.str("itemName").isEmpty()
					|| !c.str("type").matches("[12]"))
				return fail(BAD_REQUEST, "请填写正确的日期、里程和项目");
			return id(add(c, "repairMaintains", "M", "objId", "date", "provide", "isReplace", "maintainMile", "item", "itemName", "type"));
		});
		// a booking for a later time, open (status 0) until the 4S store answers it
		s.cmd("onlineBookingV1", c -> {
			if (TabsCmds.car(c, c.str("vehicleId")) == null)
				return noCar();
			LocalDateTime at;
			try {
				at = LocalDateTime.parse(c.str("bookTime"), MINUTE);
			} catch (RuntimeException e) {
				at = null;
			}
			if (at == null || !at.isAfter(LocalDateTime.now()) || c.str("bookType").isEmpty())
				return fail(BAD_REQUEST, "请选择晚于当前的预约时间");
			JsonObject b = add(c, "bookings", "B", "vehicleId", "userId", "carrierDeptId", "bookType");
			b.addProperty("bookDate", LocalDate.now().toString());
			b.addProperty("serviceTime", c.str("bookTime") + ":00");
			b.addProperty("status", "0");
			return id(b);
		});
		s.cmd("onlineBookingHis", c -> TabsCmds.car(c, c.str("objId")) == null ? noCar()
				: list(c, "bookings", b -> State.str(b, "vehicleId").equals(c.str("objId")), "serviceTime", true));
		s.cmd("vecMaintainGuide", c -> {
			JsonObject r = list(c, "maintainGuides", g -> State.str(g, "productId").equals(c.str("productId")), "mileage", false);
			return r.getAsJsonObject("detail").getAsJsonArray("list").size() == 0 ? fail(1, "暂无该车型的保养指南") : r;
		});
		// the account book: a car's expenses from startDate to endDate (days, both included), newest first
		s.cmd("vehicleBusinessHisList", c -> TabsCmds.car(c, c.str("objId")) == null ? noCar()
				: list(c, "businessHis", b -> State.str(b, "objId").equals(c.str("objId")) && State.str(b, "handleDate").compareTo(c.str("startDate")) >= 0
						&& State.str(b, "handleDate").compareTo(c.str("endDate")) <= 0, "handleDate", true));
		s.cmd("addVehicleBusinessHis", c -> {
			if (TabsCmds.car(c, c.str("objId")) == null)
				return noCar();
			if (day(c.str("handleDate")) == null || !c.str("cost").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(c.str("cost")) <= 0
					|| c.str("type").isEmpty())
				return fail(BAD_REQUEST, "请填写正确的金额和日期");
			return id(add(c, "businessHis", "A", "objId", "handleDate", "topic", "content", "type", "storeId", "cost", "orderId"));
		});
		s.cmd("delVehicleBusinessHis", c -> {
			JsonObject b = c.state.find("businessHis", "recId", c.str("recId"));
			if (b == null || TabsCmds.car(c, State.str(b, "objId")) == null)
				return fail(BAD_REQUEST, "记录不存在");
			c.state.list("businessHis").remove(b);
			return ok(null);
		});
		s.cmd("getRescueItemList", c -> list(c, "rescueItems", i -> true, "itemId", false));
		// a rescue at the car's last position; a car has one open (0) or running (1) rescue at a time
		s.cmd("reportRescue", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return noCar();
			for (JsonElement e : c.state.list("rescueOrders"))
				if (State.str(e.getAsJsonObject(), "vehicleId").equals(c.str("vehicleId")) && "01".contains(State.str(e.getAsJsonObject(), "status")))
					return fail(1, "该车已有进行中的救援，请勿重复提交");
			JsonObject o = add(c, "rescueOrders", "R", "vehicleId");
			o.add("userId", c.user.get("userId"));
			o.add("lpno", car.get("lpno"));
			o.addProperty("createTime", LocalDateTime.now().format(MINUTE));
			o.addProperty("address", State.str(car, "longitude") + "," + State.str(car, "latitude"));
			o.addProperty("status", "0");
			return id(o);
		});
		s.cmd("userRescueOrder", c -> list(c, "rescueOrders", o -> TabsCmds.mine(c.user, o), "createTime", true));
		s.cmd("queryRescueOrderDetail", c -> {
			JsonObject o = c.state.find("rescueOrders", "recId", c.str("recId"));
			return o == null || !TabsCmds.mine(c.user, o) ? fail(BAD_REQUEST, "订单不存在") : ok(o.deepCopy());
		});
	}

	private static JsonObject noCar() {
		return fail(BAD_REQUEST, "车辆不存在");
	}

	private static LocalDate day(String s) {
		try {
			return LocalDate.parse(s);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** a new record of the named params, with its recId (prefix and number) */
	private static JsonObject add(PlatformServer.Call c, String list, String prefix, String... keys) {
		JsonObject r = new JsonObject();
		int n = 0;
		for (JsonElement e : c.state.list(list))
			n = Math.max(n, Integer.parseInt(State.str(e.getAsJsonObject(), "recId").substring(1)));
		r.addProperty("recId", prefix + (n + 1));
		for (String k : keys)
			r.addProperty(k, c.str(k));
		c.state.list(list).add(r);
		return r;
	}

	/** the reply to a new record: its recId */
	private static JsonObject id(JsonObject record) {
		JsonObject d = new JsonObject();
		d.add("recId", record.get("recId"));
		return ok(d);
	}

	/** {"list"} of copies of the records that pass, sorted by key (newest first when desc), paged when pageNo is given (from 1) */
	private static JsonObject list(PlatformServer.Call c, String name, Predicate<JsonObject> pass, String key, boolean desc) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : c.state.list(name))
			if (pass.test(e.getAsJsonObject()))
				all.add(e.getAsJsonObject().deepCopy());
		// numbers by their length first; records of one time in the order they were made
		Comparator<JsonObject> by = Comparator.comparing((JsonObject o) -> State.str(o, key).length() + State.str(o, key))
				.thenComparing(o -> State.str(o, "recId").length() + State.str(o, "recId"));
		all.sort(desc ? by.reversed() : by);
		int size = c.str("onePageNum").isEmpty() ? Math.max(1, all.size()) : Integer.parseInt(c.str("onePageNum"));
		int pageNo = c.str("pageNo").isEmpty() ? 1 : Integer.parseInt(c.str("pageNo"));
		JsonArray page = new JsonArray();
		all.stream().skip((long) (pageNo - 1) * size).limit(size).forEach(page::add);
		JsonObject d = new JsonObject();
		d.add("list", page);
		JsonObject r = ok(d);
		r.addProperty("pageNo", pageNo);
		r.addProperty("pages", (all.size() + size - 1) / size);
		return r;
	}
}
