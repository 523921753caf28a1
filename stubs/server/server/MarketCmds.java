/*
 * A stand-in for the platform server's service market, order, shop and web-page cmds (not the real
 * server): the market's home page, banners and service groups, the vehicle service pages, the
 * granted car list, the driving-habit check, the violation query (cities, saved cars, a car's
 * violations), merchants and shops
 * near a point, designated drivers near the user, refunds of shop orders, the user's shop and violation
 * orders, merchants and their goods, businesses near a point, marketing activities and their sign-up, and (on their own paths)
 * the violation city list (/peccquery), the roadside-rescue service (/didi/) and the pages under /vsp/, answered from the
 * State (seed stubs/server/market.json, the violations in driving.json). Shop orders start unpaid, and an unpaid order cannot be
 * refunded; only a test's own change of "shopOrders" pays one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static server.PlatformServer.BAD_REQUEST;
import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class MarketCmds implements PlatformServer.Area {
	@Override
	public void register(PlatformServer s) {
		s.cmd("mall.app.getBannerUrl", c -> ok(c.state.obj("marketHome").deepCopy()));
		s.cmd("cmsInfoBannerList", c -> list("dataList", c.state.list("marketBanners")));
		s.cmd("mall.app.displayColumnService", c -> list("dataList", c.state.list("marketColumns")));
		// the pages of a service type; pageNo counts from 1
		s.cmd("getVehServiceUrlConfig", c -> {
			JsonObject conf = c.state.find("serviceUrlConfigs", "serviceType", c.str("serviceType"));
			if (conf == null)
				return fail(BAD_REQUEST, "服务不存在");
			JsonObject d = new JsonObject();
			d.add("multiType", conf.get("multiType"));
			d.add("dataList", page(conf.getAsJsonArray("dataList"), num(c, "pageNo", 1) - 1, num(c, "onePageNum", 20)));
			return ok(d);
		});
		// the user's cars, 10 a page from page 0
		s.cmd("myGrantedVehicleList", c -> {
			JsonArray cars = new JsonArray();
			for (JsonElement e : TabsCmds.cars(c)) {
				JsonObject car = e.getAsJsonObject(), v = new JsonObject();
				for (String k : new String[] {"objId", "lpno", "idName"})
					v.add(k, car.get(k));
				v.addProperty("isbind", State.str(car, "isBind"));
				cars.add(v);
			}
			int pageNo = num(c, "pageNo", 0);
			JsonObject d = new JsonObject();
			d.add("vehicleList", page(cars, pageNo, 10));
			return paged(ok(d), pageNo, cars.size(), 10);
		});
		// the habit page opens for a bound car; else why not: 1 no car, 2 no device
		s.cmd("checkDrivingBehaviorCond", c -> {
			JsonObject car = TabsCmds.car(c, c.str("objId")), d = new JsonObject();
			boolean bound = car != null && "1".equals(State.str(car, "isBind"));
			d.addProperty("checkStatus", bound ? "1" : "0");
			if (bound)
				d.addProperty("url", "{root}/download/web/habit.html?objId=" + c.str("objId"));
			else {
				d.addProperty("checkFlag", car == null ? "1" : "2");
				d.addProperty("checkResult", car == null ? "请先添加车辆" : "请先为车辆绑定设备");
			}
			return ok(d);
		});
		s.cmd("violation.queryHisVehicles", c -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : c.state.list("violationCars"))
				if (TabsCmds.mine(c.user, e.getAsJsonObject()))
					mine.add(e.deepCopy());
			return ok(mine);
		});
		s.cmd("getMobileTrafficH5Url", c -> ok(c.state.obj("trafficUrls").deepCopy()));
		// the insurance pages the type names (comma-separated)
		s.cmd("getInsuranceAboutH5Url", c -> {
			JsonObject d = new JsonObject();
			for (String t : c.str("type").split(","))
				if (c.state.obj("insuranceUrls").has(t))
					d.add(t, c.state.obj("insuranceUrls").get(t));
			return ok(d);
		});
		s.cmd("mall.app.applyRefund", c -> {
			JsonObject o = c.state.find("shopOrders", "orderId", c.str("orderId"));
			if (o == null || !TabsCmds.mine(c.user, o))
				return fail(BAD_REQUEST, "订单不存在");
			if (!"paid".equals(State.str(o, "status")))
				return fail(BAD_REQUEST, "订单未支付或已退款");
			o.addProperty("status", "refunding");
			o.addProperty("applyReason", c.str("applyReason"));
			o.addProperty("applyMemo", c.str("applyMemo"));
			return ok(null);
		});
		// merchants of the category (all for "") within radius metres of the centre, nearest first
		s.cmd("mall.app.getMerchantList", c -> {
			List<JsonObject> near = near(c.state.list("merchants"), c, "centerLat", "centerLng", num(c, "radius", 100000));
			near.removeIf(m -> !c.str("catagoryId").isEmpty() && !c.str("catagoryId").equals(State.str(m, "catagoryId")));
			int pageNo = num(c, "pageNo", 0), size = num(c, "onePageNum", 10);
			JsonObject d = new JsonObject();
			d.add("list", page(toArray(near), pageNo, size));
			return paged(ok(d), pageNo, near.size(), size);
		});
		s.cmd("cxzPoiDetailDistance", c -> {
			JsonObject p = c.state.find("pois", "poiId", c.str("poiId"));
			return p == null ? fail(BAD_REQUEST, "地点不存在") : ok(p.deepCopy());
		});
		// designated drivers near the user (insurers only for type 1), nearest first, one page
		s.cmd("sosDeptList", c -> {
			List<JsonObject> near = near(c.state.list("sosDepts"), c, "latitude", "longitude", Double.MAX_VALUE);
			near.removeIf(d -> "1".equals(State.str(d, "insurer")) && !"1".equals(c.str("type")));
			int pageNo = num(c, "pageNo", 0);
			JsonObject d = new JsonObject();
			d.add("deptList", page(toArray(near), pageNo, 10));
			return paged(ok(d), pageNo, near.size(), 10);
		});
		s.context("/peccquery", ex -> {
			JsonObject cities;
			synchronized (s.state) {
				cities = s.state.obj("peccCities").deepCopy();
			}
			if (ex.getRequestURI().getPath().endsWith("/update"))
				cities.remove("provinces");
			answer(ex, 200, cities);
		});
		// the rescue service's pages (static/home.html) are read, its calls posted
		s.context("/didi/", ex -> {
			if ("GET".equals(ex.getRequestMethod()))
				s.page(ex);
			else
				synchronized (s.state) {
					rescue(s.state, ex);
				}
		});
		s.context("/vsp/", s::page);
		// the user's shop orders of one tile (status 1..5, "" all), agency goods or not, 10 a page from page 0
		s.cmd("mall.app.myGoodsOrders", c -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : c.state.list("shopOrders")) {
				JsonObject o = e.getAsJsonObject(), row = new JsonObject();
				String tile = String.valueOf(ORDER_TILES.indexOf(State.str(o, "status")));
				boolean agency = "1".equals(State.str(o, "isAgencyGoods"));
				if (TabsCmds.mine(c.user, o) && c.str("isAgencyGoods").equals(agency ? "1" : "0") && (c.str("status").isEmpty() || c.str("status").equals(tile))) {
					for (String k : new String[] {"orderId", "subject", "fee"})
						row.add(k, o.get(k));
					row.addProperty("status", tile);
					mine.add(row);
				}
			}
			return orderPage(c, mine);
		});
		// the user's violation orders of one status (1 to pay, 2 in process, 3 done; "" all)
		s.cmd("violation.queryOrderList", c -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : c.state.list("violationOrders"))
				if (TabsCmds.mine(c.user, e.getAsJsonObject()) && (c.str("status").isEmpty() || c.str("status").equals(State.str(e.getAsJsonObject(), "status"))))
					mine.add(e);
			return orderPage(c, mine);
		});
		s.cmd("mall.app.getMerchantDetail", c -> {
			JsonObject m = c.state.find("merchants", "id", c.str("id"));
			return m == null ? fail(BAD_REQUEST, "商家不存在") : ok(m.deepCopy());
		});
		s.cmd("mall.app.getAllGoodsListByMerchant", c -> {
			JsonObject m = c.state.find("merchants", "id", c.str("merchantId"));
			return m == null ? fail(BAD_REQUEST, "商家不存在") : list("list", m.getAsJsonArray("serviceList"));
		});
		// a goods of any merchant, with its merchant's name
		s.cmd("mall.app.getGoodsDetail", c -> {
			for (JsonElement m : c.state.list("merchants"))
				for (JsonElement g : m.getAsJsonObject().getAsJsonArray("serviceList"))
					if (c.str("goodsId").equals(State.str(g.getAsJsonObject(), "id"))) {
						JsonObject d = g.getAsJsonObject().deepCopy();
						d.add("merchantName", m.getAsJsonObject().get("name"));
						return ok(d);
					}
			return fail(BAD_REQUEST, "商品不存在");
		});
		// businesses of the category within radius metres of the point, nearest first, limit a page from page 0 (sent unsigned)
		s.openCmd("findBusinessList", c -> {
			List<JsonObject> near = near(c.state.list("businesses"), c, "latitude", "longitude", num(c, "radius", 3000));
			near.removeIf(b -> !c.str("category").equals(State.str(b, "category")));
			int pageNo = num(c, "page", 0), size = num(c, "limit", 40);
			JsonObject d = new JsonObject();
			d.add("list", page(toArray(near), pageNo, size));
			return paged(ok(d), pageNo, near.size(), size);
		});
		// the marketing activities of the province (or of every province), sent unsigned
		s.openCmd("appMarketList", c -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : c.state.list("marketActivities"))
				if (State.str(e.getAsJsonObject(), "provinceId").isEmpty() || c.str("provinceId").equals(State.str(e.getAsJsonObject(), "provinceId"))) {
					JsonObject row = e.getAsJsonObject().deepCopy();
					row.remove("applicants");
					a.add(row);
				}
			return list("dataList", a);
		});
		// an activity and whether the user has applied ("1")
		s.cmd("cmsInfoDetail", c -> {
			JsonObject act = c.state.find("marketActivities", "infoId", c.str("infoId"));
			if (act == null)
				return fail(BAD_REQUEST, "活动不存在");
			JsonObject d = act.deepCopy();
			d.addProperty("applied", applied(c, act) ? "1" : "0");
			d.remove("applicants");
			return ok(d);
		});
		// the user applies once, while the activity is not over (newsState 3)
		s.cmd("cmsApply4Activity", c -> {
			JsonObject act = c.state.find("marketActivities", "infoId", c.str("infoId"));
			if (act == null)
				return fail(BAD_REQUEST, "活动不存在");
			if ("3".equals(State.str(act, "newsState")))
				return fail(BAD_REQUEST, "活动已结束");
			if (applied(c, act))
				return fail(BAD_REQUEST, "您已报名该活动");
			act.getAsJsonArray("applicants").add(State.str(c.user, "userId"));
			return ok(null);
		});
		// the violation query: the cities of the list above, the user's saved cars, the violations of a car in a city
		s.cmd("violation.queryAllCity", c -> ok(c.state.obj("peccCities").deepCopy()));
		s.cmd("violation.editHisVehicles", c -> {
			if (c.str("plateNumber").isEmpty())
				return fail(BAD_REQUEST, "车牌号不能为空");
			JsonObject v = hisVehicle(c);
			if (v == null) {
				v = new JsonObject();
				v.addProperty("userId", State.str(c.user, "userId"));
				v.addProperty("isDefault", hisVehicle(c, "isDefault", "1") == null ? "1" : "0");
				c.state.list("violationCars").add(v);
			}
			for (String k : new String[] {"plateNumber", "vin", "engineNo", "phone"})
				v.addProperty(k, c.str(k));
			return ok(null);
		});
		// a city asks for the last ein digits of the engine number and vin of the VIN; a saved car keeps the city
		s.cmd("violation.queryVoilationFee", c -> {
			JsonObject city = null, v = hisVehicle(c);
			for (JsonElement p : c.state.obj("peccCities").getAsJsonArray("provinces"))
				for (JsonElement e : p.getAsJsonObject().getAsJsonArray("cities"))
					city = c.str("cityId").equals(State.str(e.getAsJsonObject(), "cityId")) ? e.getAsJsonObject() : city;
			if (city == null)
				return fail(BAD_REQUEST, "该城市暂不支持查询");
			if (c.str("engineNo").length() < city.get("ein").getAsInt())
				return fail(BAD_REQUEST, "请输入发动机号后" + city.get("ein") + "位");
			if (c.str("vin").length() < city.get("vin").getAsInt())
				return fail(BAD_REQUEST, "请输入车架号后" + city.get("vin") + "位");
			if (v != null)
				for (String k : new String[] {"city", "cityId", "province", "provinceId", "engineNoLength", "vinLength"})
					v.add(k, c.params.get(k));
			JsonArray list = new JsonArray();
			for (JsonElement e : c.state.list("violations"))
				if (c.str("plateNumber").equals(State.str(e.getAsJsonObject(), "plateNumber")) && c.str("cityId").equals(State.str(e.getAsJsonObject(), "cityId")))
					list.add(e.deepCopy());
			JsonObject d = new JsonObject();
			d.add("dataList", list);
			return ok(d);
		});
	}

	/** the user's saved violation car of the plate (or of the key's value) */
	private static JsonObject hisVehicle(PlatformServer.Call c) {
		return hisVehicle(c, "plateNumber", c.str("plateNumber"));
	}

	private static JsonObject hisVehicle(PlatformServer.Call c, String key, String value) {
		for (JsonElement e : c.state.list("violationCars"))
			if (TabsCmds.mine(c.user, e.getAsJsonObject()) && value.equals(State.str(e.getAsJsonObject(), key)))
				return e.getAsJsonObject();
		return null;
	}

	/** the rescue service: addRescue opens a case (status 0), cancelRescue cancels an open one (40) */
	private static void rescue(State st, HttpExchange ex) throws IOException {
		JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject app = st.find("didiApps", "appId", State.str(req, "appId")), r = new JsonObject();
		String path = ex.getRequestURI().getPath();
		if (app == null || !State.str(app, "appSecret").equals(State.str(req, "appSecret"))) {
			r.addProperty("retCode", 401);
			r.addProperty("retMsg", "未知应用");
			answer(ex, 401, r);
		} else if (path.endsWith("/addRescue")) {
			JsonObject cs = new JsonObject();
			cs.addProperty("caseId", "C" + (st.list("didiCases").size() + 1));
			cs.add("appId", req.get("appId"));
			cs.addProperty("status", 0);
			st.list("didiCases").add(cs);
			r.add("caseId", cs.get("caseId"));
			answer(ex, 200, r);
		} else {
			JsonObject cs = st.find("didiCases", "caseId", State.str(req, "caseId"));
			boolean open = cs != null && State.str(cs, "appId").equals(State.str(req, "appId")) && cs.get("status").getAsInt() < 36;
			if (open)
				cs.addProperty("status", 40);
			r.addProperty("retCode", open ? 0 : 404);
			r.addProperty("retMsg", open ? "已取消" : cs == null ? "救援单不存在" : "救援已结束");
			answer(ex, open ? 200 : 404, r);
		}
	}

	/** the shop order states in the order of the order tiles (1 unpaid ... 5 refund) */
	private static final List<String> ORDER_TILES = Arrays.asList("", "unpaid", "paid", "undelivered", "shipped", "refunding");

	private static JsonObject orderPage(PlatformServer.Call c, JsonArray orders) {
		int pageNo = num(c, "pageNo", 0), size = num(c, "onePageNum", 10);
		JsonObject d = new JsonObject();
		d.add("dataList", page(orders, pageNo, size));
		return paged(ok(d), pageNo, orders.size(), size);
	}

	private static boolean applied(PlatformServer.Call c, JsonObject activity) {
		return activity.getAsJsonArray("applicants").contains(new JsonPrimitive(State.str(c.user, "userId")));
	}

	private static void answer(HttpExchange ex, int code, JsonObject body) throws IOException {
		byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static JsonObject list(String name, JsonArray a) {
		JsonObject d = new JsonObject();
		d.add(name, a.deepCopy());
		return ok(d);
	}

	private static int num(PlatformServer.Call c, String key, int dflt) {
		return c.str(key).isEmpty() ? dflt : (int) Double.parseDouble(c.str(key));
	}

	static JsonArray page(JsonArray all, int pageNo, int size) {
		JsonArray a = new JsonArray();
		for (int i = Math.max(0, pageNo * size); i < Math.min(all.size(), (pageNo + 1) * size); i++)
			a.add(all.get(i).deepCopy());
		return a;
	}

	private static JsonObject paged(JsonObject r, int pageNo, int count, int size) {
		r.addProperty("pageNo", pageNo);
		r.addProperty("pages", (count + size - 1) / size);
		return r;
	}

	private static JsonArray toArray(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	/** copies of the places within radius metres of the point the params give, nearest first, each with its "distance" */
	private static List<JsonObject> near(JsonArray places, PlatformServer.Call c, String latKey, String lngKey, double radius) {
		double lat = Double.parseDouble(c.str(latKey)), lng = Double.parseDouble(c.str(lngKey));
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : places) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			long d = Math.round(metres(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
			if (d <= radius) {
				p.addProperty("distance", String.valueOf(d));
				out.add(p);
			}
		}
		out.sort(Comparator.comparingLong(p -> Long.parseLong(State.str(p, "distance"))));
		return out;
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
