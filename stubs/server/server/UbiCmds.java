/*
 * A stand-in for the platform server's UBI insurance cmds (not the real server): the gift suites,
 * one insurance order per car (780 when a car has none), its price, the buyer's details, the
 * insurer's "paid" confirmation, the suite order and its payment info, and the mall's delivery
 * addresses, answered from the State (seed stubs/server/ubi.json). Orders start unpaid: the
 * insurer's quote (orderStatus 3), the policy (5) and a paid suite order (iovSuiteOrderStatus 2)
 * are set only by a test's own change of the "ubiOrders" list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static server.PlatformServer.fail;
import static server.PlatformServer.ok;

public class UbiCmds implements PlatformServer.Area {
	public static final int NO_ORDER = 780;
	static final String[] BUYER = {"cashBackContactPhone", "receiptAddress", "receiptName", "receiptPhone", "receiptSex"};

	@Override
	public void register(PlatformServer s) {
		s.state.files.put("ubi/offer.html", "<html><body><h1>UBI车险报价</h1></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		s.cmd("iovSuiteList", c -> {
			JsonObject d = new JsonObject();
			d.add("dataList", c.state.list("ubiSuites").deepCopy());
			return ok(d);
		});
		s.cmd("ubiInuranceOrderInfo", c -> {
			JsonObject o = order(c, "vehicleId", c.str("vehicleId"));
			return o == null ? fail(NO_ORDER, "车辆没有UBI订单") : ok(o.deepCopy());
		});
		// the insurer's H5 offer for the chosen suites: makes the car's order (status 1) once
		s.cmd("ubiH5Url", c -> {
			JsonObject o = order(c, "vehicleId", c.str("vehicleId"));
			if (o == null) {
				o = c.state.obj("ubiQuote").deepCopy();
				String id = "UBI" + c.str("vehicleId");
				o.addProperty("orderId", id);
				o.addProperty("userId", State.str(c.user, "userId"));
				o.addProperty("vehicleId", c.str("vehicleId"));
				o.addProperty("lpno", c.str("lpno"));
				o.addProperty("orderStatus", "1");
				o.addProperty("ubiH5Url", "{root}/download/ubi/offer.html?orderId=" + id);
				c.state.list("ubiOrders").add(o);
			}
			setSuites(c, o);
			JsonObject d = new JsonObject();
			d.add("orderId", o.get("orderId"));
			d.add("insuranceH5Url", o.get("ubiH5Url"));
			return ok(d);
		});
		s.cmd("ubiUserConfirmPayInsureSucc", c -> {
			JsonObject o = order(c, "orderId", c.str("orderId"));
			if (o == null || !"3".equals(State.str(o, "orderStatus")))
				return fail(PlatformServer.BAD_REQUEST, "保单不在待支付状态");
			o.addProperty("orderStatus", "4");
			return ok(null);
		});
		s.cmd("ubiCalcPrice", c -> {
			JsonObject o = order(c, "orderId", c.str("orderId"));
			if (o == null)
				return fail(NO_ORDER, "UBI订单不存在");
			JsonObject d = new JsonObject();
			d.add("policyDiscountAmount", o.get("policyDiscountAmount"));
			d.add("dailyCashBack", o.get("dailyCashBack"));
			d.addProperty("iovSuiteTotalAmount", total(suites(c)));
			return ok(d);
		});
		s.cmd("ubiImprovingInsuranceOrder", c -> {
			JsonObject o = order(c, "orderId", c.str("orderId"));
			if (o == null)
				return fail(NO_ORDER, "UBI订单不存在");
			for (String k : BUYER)
				if (!c.str(k).isEmpty())
					o.addProperty(k, c.str(k));
			return ok(null);
		});
		// the suite order of an issued policy (status 5): unpaid (1) until a test marks it paid (2)
		s.cmd("ubiCreateIovSuiteOrder", c -> {
			JsonObject o = order(c, "orderId", c.str("orderId"));
			if (o == null || !"5".equals(State.str(o, "orderStatus")))
				return fail(PlatformServer.BAD_REQUEST, "保单尚未出具");
			if ("2".equals(State.str(o, "iovSuiteOrderStatus")))
				return fail(PlatformServer.BAD_REQUEST, "套餐已支付");
			setSuites(c, o);
			for (String k : BUYER)
				if (!c.str(k).isEmpty())
					o.addProperty(k, c.str(k));
			o.addProperty("paymentSystem", c.str("paymentSystem"));
			o.addProperty("iovSuiteOrderId", "IOV" + State.str(o, "orderId"));
			o.addProperty("iovSuiteOrderStatus", "1");
			return ok(payment(o));
		});
		s.cmd("ubiCurrentIovSuiteOrderPaymentInfo", c -> {
			JsonObject o = order(c, "orderId", c.str("orderId"));
			if (o == null || !"1".equals(State.str(o, "iovSuiteOrderStatus")))
				return fail(PlatformServer.BAD_REQUEST, "没有待支付的套餐订单");
			return ok(payment(o));
		});
		s.cmd("mall.app.getDeliveryAddressList", c -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : c.state.list("deliveryAddresses"))
				if (State.str(e.getAsJsonObject(), "userId").equals(State.str(c.user, "userId")))
					mine.add(e.deepCopy());
			int size = Math.max(1, Integer.parseInt(c.str("onePageNum").isEmpty() ? "10" : c.str("onePageNum")));
			int page = c.params.has("pageNo") ? c.params.get("pageNo").getAsInt() : 0;
			JsonArray list = new JsonArray();
			for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++)
				list.add(mine.get(i));
			JsonObject d = new JsonObject();
			d.add("list", list);
			JsonObject r = ok(d);
			r.addProperty("pages", (mine.size() + size - 1) / size);
			r.addProperty("pageNo", page);
			return r;
		});
	}

	/** the signed-in user's order whose key holds the value, else null */
	private static JsonObject order(PlatformServer.Call c, String key, String value) {
		for (JsonElement e : c.state.list("ubiOrders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.str(o, key).equals(value) && State.str(o, "userId").equals(State.str(c.user, "userId")))
				return o;
		}
		return null;
	}

	/** the seeded suite items the request's suiteList names by packageId */
	private static JsonArray suites(PlatformServer.Call c) {
		JsonArray r = new JsonArray();
		if (!c.params.has("suiteList"))
			return r;
		for (JsonElement want : c.params.getAsJsonArray("suiteList"))
			for (JsonElement g : c.state.list("ubiSuites"))
				for (JsonElement item : g.getAsJsonObject().getAsJsonArray("packageSubTypeList"))
					if (State.str(item.getAsJsonObject(), "packageId").equals(State.str(want.getAsJsonObject(), "packageId")))
						r.add(item.deepCopy());
		return r;
	}

	private static void setSuites(PlatformServer.Call c, JsonObject o) {
		JsonArray s = suites(c);
		o.add("suiteList", s);
		o.addProperty("iovSuiteTotalAmount", total(s));
	}

	private static String total(JsonArray items) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement i : items)
			sum = sum.add(new BigDecimal(State.str(i.getAsJsonObject(), "salePrice").isEmpty() ? "0" : State.str(i.getAsJsonObject(), "salePrice")));
		return sum.stripTrailingZeros().toPlainString();
	}

	private static JsonObject payment(JsonObject o) {
		JsonObject d = new JsonObject();
		d.add("orderId", o.get("iovSuiteOrderId"));
		d.add("price", o.get("iovSuiteTotalAmount"));
		d.add("fee", o.get("iovSuiteTotalAmount"));
		d.add("paymentSystemId", o.get("paymentSystem"));
		d.add("prepayId", o.get("iovSuiteOrderId"));
		d.addProperty("serverNoticeURL", "{root}/app");
		d.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		return d;
	}
}
