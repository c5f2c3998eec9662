// Server stand-in: service packages (HOST_TF_SERVICE card activation, package catalogue and orders, HOST_BSOFTNEW GetOrderUseInfo) and the pay gateway method taivex.pay.order.pay, from the seed's services, the cards issued to tests and each user's orders and activated cards.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Packages {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final StandInServer mServer;

	Packages(StandInServer server) {
		mServer = server;
	}

	Reply handle(Request r) {
		switch (r.path) {
		case "ActivationData":
			return activationData(r);
		case "GetGetCategoryByCardID":
			return getCategoryByCardId(r);
		case "GetCategoryDetails":
			return getCategoryDetails(r);
		case "ApplyPackageOrder":
			return applyPackageOrder(r);
		case "GetPackageOrder":
			return getPackageOrder(r);
		case "CancelPackageOrder":
			return cancelPackageOrder(r);
		case "UpdatePackageOrder":
			return updatePackageOrder(r);
		case "GetOrderUseInfo":
			return getOrderUseInfo(r);
		default:
			return null;
		}
	}

	/** JavaService 网关(/javaservice/router)：参数 method 指定接口；回复整个即数据，出错时为 {error_response:{msg}}(HttpClientForJavaServiceUtil 只读 msg) */
	Reply router(Request r) {
		if ("taivex.pay.order.pay".equals(r.param("method"))) {
			return orderPay(r);
		}
		return gatewayError("不支持的接口: " + r.param("method"));
	}

	/**
	 * OfflineClipActiveActivty(activationtype 1)：卡号与激活码对上且卡没有激活过时，
	 * 固定项目的卡(itemnum 0)直接开通卡上全部项目，回 success "1"；可自选的卡回 "10000"，由用户去选。
	 * IndependenceActivatingActivity(activationtype 2)：categorylist "item:num;…" 为选中的项目，1 到 itemnum 项。
	 * 卡号或激活码不对、卡已激活、选择不合规时回 success "0" 和原因。
	 */
	private Reply activationData(Request r) {
		User u = signedIn(r.param("usersn"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject card = mServer.state.card(r.param("cardnumber"));
		if (card == null || !card.getString("activationcode").equals(r.param("activationcode"))) {
			return Reply.platform(answer("0", "卡号或激活码错误"));
		}
		if (activatedBy(card.getString("cardnumber")) != null) {
			return Reply.platform(answer("0", "该卡已激活"));
		}
		int itemnum = card.getIntValue("itemnum");
		JSONArray chosen = new JSONArray();
		if ("2".equals(r.param("activationtype"))) {
			if (itemnum == 0) {
				return Reply.platform(answer("0", "该卡的服务项目已固定，无需选择"));
			}
			String list = r.param("categorylist");
			for (String pair : list.length() == 0 ? new String[0] : list.split(";")) {
				JSONObject entry = cardEntry(card, pair);
				if (entry == null) {
					return Reply.platform(answer("0", "该卡没有所选的服务项目"));
				}
				chosen.add(entry);
			}
			if (chosen.isEmpty() || chosen.size() > itemnum) {
				return Reply.platform(answer("0", "请选择 1 到 " + itemnum + " 项服务"));
			}
		} else if (itemnum > 0) {
			return Reply.platform(answer("10000", "该卡可自选 " + itemnum + " 项服务，请选择"));
		} else {
			chosen.addAll(card.getJSONArray("list"));
		}
		JSONObject activation = new JSONObject(true);
		activation.put("cardnumber", card.getString("cardnumber"));
		activation.put("time", State.now());
		activation.put("list", chosen);
		u.activations.add(activation);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < chosen.size(); i++) {
			names.add(itemName(chosen.getJSONObject(i).getString("item")));
		}
		return Reply.platform(answer("1", "激活成功，已开通" + String.join("、", names)));
	}

	/** IndependenceActivatingActivity：卡上可选的项目 {item, num, itemname, cycle}，itemnum 为最多可选几项 */
	private Reply getCategoryByCardId(Request r) {
		JSONObject card = mServer.state.card(r.param("cardnumber"));
		if (card == null) {
			return Reply.platformFail("没有该服务卡");
		}
		JSONArray list = new JSONArray();
		JSONArray entries = card.getJSONArray("list");
		for (int i = 0; i < entries.size(); i++) {
			JSONObject e = entries.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("item", e.getIntValue("item"));
			o.put("num", String.valueOf(e.getIntValue("num")));
			o.put("itemname", itemName(e.getString("item")));
			o.put("cycle", e.getIntValue("cycle"));
			list.add(o);
		}
		JSONObject data = new JSONObject(true);
		data.put("itemnum", String.valueOf(card.getIntValue("itemnum")));
		data.put("list", list);
		return Reply.platform(data);
	}

	/** 购买页：该类(categoryitem 1 人工分诊、2 报告解读、4/5/6 专区咨询)的套餐 {cardid, cadrname, cardmoney, list:[{itemname, cycle, num}]} */
	private Reply getCategoryDetails(Request r) {
		String category = r.param("categoryitem");
		if (mServer.seed.find("services.items", "item", category) == null) {
			return Reply.platformFail("没有该服务项目");
		}
		JSONArray data = new JSONArray();
		for (JSONObject p : mServer.seed.filter("services.packages", "categoryitem", category)) {
			JSONObject o = new JSONObject(true);
			o.put("cardid", p.getString("cardid"));
			o.put("cadrname", p.getString("cadrname"));
			o.put("cardmoney", p.getBigDecimal("cardmoney"));
			JSONArray list = new JSONArray();
			JSONArray entries = p.getJSONArray("list");
			for (int i = 0; i < entries.size(); i++) {
				JSONObject e = entries.getJSONObject(i);
				JSONObject item = new JSONObject(true);
				item.put("itemname", itemName(e.getString("item")));
				item.put("cycle", e.getIntValue("cycle"));
				item.put("num", e.getIntValue("num"));
				list.add(item);
			}
			o.put("list", list);
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** 购买页下单：cardlist "cardid:份数;…"，新订单待支付；data 为 [{id}] */
	private Reply applyPackageOrder(Request r) {
		User u = signedIn(r.param("newsn"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONArray lines = new JSONArray();
		String cardlist = r.param("cardlist");
		for (String pair : cardlist.length() == 0 ? new String[0] : cardlist.split(";")) {
			String[] kv = pair.split(":");
			int count = kv.length == 2 && kv[1].matches("\\d{1,3}") ? Integer.parseInt(kv[1]) : 0;
			if (mServer.seed.find("services.packages", "cardid", kv[0]) == null || count < 1) {
				return Reply.platformFail("套餐或份数不正确");
			}
			JSONObject line = new JSONObject(true);
			line.put("cardid", kv[0]);
			line.put("count", count);
			lines.add(line);
		}
		if (lines.isEmpty()) {
			return Reply.platformFail("请选择要购买的套餐");
		}
		int seq = 1;
		for (User other : mServer.state.users) {
			seq += other.orders.size();
		}
		LocalDateTime now = LocalDateTime.now();
		JSONObject order = new JSONObject(true);
		order.put("orderid", "DD" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", seq));
		order.put("ordertime", now.format(TIME));
		order.put("delflag", "0");
		order.put("orderstate", "0");
		order.put("lines", lines);
		u.orders.add(order);
		JSONObject id = new JSONObject();
		id.put("id", order.getString("orderid"));
		JSONArray data = new JSONArray();
		data.add(id);
		return Reply.platform(data);
	}

	/** MyorderActivity：用户的订单，新的在前，按 pageindex(从 1 起)、pagesize 分页；starttime/endtime(日期)不空时按下单日期筛选 */
	private Reply getPackageOrder(Request r) {
		User u = mServer.state.findBySn(r.param("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		String start = r.param("starttime");
		String end = r.param("endtime");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		List<JSONObject> newest = new ArrayList<JSONObject>(u.orders);
		// 同一秒下的单按单号(序号递增)分先后
		newest.sort(Comparator.comparing((JSONObject o) -> o.getString("ordertime")).thenComparing(o -> o.getString("orderid")).reversed());
		for (JSONObject o : newest) {
			String day = o.getString("ordertime").substring(0, 10);
			if ((start.length() == 0 || day.compareTo(start) >= 0) && (end.length() == 0 || day.compareTo(end) <= 0)) {
				orders.add(o);
			}
		}
		int size = Math.max(1, intParam(r, "pagesize", 5));
		int from = (Math.max(1, intParam(r, "pageindex", 1)) - 1) * size;
		JSONArray data = new JSONArray();
		for (int i = from; i < orders.size() && i < from + size; i++) {
			data.add(orderView(orders.get(i)));
		}
		return Reply.platform(data);
	}

	/** MyorderActivity：取消待支付的订单，订单关闭 */
	private Reply cancelPackageOrder(Request r) {
		User u = signedIn(r.param("newsn"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject order = order(u, r.param("id"));
		if (order == null) {
			return Reply.platform(answer("0", "没有该订单"));
		}
		if (!"0".equals(order.getString("delflag")) || !"0".equals(order.getString("orderstate"))) {
			return Reply.platform(answer("0", "只能取消待支付的订单"));
		}
		order.put("delflag", "1");
		return Reply.platform(answer("1", "订单已取消"));
	}

	/**
	 * PayDistributeActivity 支付成功后：flownumber 须是网关为该订单发出的最近一个流水号，支付方式与之一致
	 * (transactionmethod 1 支付宝、2 银联)；订单变为已支付，其套餐的服务从此刻开通。
	 */
	private Reply updatePackageOrder(Request r) {
		User u = mServer.state.findByAccount(r.param("username"));
		if (u == null || u.token.length() == 0 || !u.token.equals(r.param("token"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject order = order(u, r.param("id"));
		if (order == null) {
			return Reply.platform(answer("0", "没有该订单"));
		}
		if (!"0".equals(order.getString("delflag"))) {
			return Reply.platform(answer("0", "订单已关闭"));
		}
		if (!"0".equals(order.getString("orderstate"))) {
			return Reply.platform(answer("0", "订单已支付"));
		}
		String paytype = "1".equals(r.param("transactionmethod")) ? "alipay" : "2".equals(r.param("transactionmethod")) ? "bypay" : "";
		if (!r.param("flownumber").equals(order.getString("paysn")) || !paytype.equals(order.getString("paytype"))) {
			return Reply.platform(answer("0", "支付流水号不符"));
		}
		order.put("orderstate", "1");
		order.put("flownumber", r.param("flownumber"));
		order.put("transactionmethod", r.param("transactionmethod"));
		order.put("paytime", State.now());
		return Reply.platform(answer("1", "支付成功"));
	}

	/**
	 * 购买关卡(orderitem 1 人工分诊、2 报告解读、4/5/6 专区咨询)：用户已支付的订单或激活的卡里有该项目、
	 * 且还在有效期内(按年/月/日从支付或激活时算起；按次的不过期)时 success "1"，否则 "0"(去购买)。
	 */
	private Reply getOrderUseInfo(Request r) {
		User u = mServer.state.findBySn(r.param("patientid"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		String item = r.param("orderitem");
		if (mServer.seed.find("services.items", "item", item) == null) {
			return Reply.platformFail("没有该服务项目");
		}
		LocalDateTime now = LocalDateTime.now();
		for (JSONObject g : grants(u)) {
			if (item.equals(g.getString("item")) && (g.getIntValue("cycle") == 4 || until(g).isAfter(now))) {
				return Reply.platform(answer("1", "您已开通" + itemName(item) + "服务"));
			}
		}
		return Reply.platform(answer("0", "您尚未开通" + itemName(item) + "服务"));
	}

	/**
	 * taivex.pay.order.pay：为待支付的订单发一个支付流水号；amount 须与订单金额相符。
	 * additional_response.orderinfo 是应用原样交给支付插件(alipay 或 bypay)的订单串，由订单号、流水号和金额组成。
	 */
	private Reply orderPay(Request r) {
		JSONObject order = null;
		for (User u : mServer.state.users) {
			if (order == null) {
				order = order(u, r.param("orderid"));
			}
		}
		if (order == null) {
			return gatewayError("没有该订单");
		}
		if (!"0".equals(order.getString("delflag")) || !"0".equals(order.getString("orderstate"))) {
			return gatewayError("订单不是待支付状态");
		}
		BigDecimal money = money(order);
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.param("amount"));
		} catch (NumberFormatException e) {
			amount = null;
		}
		if (amount == null || amount.compareTo(money) != 0) {
			return gatewayError("支付金额与订单金额不符");
		}
		String paytype = r.param("paytype");
		if (!"alipay".equals(paytype) && !"bypay".equals(paytype)) {
			return gatewayError("不支持的支付方式");
		}
		int attempt = order.getIntValue("payattempts") + 1;
		String sn = "PAY" + order.getString("orderid").substring(2) + String.format("%02d", attempt);
		order.put("payattempts", attempt);
		order.put("paysn", sn);
		order.put("paytype", paytype);

		String orderinfo = "orderid=" + order.getString("orderid") + "&sn=" + sn + "&amount=" + money.toPlainString();
		JSONObject payResponse = new JSONObject(true);
		payResponse.put("amount", money.toPlainString());
		payResponse.put("sn", sn);
		JSONObject additional = new JSONObject(true);
		additional.put("paytype", paytype);
		additional.put("orderinfo", orderinfo);
		JSONObject reply = new JSONObject(true);
		reply.put("taivex_pay_order_pay_response", payResponse);
		reply.put("additional_response", additional);
		return Reply.raw(reply);
	}

	/** 按 sn(patientid 即 sn)找用户，token 须是其当前登录 */
	private User signedIn(String sn, String token) {
		User u = mServer.state.findBySn(sn);
		return u != null && u.token.length() > 0 && u.token.equals(token) ? u : null;
	}

	private User activatedBy(String cardnumber) {
		for (User u : mServer.state.users) {
			for (JSONObject a : u.activations) {
				if (cardnumber.equals(a.getString("cardnumber"))) {
					return u;
				}
			}
		}
		return null;
	}

	/** "item:num" 对应的卡上项目，没有时为 null */
	private static JSONObject cardEntry(JSONObject card, String pair) {
		String[] kv = pair.split(":");
		JSONArray entries = card.getJSONArray("list");
		for (int i = 0; kv.length == 2 && i < entries.size(); i++) {
			JSONObject e = entries.getJSONObject(i);
			if (e.getString("item").equals(kv[0].trim()) && String.valueOf(e.getIntValue("num")).equals(kv[1].trim())) {
				return e;
			}
		}
		return null;
	}

	private static JSONObject order(User u, String orderid) {
		for (JSONObject o : u.orders) {
			if (o.getString("orderid").equals(orderid)) {
				return o;
			}
		}
		return null;
	}

	/** 订单金额：各套餐价格 × 份数之和 */
	private BigDecimal money(JSONObject order) {
		BigDecimal sum = BigDecimal.ZERO;
		JSONArray lines = order.getJSONArray("lines");
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject p = mServer.seed.find("services.packages", "cardid", line.getString("cardid"));
			sum = sum.add(p.getBigDecimal("cardmoney").multiply(BigDecimal.valueOf(line.getIntValue("count"))));
		}
		return sum.setScale(2);
	}

	/** 订单在"我的订单"里的样子(MyOrderEntity) */
	private JSONObject orderView(JSONObject order) {
		JSONObject o = new JSONObject(true);
		o.put("orderid", order.getString("orderid"));
		o.put("ordertime", order.getString("ordertime"));
		o.put("delflag", order.getString("delflag"));
		o.put("orderstate", order.getString("orderstate"));
		o.put("ordermoney", money(order).toPlainString());
		JSONArray list = new JSONArray();
		JSONArray lines = order.getJSONArray("lines");
		for (int i = 0; i < lines.size(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject p = mServer.seed.find("services.packages", "cardid", line.getString("cardid"));
			JSONObject first = p.getJSONArray("list").getJSONObject(0);
			JSONObject l = new JSONObject(true);
			l.put("packageid", p.getString("cardid"));
			l.put("packagename", p.getString("cadrname"));
			l.put("orderpackagenum", String.valueOf(line.getIntValue("count")));
			l.put("packagecycle", first.getIntValue("cycle"));
			l.put("packageprice", p.getBigDecimal("cardmoney").setScale(2).toPlainString());
			l.put("packagenum", String.valueOf(first.getIntValue("num")));
			list.add(l);
		}
		o.put("list", list);
		return o;
	}

	/** 用户开通的服务 {item, cycle, num, from}：已支付订单里各套餐的项目(周期数 × 份数)和激活的卡上的项目 */
	private List<JSONObject> grants(User u) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject order : u.orders) {
			if (!"0".equals(order.getString("delflag")) || !"1".equals(order.getString("orderstate"))) {
				continue;
			}
			JSONArray lines = order.getJSONArray("lines");
			for (int i = 0; i < lines.size(); i++) {
				JSONObject line = lines.getJSONObject(i);
				JSONObject p = mServer.seed.find("services.packages", "cardid", line.getString("cardid"));
				JSONArray entries = p.getJSONArray("list");
				for (int j = 0; j < entries.size(); j++) {
					out.add(grant(entries.getJSONObject(j), line.getIntValue("count"), order.getString("paytime")));
				}
			}
		}
		for (JSONObject a : u.activations) {
			JSONArray entries = a.getJSONArray("list");
			for (int j = 0; j < entries.size(); j++) {
				out.add(grant(entries.getJSONObject(j), 1, a.getString("time")));
			}
		}
		return out;
	}

	private static JSONObject grant(JSONObject entry, int count, String from) {
		JSONObject g = new JSONObject();
		g.put("item", entry.getString("item"));
		g.put("cycle", entry.getIntValue("cycle"));
		g.put("num", entry.getIntValue("num") * count);
		g.put("from", from);
		return g;
	}

	/** 按年(1)、月(2)、日(3)的服务到期的时刻 */
	private static LocalDateTime until(JSONObject g) {
		LocalDateTime from = LocalDateTime.parse(g.getString("from"), TIME);
		int num = g.getIntValue("num");
		switch (g.getIntValue("cycle")) {
		case 1:
			return from.plusYears(num);
		case 2:
			return from.plusMonths(num);
		default:
			return from.plusDays(num);
		}
	}

	private String itemName(String item) {
		JSONObject o = mServer.seed.find("services.items", "item", item);
		return o == null ? "" : o.getString("itemname");
	}

	private static int intParam(Request r, String name, int fallback) {
		String v = r.param(name);
		return v.matches("\\d{1,6}") ? Integer.parseInt(v) : fallback;
	}

	private static JSONObject answer(String success, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("success", success);
		o.put("msg", msg);
		return o;
	}

	private static Reply gatewayError(String msg) {
		JSONObject error = new JSONObject(true);
		error.put("msg", msg);
		JSONObject reply = new JSONObject();
		reply.put("error_response", error);
		return Reply.raw(reply);
	}
}
