/*
 * A stand-in for the platform server's vehicle cmds (not the real server), answered from the State
 * (seed stubs/server/cars.json): binding a device to a new car (the car reports its VIN once the
 * device has one), unbinding and deleting, a car's basic, sales and insurance properties, the
 * model catalogue and VIN lookup, the assist device and service period, trouble codes, live
 * readings, statistics summed from the car's daily figures, assist devices (trackers) and the
 * service packages, whose orders start unpaid. A VIN photo is read only when a
 * test has named the VIN of that picture (vinPictures); until then the picture is kept unread.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class VehicleCmds implements PlatformServer.Area {
	static final String[] BASIC = { "idName", "brandName", "styleName", "productName", "brandId", "styleId", "productId", "color", "ownerName",
			"ownerTelephone", "currentDistance", "displayDistance", "engineNumber", "engineDisplacement", "transmissionType", "emissionStd",
			"powerCatacity", "fuelType", "vin", "registTime", "produceTime", "vehicleAuditTime", "vehicleType", "serviceType", "maxPower",
			"valueMethod", "motorNum", "motorLayout", "registAgency" };
	static final String[] SALES = { "saleTime", "salerStaffPhone", "salerVendor", "payByLoan", "saleContractNo", "salerStaff", "salerPhone" };
	static final String[] INSUR = { "insuranceVendor", "policyNo", "startTime", "dueTime", "premium", "serviceStaff", "serviceStaffPhone",
			"vendorPhone", "note", "policyDetail", "isCurrent" };
	static final int NO_CONTRACT = 493;

	@Override
	public void register(PlatformServer s) {
		// the cars' further properties (carDetails) join the cars; daily figures get their dates
		for (JsonElement e : s.state.list("carDetails")) {
			JsonObject car = s.state.find("cars", "objId", State.str(e.getAsJsonObject(), "objId"));
			if (car != null)
				e.getAsJsonObject().entrySet().forEach(p -> car.add(p.getKey(), p.getValue().deepCopy()));
		}
		for (JsonElement e : s.state.list("carDays"))
			e.getAsJsonObject().addProperty("day", LocalDate.now().minusDays(e.getAsJsonObject().get("daysAgo").getAsInt()).toString());
		s.state.obj("init").getAsJsonObject("sysConfig").addProperty("vehiclePriceAssessHtmlUrl", "{root}/download/web/");

		s.cmd("bindNewVehicle", c -> {
			JsonObject dev = c.state.find("devices", "deviceId", c.str("deviceId"));
			if (dev == null || !State.str(dev, "objId").isEmpty())
				return fail(1, dev == null ? "设备号不存在" : "设备已绑定其他车辆");
			int id = 0;
			for (JsonElement e : c.state.list("cars"))
				id = Math.max(id, Integer.parseInt(State.str(e.getAsJsonObject(), "objId")));
			JsonObject car = new JsonObject(), d = new JsonObject();
			car.addProperty("objId", String.valueOf(id + 1));
			car.addProperty("userId", State.str(c.user, "userId"));
			car.addProperty("objType", "1");
			car.addProperty("isOwner", 1);
			car.addProperty("isBind", 1);
			car.addProperty("lpno", "");
			car.addProperty("existsContract", "1");
			car.addProperty("contractOverdue", "1");
			c.state.list("cars").add(car);
			dev.addProperty("objId", State.str(car, "objId"));
			d.add("objId", car.get("objId"));
			return ok(d);
		});
		// the VIN is known once the bound device has read it from the running car
		s.cmd("queryVehicleInfo", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), dev = car == null ? null : device(c, car), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			if (State.str(car, "vin").isEmpty() && dev != null)
				car.addProperty("vin", State.str(dev, "vin"));
			d.add("vehicleId", car.get("objId"));
			d.add("licensePlateNo", car.get("lpno"));
			d.addProperty("needUpdateByVin", State.str(car, "vin").isEmpty() ? "1" : "0");
			return ok(d);
		});
		s.cmd("unBindDeviceVehicle", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId")), dev = car == null ? null : device(c, car);
			if (dev == null)
				return fail(1, car == null ? "车辆不存在" : "车辆尚未绑定设备");
			dev.addProperty("objId", "");
			car.addProperty("isBind", 0);
			car.remove("deviceId");
			return ok(null);
		});
		s.cmd("delVehicle", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null || device(c, car) != null)
				return fail(1, car == null ? "车辆不存在" : "请先解绑设备");
			c.state.list("cars").remove(car);
			return ok(null);
		});
		s.cmd("vehicleProperty", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			JsonObject basic = part(car, BASIC), d = new JsonObject(), dev = device(c, car);
			basic.add("vehicleId", car.get("objId"));
			basic.add("licensePlateNo", car.get("lpno"));
			basic.addProperty("powerType", car.has("powerType") ? car.get("powerType").getAsInt() : 0);
			basic.addProperty("deviceId", dev == null ? "" : State.str(dev, "deviceId"));
			d.add("basicProperty", basic);
			d.add("salesProperty", part(obj(car, "salesProperty"), SALES));
			d.add("insurProperty", part(obj(car, "insurProperty"), INSUR));
			for (String p : new String[] { "salesProperty", "insurProperty" })
				d.getAsJsonObject(p).add("vehicleId", car.get("objId"));
			return ok(d);
		});
		s.cmd("modVehicleProperty", c -> {
			JsonObject p = c.params.getAsJsonObject("basicProperty"), car = TabsCmds.car(c, State.str(p, "vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			for (String k : BASIC)
				if (p.has(k))
					car.add(k, p.get(k));
			if (p.has("licensePlateNo"))
				car.add("lpno", p.get("licensePlateNo"));
			// the names of the brand, model and style chosen by id
			JsonObject brand = find(c.state.list("carModels"), "id", State.str(car, "brandId"));
			JsonObject product = brand == null ? null : find(brand.getAsJsonArray("products"), "id", State.str(car, "productId"));
			JsonObject style = product == null ? null : find(product.getAsJsonArray("styles"), "styleId", State.str(car, "styleId"));
			if (brand != null)
				car.add("brandName", brand.get("name"));
			if (product != null)
				car.add("productName", product.get("name"));
			if (style != null)
				car.add("styleName", style.get("styleName"));
			return ok(new JsonObject());
		});
		s.cmd("modSalesProperty", c -> modPart(c, "salesProperty", SALES, "payByLoan", List.of("-1", "1", "2")));
		s.cmd("modInsurProperty", c -> {
			List<String> corps = new ArrayList<>();
			for (JsonElement e : c.state.list("insuranceCorps"))
				corps.add(State.str(e.getAsJsonObject(), "corpId"));
			return modPart(c, "insurProperty", INSUR, "insuranceVendor", corps);
		});
		s.cmd("insuranceCorpList", c -> {
			JsonObject d = new JsonObject();
			d.add("corpList", c.state.list("insuranceCorps").deepCopy());
			return ok(d);
		});
		// the model catalogue: brands, their models (with their displacements), the models' styles
		PlatformServer.Cmd brands = c -> {
			JsonArray list = new JsonArray();
			for (JsonElement b : c.state.list("carModels"))
				list.add(part(b.getAsJsonObject(), "id", "name"));
			return data(list);
		};
		PlatformServer.Cmd products = c -> {
			JsonObject brand = find(c.state.list("carModels"), "id", c.str("brandId"));
			JsonArray list = new JsonArray();
			for (JsonElement p : brand == null ? new JsonArray() : brand.getAsJsonArray("products")) {
				List<String> ds = new ArrayList<>();
				for (JsonElement st : p.getAsJsonObject().getAsJsonArray("styles"))
					if (!ds.contains(State.str(st.getAsJsonObject(), "displacement")))
						ds.add(State.str(st.getAsJsonObject(), "displacement"));
				JsonObject o = part(p.getAsJsonObject(), "id", "name");
				o.addProperty("displacementList", String.join("、", ds));
				list.add(o);
			}
			return data(list);
		};
		PlatformServer.Cmd styles = c -> {
			JsonObject product = product(c.state, c.str("productId"));
			return data(product == null ? new JsonArray() : product.getAsJsonArray("styles").deepCopy());
		};
		s.cmd("vehicleBrandInfoV3", brands);
		s.cmd("vehicleProductInfoV3", products);
		s.cmd("vehicleStyleInfoV3", styles);
		// the style whose VIN prefix starts the VIN; no detail for an unknown VIN
		s.cmd("recognizeVin", c -> {
			for (JsonElement b : c.state.list("carModels"))
				for (JsonElement p : b.getAsJsonObject().getAsJsonArray("products"))
					for (JsonElement st : p.getAsJsonObject().getAsJsonArray("styles")) {
						JsonObject style = st.getAsJsonObject();
						if (!c.str("vin").isEmpty() && c.str("vin").startsWith(State.str(style, "vinPrefix"))) {
							JsonObject d = part(style, "styleId", "styleName", "fuelType", "transmissionType");
							d.add("engineDisplacement", style.get("displacement"));
							d.add("brandId", b.getAsJsonObject().get("id"));
							d.add("brandName", b.getAsJsonObject().get("name"));
							d.add("productId", p.getAsJsonObject().get("id"));
							d.add("productName", p.getAsJsonObject().get("name"));
							return ok(d);
						}
					}
			return ok(null);
		});
		s.cmd("vinRecognition", c -> {
			byte[] picture = Base64.getMimeDecoder().decode(URLDecoder.decode(c.str("imageBase64"), StandardCharsets.UTF_8));
			String sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(picture));
			JsonObject known = c.state.find("vinPictures", "sha256", sha);
			if (known == null) {
				known = new JsonObject();
				known.addProperty("sha256", sha);
				known.addProperty("vin", "");
				c.state.list("vinPictures").add(known);
			}
			if (State.str(known, "vin").isEmpty())
				return fail(1, "图片中未识别到车架号");
			JsonObject d = new JsonObject();
			d.add("vin", known.get("vin"));
			return ok(d);
		});
		s.cmd("getDeviceAssistRelate", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			d.addProperty("deviceId", State.str(car, "assistDeviceId"));
			return ok(d);
		});
		s.cmd("vehicleUnlinkTracker", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			boolean linked = !State.str(car, "assistDeviceId").isEmpty();
			car.addProperty("assistDeviceId", "");
			d.addProperty("unLinkStatus", linked ? "1" : "0");
			d.addProperty("note", linked ? "" : "车辆未关联辅助设备");
			return ok(d);
		});
		s.cmd("getLastServicePeriod", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			return car == null ? fail(PlatformServer.BAD_REQUEST, "车辆不存在") : ok(part(car, "contractStartDate", "contractEndDate"));
		});
		// the car's trouble codes not yet cleared, by system (from the code's first letter)
		s.cmd("getVehicleExamEvent", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			Map<Character, String> systems = Map.of('P', "power", 'C', "chassis", 'B', "body", 'U', "genericNetwork");
			for (String k : new String[] { "power", "chassis", "body", "genericNetwork", "other" })
				d.add(k, new JsonArray());
			for (JsonObject f : faults(c, car))
				if (!f.has("cleared") || !f.get("cleared").getAsBoolean()) {
					JsonObject e = new JsonObject();
					e.add("paramValue", f.get("tcCode"));
					e.add("penaltyDesc", f.get("tcMsg"));
					e.add("detail", f.get("tcDetail"));
					d.getAsJsonArray(systems.getOrDefault(State.str(f, "tcCode").charAt(0), "other")).add(e);
				}
			return ok(d);
		});
		// all trouble codes of the car, newest first, a page at a time
		s.cmd("vehicleTroubleCodeHis", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject f : faults(c, car))
				if (c.str("tcCode").isEmpty() || c.str("tcCode").equals(State.str(f, "tcCode")))
					all.add(f);
			all.sort((a, b) -> State.str(b, "tcReportTime").compareTo(State.str(a, "tcReportTime")));
			int size = c.params.has("onePageNum") ? Math.max(1, c.params.get("onePageNum").getAsInt()) : 10;
			int page = c.params.has("pageNo") ? Math.max(1, c.params.get("pageNo").getAsInt()) : 1;
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
				list.add(part(all.get(i), "tcCode", "tcMsg", "tcReportTime"));
			d.add("troubleCodeList", list);
			JsonObject r = ok(d);
			r.addProperty("pages", (all.size() + size - 1) / size);
			r.addProperty("pageNo", page);
			return r;
		});
		s.cmd("vehicleDynamicInfo", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId")), live = c.state.find("carDynamics", "objId", c.str("objId"));
			if (car == null || live == null || device(c, car) == null)
				return fail(TabsCmds.NO_DATA, "暂无车辆数据");
			return ok(live.deepCopy());
		});
		// viewing the daily price, the day's or the week's figures does that points task
		s.cmd("dailyPrice", c -> TabsCmds.complete(c, "dailyPrice"));
		s.cmd("vehicleInfo4Day", c -> TabsCmds.complete(c, "vehicleInfo4Day"));
		s.cmd("vehicleInfo4Week", c -> TabsCmds.complete(c, "vehicleInfo4Week"));
		// statistics: the sums of the car's days in the asked span
		s.cmd("vehicleFuelAna4dayWE", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			Sum t = sum(c, car, c.str("beginTime"), c.str("endTime"));
			JsonObject d = new JsonObject();
			d.addProperty("totalMileAge", f1(t.mile));
			d.addProperty("duration", String.valueOf((int) t.minutes));
			d.addProperty("totalFuelAge", f1(t.fuel));
			d.addProperty("fuelCost", f1(t.cost));
			d.addProperty("averageFuel", t.mile > 0 ? f1(t.fuel * 100 / t.mile) : "0");
			d.addProperty("averageSpeed", t.minutes > 0 ? f1(t.mile * 60 / t.minutes) : "0");
			return ok(d);
		});
		s.cmd("vehicleFuelAnaWE", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			String m = c.str("month");
			Sum t = sum(c, car, m, m);
			double per100 = t.mile > 0 ? t.fuel * 100 / t.mile : 0;
			JsonObject d = new JsonObject();
			d.addProperty("monthMile", f1(t.mile));
			d.addProperty("monthFuel", f1(t.fuel));
			d.addProperty("monthFuelCost", f1(t.cost));
			d.addProperty("monthDuration", String.valueOf((int) t.minutes));
			d.addProperty("monthSpeed", t.minutes > 0 ? f1(t.mile * 60 / t.minutes) : "");
			d.addProperty("monthFuelConsumption", t.mile > 0 ? f1(per100) : "");
			d.addProperty("rapidAccNum", String.valueOf(t.acc));
			d.addProperty("rapidDecNum", String.valueOf(t.dec));
			d.addProperty("brakeNum", String.valueOf(t.brake));
			d.addProperty("turnNum", String.valueOf(t.turn));
			// the share of the other cars of the same style (displacement) that use more fuel
			d.addProperty("defeatSameStyleRate", String.valueOf(defeated(c, car, m, per100, "styleId")));
			d.addProperty("defeatSameDisplRate", String.valueOf(defeated(c, car, m, per100, "engineDisplacement")));
			return ok(d);
		});
		// a month's mileage by day; the summary is a contract service
		s.cmd("vehicleSummaryWE", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
			if ("1".equals(c.str("verifyContract")) && !("0".equals(State.str(car, "existsContract")) && "0".equals(State.str(car, "contractOverdue"))))
				return fail(NO_CONTRACT, "车辆未签约服务");
			String m = c.str("month");
			JsonArray days = new JsonArray();
			double mile = 0;
			for (JsonObject day : days(c, car, m, m)) {
				JsonObject o = new JsonObject();
				o.add("day", day.get("day"));
				o.addProperty("dayMile", f1(day.get("mile").getAsDouble()));
				days.add(o);
				mile += day.get("mile").getAsDouble();
			}
			JsonObject d = new JsonObject();
			d.addProperty("mile", f1(mile));
			d.addProperty("dayMile", f1(days.isEmpty() ? 0 : mile / days.size()));
			d.add("dayList", days);
			return ok(d);
		});
		// the car-model pick (CarSelectActivity) asks the catalogue unsigned
		s.openCmd("getVehicleBrandList", brands);
		s.openCmd("getVehicleProductList", products);
		s.openCmd("getVehicleStyleList", styles);
		// an assist device (trackers) links to one car with none
		s.cmd("vehicleLinkTrackers", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), tracker = c.state.find("trackers", "deviceId", c.str("trackerIds"));
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "没有这辆车");
			if (tracker == null || !State.str(car, "assistDeviceId").isEmpty() || c.state.find("cars", "assistDeviceId", c.str("trackerIds")) != null)
				return fail(1, tracker == null ? "设备号不存在" : State.str(car, "assistDeviceId").isEmpty() ? "该设备已绑定其他车辆" : "车辆已绑定辅助设备");
			car.addProperty("assistDeviceId", c.str("trackerIds"));
			return ok(null);
		});
		// renewal: a bound car's packages; an order starts unpaid, for the billing SDK to pay
		s.cmd("getOrderPaymentPackageList", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), d = new JsonObject();
			if (car == null || device(c, car) == null)
				return fail(1, car == null ? "没有这辆车" : "车辆未绑定设备");
			d.add("dataList", c.state.list("servicePackages").deepCopy());
			return ok(d);
		});
		s.cmd("startOrderPayment", c -> {
			JsonObject car = TabsCmds.car(c, c.str("vehicleId")), pkg = c.state.find("servicePackages", "packageId", c.str("packageId"));
			if (car == null || device(c, car) == null || pkg == null || !State.str(pkg, "goodsAmount").equals(c.str("goodsAmount")))
				return fail(1, pkg == null ? "没有这个套餐" : car == null || device(c, car) == null ? "车辆未绑定设备" : "套餐价格已变更");
			JsonObject order = part(pkg, "packageId", "goodsAmount"), d = new JsonObject();
			order.addProperty("orderId", "SP" + (c.state.list("paymentOrders").size() + 1));
			order.add("vehicleId", car.get("objId"));
			order.addProperty("paymentStatus", "0");
			c.state.list("paymentOrders").add(order);
			d.add("orderId", order.get("orderId"));
			d.addProperty("orderInfo", "out_trade_no=" + State.str(order, "orderId") + "&total_fee=" + State.str(pkg, "goodsAmount")
					+ "&return_url={root}/download/paid/" + State.str(order, "orderId"));
			return ok(d);
		});
		// a contract service: the car's mileage and fuel by day
		s.cmd("mileOilDataStic", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId")), d = new JsonObject();
			if (car == null)
				return fail(PlatformServer.BAD_REQUEST, "没有这辆车");
			if (!("0".equals(State.str(car, "existsContract")) && "0".equals(State.str(car, "contractOverdue"))))
				return fail(NO_CONTRACT, "车辆未签约服务");
			JsonArray list = new JsonArray();
			for (JsonObject day : days(c, car, "", "9999")) {
				JsonObject o = part(day, "day");
				double mile = day.get("mile").getAsDouble(), fuel = day.get("fuel").getAsDouble();
				o.addProperty("mile", f1(mile));
				o.addProperty("fuel", f1(fuel));
				o.addProperty("averageFuel", mile > 0 ? f1(fuel * 100 / mile) : "0");
				list.add(o);
			}
			d.add("dataList", list);
			return ok(d);
		});
	}

	static final class Sum {
		double mile, minutes, fuel, cost;
		int acc, dec, brake, turn;
	}

	/** the car's days from the day (or month) of from to the day (or month) of to */
	static List<JsonObject> days(PlatformServer.Call c, JsonObject car, String from, String to) {
		String a = from.length() > 10 ? from.substring(0, 10) : from, b = to.length() > 10 ? to.substring(0, 10) : to;
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : c.state.list("carDays")) {
			JsonObject d = e.getAsJsonObject();
			String day = State.str(d, "day");
			if (State.str(d, "objId").equals(State.str(car, "objId")) && day.compareTo(a) >= 0 && (day.compareTo(b) <= 0 || day.startsWith(b)))
				r.add(d);
		}
		r.sort((x, y) -> State.str(x, "day").compareTo(State.str(y, "day")));
		return r;
	}

	static Sum sum(PlatformServer.Call c, JsonObject car, String from, String to) {
		Sum t = new Sum();
		for (JsonObject d : days(c, car, from, to)) {
			t.mile += d.get("mile").getAsDouble();
			t.minutes += d.get("minutes").getAsDouble();
			t.fuel += d.get("fuel").getAsDouble();
			t.cost += d.get("fuelCost").getAsDouble();
			t.acc += d.get("hAcc").getAsInt();
			t.dec += d.get("hDec").getAsInt();
			t.brake += d.get("hBrake").getAsInt();
			t.turn += d.get("hSwerve").getAsInt();
		}
		return t;
	}

	static double defeated(PlatformServer.Call c, JsonObject car, String month, double per100, String key) {
		int others = 0, worse = 0;
		for (JsonElement e : c.state.list("cars")) {
			JsonObject o = e.getAsJsonObject();
			Sum t = sum(c, o, month, month);
			if (o != car && t.mile > 0 && !State.str(car, key).isEmpty() && State.str(car, key).equals(State.str(o, key))) {
				others++;
				worse += t.fuel * 100 / t.mile > per100 ? 1 : 0;
			}
		}
		return others == 0 ? 0 : (double) worse / others;
	}

	static String f1(double v) {
		return String.format(java.util.Locale.US, "%.1f", v);
	}

	/** the device bound to the car, else null */
	static JsonObject device(PlatformServer.Call c, JsonObject car) {
		return c.state.find("devices", "objId", State.str(car, "objId"));
	}

	static List<JsonObject> faults(PlatformServer.Call c, JsonObject car) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : c.state.list("faults"))
			if (State.str(e.getAsJsonObject(), "objId").equals(State.str(car, "objId")))
				r.add(e.getAsJsonObject());
		return r;
	}

	/** saves the named property group of the car it names; a list field must hold one of its keys */
	static JsonObject modPart(PlatformServer.Call c, String group, String[] keys, String listKey, List<String> allowed) {
		JsonObject p = c.params.getAsJsonObject(group), car = p == null ? null : TabsCmds.car(c, State.str(p, "vehicleId"));
		if (car == null)
			return fail(PlatformServer.BAD_REQUEST, "车辆不存在");
		if (p.has(listKey) && !State.str(p, listKey).isEmpty() && !allowed.contains(State.str(p, listKey)))
			return fail(PlatformServer.BAD_REQUEST, "未知" + listKey + ": " + State.str(p, listKey));
		JsonObject stored = obj(car, group);
		for (String k : keys)
			if (p.has(k))
				stored.add(k, p.get(k));
		car.add(group, stored);
		return ok(new JsonObject());
	}

	static JsonObject product(State st, String productId) {
		for (JsonElement b : st.list("carModels")) {
			JsonObject p = find(b.getAsJsonObject().getAsJsonArray("products"), "id", productId);
			if (p != null)
				return p;
		}
		return null;
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list)
			if (State.str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	static JsonObject obj(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
	}

	/** the named keys of o as text ("" when absent) */
	static JsonObject part(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			r.addProperty(k, State.str(o, k));
		return r;
	}

	static JsonObject data(JsonArray list) {
		JsonObject d = new JsonObject();
		d.add("dataList", list);
		return ok(d);
	}
}
