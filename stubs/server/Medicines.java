// Server stand-in: medicine lookup and rating (CCBUSINESS si/medicine/..., raw replies) and medicine reminders (HOST_DALLAVAN, platform envelope).
package server;

import static server.Seed.intOf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Medicines {

	// 提醒记录里与整个提醒有关的键(每个提醒时间一项，各项都带这些)
	private static final String[] FIELDS = { "sn", "medname", "frequency", "repeat", "times", "begindate", "days",
			"inputuser", "isremind", "lastmodifydate", "enddate", "delflag", "inputdate" };

	private final StandInServer mServer;

	private Medicines(StandInServer server) {
		mServer = server;
	}

	static Reply handle(StandInServer server, Request r) {
		Medicines m = new Medicines(server);
		switch (r.path) {
		case "si/medicine/getMedicsFuzzy":
			return m.fuzzy(r);
		case "si/medicine/getMedicDetail":
			return m.detail(r);
		case "si/medicine/setGrade":
			return m.setGrade(r);
		case "GetDrugRemindBySN":
			return m.reminders(r);
		case "NewInsertDrugRemind":
			return m.insert(r);
		case "NewUpdateDrugRemind":
			return m.update(r);
		case "NewDeleteDrugRemind":
			return m.delete(r);
		default:
			return null;
		}
	}

	/** MedicineSearchActivity：药品名或常用名含 fuzzy 的药品，按页(pageNumber 从 1 起) */
	private Reply fuzzy(Request r) {
		String fuzzy = r.param("fuzzy");
		if (fuzzy.length() == 0) {
			return Ccbusiness.fail("请输入药品名称");
		}
		int page = Math.max(1, intOf(r.param("pageNumber"), 1));
		int size = Math.max(1, intOf(r.param("pageSize"), 10));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : mServer.seed.list("medicines")) {
			if (text(m, "medname").contains(fuzzy) || text(m, "commonname").contains(fuzzy)) {
				found.add(m);
			}
		}
		if (found.isEmpty()) {
			return Ccbusiness.fail("没有找到相关药品");
		}
		JSONArray infos = new JSONArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			JSONObject m = found.get(i);
			JSONObject o = new JSONObject(true);
			o.put("miid", m.getString("medicineid"));
			o.put("ypmc", m.getString("medname"));
			o.put("ypmcSp", m.getString("commonname"));
			o.put("sccj", m.getString("manufacturer"));
			infos.add(o);
		}
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("total", found.size());
		o.put("medicInfos", infos);
		return Reply.raw(o);
	}

	/** MedicineDetailActivity：说明书各项、有库存的医院、用户评分的平均分(没人评过时没有 grade) */
	private Reply detail(Request r) {
		JSONObject m = mServer.seed.find("medicines", "medicineid", r.param("miid"));
		if (m == null) {
			return Ccbusiness.fail("没有该药品");
		}
		StringBuilder org = new StringBuilder();
		JSONArray stock = m.getJSONArray("stock");
		for (int i = 0; stock != null && i < stock.size(); i++) {
			JSONObject h = mServer.seed.hospital(stock.getString(i));
			if (h != null) {
				org.append(org.length() > 0 ? "、" : "").append(h.getString("hospitalname"));
			}
		}
		JSONObject medic = new JSONObject(true);
		medic.put("miid", m.getString("medicineid"));
		medic.put("ypmc", m.getString("medname"));
		medic.put("ypmcSp", m.getString("commonname"));
		medic.put("sccj", m.getString("manufacturer"));
		medic.put("orgName", org.toString());
		medic.put("syz", m.getString("indication"));
		medic.put("ypgg", m.getString("spec"));
		medic.put("blfy", m.getString("adverse"));
		medic.put("jj", m.getString("contraindication"));
		medic.put("grade", grade(m));
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("medic", medic);
		return Reply.raw(o);
	}

	/** MedicineDetailActivity：记下一次 1 到 5 分的评分，回新的平均分 */
	private Reply setGrade(Request r) {
		JSONObject m = mServer.seed.find("medicines", "medicineid", r.param("miid"));
		if (m == null) {
			return Ccbusiness.fail("没有该药品");
		}
		int grade = intOf(r.param("grade"), 0);
		if (grade < 1 || grade > 5) {
			return Ccbusiness.fail("评分须在1到5分之间");
		}
		grades(m).add(grade);
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("grade", grade(m));
		return Reply.raw(o);
	}

	/** 种子里的评分加上收到的评分 */
	private List<Integer> grades(JSONObject m) {
		String miid = m.getString("medicineid");
		List<Integer> list = mServer.state.medicineGrades.get(miid);
		if (list == null) {
			list = new ArrayList<Integer>();
			JSONArray seeded = m.getJSONArray("grades");
			for (int i = 0; seeded != null && i < seeded.size(); i++) {
				list.add(seeded.getInteger(i));
			}
			mServer.state.medicineGrades.put(miid, list);
		}
		return list;
	}

	/** 平均分，一位小数；没有评分时为 null */
	private BigDecimal grade(JSONObject m) {
		List<Integer> list = grades(m);
		if (list.isEmpty()) {
			return null;
		}
		int sum = 0;
		for (int g : list) {
			sum += g;
		}
		return new BigDecimal(sum).divide(new BigDecimal(list.size()), 1, RoundingMode.HALF_UP);
	}

	/** MedicineWarnMainActivity：用户的提醒，每个提醒一项，提醒时间在 arraydrugremindtime；列表接口的令牌名是 Token */
	private Reply reminders(Request r) {
		User u = signedIn(r.param("sn"), r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		Map<String, JSONObject> byId = new LinkedHashMap<String, JSONObject>();
		for (JSONObject rec : u.reminders) {
			JSONObject d = byId.get(rec.getString("id"));
			if (d == null) {
				d = new JSONObject(true);
				d.put("taskid", Integer.valueOf(rec.getString("id")));
				for (String key : FIELDS) {
					d.put(key, rec.get(key));
				}
				d.put("arraydrugremindtime", new JSONArray());
				byId.put(rec.getString("id"), d);
			}
			JSONObject t = new JSONObject();
			t.put("remindtime", rec.getString("remindtime"));
			d.getJSONArray("arraydrugremindtime").add(t);
		}
		return Reply.platform(new JSONArray(new ArrayList<Object>(byId.values())));
	}

	/** MedicineWarnAddActivity 新增：提醒时间在 remindtimes("HH:mm,HH:mm")，回 [{id}] */
	private Reply insert(Request r) {
		User u = signedIn(r.param("sn"), r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String error = check(r, "remindtimes");
		if (error != null) {
			return Reply.platformFail(error);
		}
		int id = 0;
		for (User other : mServer.state.users) {
			for (JSONObject rec : other.reminders) {
				id = Math.max(id, intOf(rec.getString("id"), 0));
			}
		}
		String newId = String.valueOf(id + 1);
		u.reminders.addAll(records(r, newId, "remindtimes", r.param("inputdate")));
		JSONObject o = new JSONObject();
		o.put("id", newId);
		JSONArray data = new JSONArray();
		data.add(o);
		return Reply.platform(data);
	}

	/** MedicineWarnAddActivity 修改：id 的提醒换成新内容，提醒时间在 remindtime，开始日期只有日期 */
	private Reply update(Request r) {
		User u = signedIn(r.param("sn"), r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String id = r.param("id");
		int at = -1;
		String inputdate = null;
		for (Iterator<JSONObject> it = u.reminders.iterator(); it.hasNext();) {
			JSONObject rec = it.next();
			if (rec.getString("id").equals(id)) {
				if (at < 0) {
					at = u.reminders.indexOf(rec);
					inputdate = rec.getString("inputdate");
				}
				it.remove();
			}
		}
		if (at < 0) {
			return Reply.platformFail("该提醒不存在");
		}
		String error = check(r, "remindtime");
		if (error != null) {
			return Reply.platformFail(error);
		}
		u.reminders.addAll(at, records(r, id, "remindtime", inputdate));
		JSONObject data = new JSONObject();
		data.put("id", id);
		return Reply.platform(data);
	}

	/** MedicineWarnMainActivity 删除：只带 id 和 token，由 token 找到用户 */
	private Reply delete(Request r) {
		String token = r.paramAnyCase("token");
		User u = null;
		for (User other : mServer.state.users) {
			if (token.length() > 0 && token.equals(other.token)) {
				u = other;
			}
		}
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String id = r.param("id");
		boolean removed = false;
		for (Iterator<JSONObject> it = u.reminders.iterator(); it.hasNext();) {
			if (it.next().getString("id").equals(id)) {
				it.remove();
				removed = true;
			}
		}
		if (!removed) {
			return Reply.platformFail("该提醒不存在");
		}
		JSONObject data = new JSONObject();
		data.put("id", id);
		return Reply.platform(data);
	}

	private User signedIn(String sn, String token) {
		User u = mServer.state.findBySn(sn);
		return u != null && u.token.length() > 0 && u.token.equals(token) ? u : null;
	}

	/** 新增、修改共同的检查，出错时回原因 */
	private static String check(Request r, String timesKey) {
		if (r.param("medname").length() == 0) {
			return "请输入药品名称";
		}
		if (r.param("inputuser").length() == 0) {
			return "请输入服药人姓名";
		}
		int days = intOf(r.param("days"), -1);
		if (days < 0 || days > 365) {
			return "服药天数需在0到365天之间";
		}
		if (beginDate(r.param("begindate")) == null) {
			return "开始日期不正确";
		}
		for (String t : r.param(timesKey).split(",")) {
			if (!t.trim().matches("([01]\\d|2[0-3]):[0-5]\\d")) {
				return "提醒时间不正确";
			}
		}
		return null;
	}

	/** 一个提醒的记录：每个提醒时间("HH:mm")一项，remindtime 存成 "HH:mm:ss" */
	private static List<JSONObject> records(Request r, String id, String timesKey, String inputdate) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String t : r.param(timesKey).split(",")) {
			JSONObject rec = new JSONObject(true);
			rec.put("id", id);
			rec.put("medname", r.param("medname"));
			rec.put("remindtime", t.trim() + ":00");
			for (String key : FIELDS) {
				if (!rec.containsKey(key)) {
					rec.put(key, r.param(key));
				}
			}
			rec.put("times", intOf(r.param("times"), 1));
			rec.put("days", intOf(r.param("days"), 0));
			// 新增带日期和时间(00:00:00)，修改只带日期：都存成日期，修改页把它显示在日期栏里
			rec.put("begindate", beginDate(r.param("begindate")));
			rec.put("inputdate", inputdate);
			out.add(rec);
		}
		return out;
	}

	private static String beginDate(String text) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setLenient(false);
		try {
			return day.format(day.parse(text));
		} catch (ParseException e) {
			return null;
		}
	}

	private static String text(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}
}
