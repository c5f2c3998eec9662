// Server stand-in: lab reports and their reading, usage statistics, one-stop balances and queues, on the hosts the app calls them on.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Reports {

	private final StandInServer mServer;

	Reports(StandInServer server) {
		mServer = server;
	}

	/*
	 * CCBUSINESS_ADDRESS (raw replies)
	 */

	/** si/lab/tfrecord/list/all/... 与 si/report/info/...，别的路径为 null */
	Reply ccbusiness(Request r) {
		String[] s = r.path.split("/");
		if (r.path.startsWith("si/lab/tfrecord/list/all/")) {
			// LabListActivity：.../all/{idcard}/[{yljgdm}/] 或 .../all/jzk/{kh}/{klx}/[{yljgdm}/]
			if (s.length >= 6 && "jzk".equals(s[5])) {
				return s.length >= 8 ? labRecords(null, s[6], s[7], s.length >= 9 ? s[8] : null) : null;
			}
			return s.length >= 6 ? labRecords(s[5], null, null, s.length >= 7 ? s[6] : null) : null;
		}
		if (r.path.startsWith("si/report/info/") && s.length >= 6) {
			return usage(s[3], s[4], s[5]);
		}
		return null;
	}

	/** 本人(身份证号)或某张就诊卡(卡号、卡类型)的检验报告，yljgdm 不为空时只要这家医院的，新的在前 */
	private Reply labRecords(String idcard, String kh, String klx, String yljgdm) {
		JSONArray list = new JSONArray();
		for (JSONObject lab : TfService.sorted(mServer.seed.list("labrecords"), "reportdate", true)) {
			boolean mine = idcard != null ? idcard.equals(lab.getString("idcard"))
					: kh.equals(lab.getString("kh")) && klx.equals(lab.getString("klx"));
			if (mine && (yljgdm == null || yljgdm.equals(lab.getString("yljgdm")))) {
				list.add(labRecord(lab));
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("labrecords", list);
		o.put("wserror", false);
		return Reply.raw(o);
	}

	/** PtLabrecord 的键名；报告页 dsurl 在 /web/lab/ 下 */
	private JSONObject labRecord(JSONObject lab) {
		JSONObject h = mServer.seed.hospital(lab.getString("yljgdm"));
		JSONObject o = new JSONObject(true);
		o.put("lrid", mServer.seed.list("labrecords").indexOf(lab) + 1);
		o.put("lrdh", lab.getString("bgdm"));
		o.put("lrname", lab.getString("title"));
		o.put("barcode", lab.getString("barcode"));
		o.put("yydm", lab.getString("yljgdm"));
		o.put("hospitalname", h == null ? "" : h.getString("hospitalname"));
		o.put("lrdapart", lab.getString("dept"));
		o.put("lrchecktime", lab.getString("reportdate"));
		o.put("dstype", "html");
		o.put("dsurl", mServer.baseAddress() + "/web/lab/" + lab.getString("bgdm") + ".html");
		o.put("userid", lab.getString("idcard"));
		return o;
	}

	private static final String[] COUNTS = { "registernum", "activenum", "servicenum", "advisorynum", "orertime", "plannedimmunity" };

	/**
	 * ReportDetailActivity：使用统计，datetype 1 为本月第 numb 天，2 为今年第 numb 月，3 为第 numb 年；
	 * statistic 是各机构之和，statistics 每个机构一行(只列这段时间有数的)。type 只决定页面读哪几个数，这里都给。
	 */
	private Reply usage(String type, String datetype, String numb) {
		if (!"1".equals(type) && !"2".equals(type)) {
			return Ccbusiness.fail("没有这种报表");
		}
		String prefix = period(datetype, numb);
		if (prefix == null) {
			return Ccbusiness.fail("统计时间不正确");
		}
		JSONObject total = counts("合计");
		JSONArray rows = new JSONArray();
		for (JSONObject h : mServer.seed.list("hospitals")) {
			JSONObject row = counts(h.getString("hospitalname"));
			boolean any = false;
			for (JSONObject u : mServer.seed.filter("usage", "org", h.getString("hospitalid"))) {
				if (u.getString("date").startsWith(prefix)) {
					any = true;
					for (String c : COUNTS) {
						row.put(c, row.getIntValue(c) + u.getIntValue(c));
						total.put(c, total.getIntValue(c) + u.getIntValue(c));
					}
				}
			}
			if (any) {
				rows.add(row);
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("statistic", total);
		o.put("statistics", rows);
		return Reply.raw(o);
	}

	private static JSONObject counts(String name) {
		JSONObject o = new JSONObject(true);
		o.put("name", name);
		for (String c : COUNTS) {
			o.put(c, 0);
		}
		return o;
	}

	/** 统计时间的日期前缀 "yyyy-MM-dd" / "yyyy-MM" / "yyyy"，不成立的时间为 null(本月第 0 天不成立) */
	private static String period(String datetype, String numb) {
		int n;
		try {
			n = Integer.parseInt(numb);
		} catch (NumberFormatException e) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		if ("1".equals(datetype) && n >= 1 && n <= c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return String.format("%04d-%02d-%02d", year, c.get(Calendar.MONTH) + 1, n);
		}
		if ("2".equals(datetype) && n >= 1 && n <= 12) {
			return String.format("%04d-%02d", year, n);
		}
		if ("3".equals(datetype) && n >= 1) {
			return String.format("%04d", n);
		}
		return null;
	}

	/*
	 * HOST_TF_HOSPITAL: report reading
	 */

	Reply tfHospital(Request r) {
		switch (r.path) {
		case "GetReadReport":
			return getReadReport(r);
		case "SaveReadReport":
			return saveReadReport(r);
		default:
			return null;
		}
	}

	/** LabDetailYLActivity：这个病人这份报告的解读申请，新的在前；没申请过为空数组 */
	private Reply getReadReport(Request r) {
		User u = mServer.state.findBySn(r.param("personid"));
		if (u == null) {
			return Reply.platformFail("没有该病人");
		}
		JSONArray data = new JSONArray();
		for (JSONObject a : readings(u, r.param("reportID"))) {
			data.add(0, a);
		}
		return Reply.platform(data);
	}

	/** LabDetailYLActivity：申请解读本人的一份报告，readstate "1"(已申请)；已在申请中的不再受理 */
	private Reply saveReadReport(Request r) {
		User u = mServer.state.findBySn(r.param("personid"));
		if (u == null || u.token.length() == 0 || !u.token.equals(r.paramAnyCase("token"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String reportID = r.param("reportID");
		JSONObject lab = mServer.seed.find("labrecords", "bgdm", reportID);
		if (lab == null || !u.idcard.equals(lab.getString("idcard"))) {
			return Reply.platformFail("没有这份报告");
		}
		List<JSONObject> before = readings(u, reportID);
		if (!before.isEmpty()) {
			String state = before.get(before.size() - 1).getString("readstate");
			if ("1".equals(state) || "2".equals(state)) {
				return Reply.platformFail("该报告已申请解读，请耐心等待");
			}
		}
		JSONObject a = new JSONObject(true);
		a.put("id", "R" + (u.reportReadings.size() + 1));
		a.put("reportid", reportID);
		a.put("reportname", r.param("reportName"));
		a.put("hospitalid", r.param("hospitalId"));
		a.put("hospitalname", r.param("hospitalName"));
		a.put("reporttime", r.param("reportTime"));
		a.put("applytime", State.now());
		a.put("readstate", "1");
		u.reportReadings.add(a);
		return Reply.platform(a);
	}

	private static List<JSONObject> readings(User u, String reportID) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : u.reportReadings) {
			if (reportID.equals(a.getString("reportid"))) {
				out.add(a);
			}
		}
		return out;
	}

	/*
	 * HOST_ADDRESS (WCF services in the platform envelope)
	 */

	Reply wcf(Request r) {
		switch (r.path) {
		case "HospitalService.svc/UpdateIsRead":
			return updateIsRead(r);
		case "TFSearchPayService.svc/searchBalances":
			return searchBalances(r);
		default:
			return null;
		}
	}

	/** LabDetailYLActivity 打开报告时：只带 newsn，本人的检验报告都记为已读(服务页不再列为新报告) */
	private Reply updateIsRead(Request r) {
		User u = mServer.state.findBySn(r.paramAnyCase("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		for (JSONObject lab : mServer.seed.filter("labrecords", "idcard", u.idcard)) {
			u.readReports.add(lab.getString("bgdm"));
		}
		JSONObject data = new JSONObject();
		data.put("count", u.readReports.size());
		return Reply.platform(data);
	}

	/** QueryOfOneStopActivity：证件(idtype "01" 身份证)的一站式账户余额 = 各笔收支之和 */
	private Reply searchBalances(Request r) {
		String idtype = r.param("idtype");
		String idno = r.param("idno");
		for (JSONObject a : mServer.seed.list("balances")) {
			if (idtype.equals(a.getString("idtype")) && idno.equals(a.getString("idno"))) {
				BigDecimal sum = BigDecimal.ZERO;
				JSONArray entries = a.getJSONArray("entries");
				for (int i = 0; i < entries.size(); i++) {
					sum = sum.add(new BigDecimal(entries.getJSONObject(i).getString("amount")));
				}
				JSONObject data = new JSONObject();
				data.put("balance", sum.setScale(2).toPlainString());
				return Reply.platform(data);
			}
		}
		return Reply.platformFail("未查到该证件的一站式账户");
	}

	/*
	 * HOST_TF_SERVICE: queues (排队叫号)
	 */

	Reply tfService(Request r) {
		switch (r.path) {
		case "PDJHSearchHospital":
			return searchHospital();
		case "PDJHSearchDepartmentsByHospitalId":
			return searchDepartments(r);
		case "PDJHPrognosisQueuing":
			return queuing(r);
		case "PDJHPrognosisQueuingTwo":
			return queuingTwo(r);
		default:
			return null;
		}
	}

	/** LineCallNumberHospitalActivity：有排队叫号的医院 */
	private Reply searchHospital() {
		JSONArray data = new JSONArray();
		for (JSONObject h : mServer.seed.list("hospitals")) {
			if (mServer.seed.find("queuing", "yljgdm", h.getString("hospitalid")) != null) {
				JSONObject o = new JSONObject(true);
				o.put("yljgdm", h.getString("hospitalid"));
				o.put("yljgmc", h.getString("hospitalname"));
				o.put("hospitallevel", h.getString("hospitallevel"));
				o.put("address", h.getString("address"));
				data.add(o);
			}
		}
		return Reply.platform(data);
	}

	/** LineCallnumberRecollectionsActivity：医院里排队叫号的科室，data.DATA.RECORD[]{KSDM, KSMC} */
	private Reply searchDepartments(Request r) {
		String yljgdm = r.param("yljgdm");
		if (mServer.seed.hospital(yljgdm) == null) {
			return Reply.platformFail("没有该医院");
		}
		JSONArray record = new JSONArray();
		for (JSONObject q : mServer.seed.filter("queuing", "yljgdm", yljgdm)) {
			JSONObject o = new JSONObject(true);
			o.put("KSDM", q.getString("ksdm"));
			o.put("KSMC", deptName(q.getString("ksdm")));
			record.add(o);
		}
		JSONObject inner = new JSONObject();
		inner.put("RECORD", record);
		JSONObject data = new JSONObject();
		data.put("DATA", inner);
		return Reply.platform(data);
	}

	/** LineRecollectionsQueueActivity(type PDS001)：科室的叫号页 */
	private Reply queuing(Request r) {
		JSONObject q = queue(r.param("yljgdm"), r.param("ksdm"));
		if (!"PDS001".equals(r.param("type")) || q == null) {
			return Reply.platformFail("该科室没有排队信息");
		}
		return Reply.platform(queueUrl(q, q.getString("yljgdm") + "/" + q.getString("ksdm") + ".html"));
	}

	/** LineCallnumberPersonalActivity(type PDS002)：这张就诊卡在这家医院排的号，叫号页上标出这个号 */
	private Reply queuingTwo(Request r) {
		String yljgdm = r.param("yljgdm");
		if ("PDS002".equals(r.param("type"))) {
			for (User u : mServer.state.users) {
				for (JSONObject e : u.queues) {
					if (yljgdm.equals(e.getString("hospitalid")) && r.param("kh").equals(e.getString("medicalcardno"))
							&& r.param("klx").equals(e.getString("medicalcardtype"))) {
						JSONObject q = queue(yljgdm, e.getString("deptid"));
						if (q != null) {
							return Reply.platform(queueUrl(q, yljgdm + "/" + e.getString("deptid") + ".html?hy=" + e.getString("hy")));
						}
					}
				}
			}
		}
		return Reply.platformFail("该卡在本院没有排队信息");
	}

	private JSONObject queue(String yljgdm, String ksdm) {
		for (JSONObject q : mServer.seed.filter("queuing", "yljgdm", yljgdm)) {
			if (q.getString("ksdm").equals(ksdm)) {
				return q;
			}
		}
		return null;
	}

	/** LineRecollectionsQueueEntity：RESCODE 队列编号，RDSURL 叫号页 */
	private JSONObject queueUrl(JSONObject q, String page) {
		JSONObject o = new JSONObject(true);
		o.put("RESCODE", q.getString("yljgdm") + q.getString("ksdm"));
		o.put("RDSURL", mServer.baseAddress() + "/web/queue/" + page);
		return o;
	}

	private String deptName(String deptid) {
		JSONObject d = mServer.seed.find("departments", "deptid", deptid);
		return d == null ? "" : d.getString("deptname");
	}

	/*
	 * WEB_ADDRESS: the pages the WebViews load
	 */

	/** /web/lab/{bgdm}.html 报告单；/web/queue/{yljgdm}/{ksdm}.html[?hy=号] 叫号页 */
	Reply web(Request r) {
		String[] s = r.path.split("/");
		if (s.length == 2 && "lab".equals(s[0]) && s[1].endsWith(".html")) {
			return labPage(s[1].substring(0, s[1].length() - 5));
		}
		if (s.length == 3 && "queue".equals(s[0]) && s[2].endsWith(".html")) {
			return queuePage(queue(s[1], s[2].substring(0, s[2].length() - 5)), r.param("hy"));
		}
		return null;
	}

	private Reply labPage(String bgdm) {
		JSONObject lab = mServer.seed.find("labrecords", "bgdm", bgdm);
		if (lab == null) {
			return null;
		}
		JSONObject h = mServer.seed.hospital(lab.getString("yljgdm"));
		StringBuilder sb = new StringBuilder();
		sb.append("<p>").append(Web.esc(h == null ? "" : h.getString("hospitalname"))).append(" ").append(Web.esc(lab.getString("dept")))
				.append("</p><p>报告时间：").append(Web.esc(lab.getString("reportdate"))).append("</p>");
		sb.append("<table><tr><th>项目</th><th>结果</th><th>单位</th><th>参考范围</th></tr>");
		JSONArray items = lab.getJSONArray("items");
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			sb.append("<tr><td>").append(Web.esc(it.getString("name"))).append("</td><td>").append(Web.esc(it.getString("value")))
					.append(Web.esc(it.getString("flag"))).append("</td><td>").append(Web.esc(it.getString("unit"))).append("</td><td>")
					.append(Web.esc(it.getString("range"))).append("</td></tr>");
		}
		sb.append("</table>");
		return page(lab.getString("title"), sb.toString());
	}

	/** 正在叫的号、候诊的号；带 hy 时说明这个号前面还有几人 */
	private Reply queuePage(JSONObject q, String hy) {
		if (q == null) {
			return null;
		}
		String prefix = q.getString("prefix");
		int calling = q.getIntValue("calling");
		int last = q.getIntValue("last");
		StringBuilder sb = new StringBuilder();
		sb.append("<p>").append(Web.esc(q.getString("room"))).append(" 正在就诊：").append(number(prefix, calling)).append("</p>");
		sb.append("<p>候诊：").append(Math.max(0, last - calling)).append(" 人</p>");
		if (hy.length() > 0) {
			int mine;
			try {
				mine = Integer.parseInt(hy.substring(prefix.length()));
			} catch (RuntimeException e) {
				mine = -1;
			}
			sb.append("<p>您的号：").append(Web.esc(hy)).append("，");
			sb.append(mine > calling ? "前面还有 " + (mine - calling - 1) + " 人" : "已叫号，请到诊室就诊").append("</p>");
		}
		return page(deptName(q.getString("ksdm")) + " 排队叫号", sb.toString());
	}

	private static String number(String prefix, int n) {
		return prefix + String.format("%03d", n);
	}

	private static Reply page(String title, String body) {
		return Reply.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + Web.esc(title) + "</title></head>\n<body><h1>"
				+ Web.esc(title) + "</h1>\n" + body + "\n</body></html>\n");
	}
}
