/*
 * A stand-in for the platform server's service market, order, shop and web-page cmds (not the real
 * server): the market's home page, banners and service groups, the vehicle service pages, the
 * granted car list, the driving-habit check, violation cars, merchants and shops
 * near a point, designated drivers near the user, refunds of shop orders, and (on their own paths)
 * the violation city list (/peccquery) and the roadside-rescue service (/didi/), answered from the
 * State (seed stubs/server/market.json). Shop orders start unpaid, and an unpaid order cannot be
 * refunded; only a test's own change of "shopOrders" pays one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
			JsonObject d = new JsonObject();
			d.add("deptList", page(toArray(near), 0, 10));
			return paged(ok(d), 0, near.size(), 10);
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
		s.context("/didi/", ex -> {
			synchronized (s.state) {
				rescue(s.state, ex);
			}
		});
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

	private static JsonArray page(JsonArray all, int pageNo, int size) {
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
