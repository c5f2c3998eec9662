// Server stand-in: visit satisfaction on HOST_TF_SERVICE (the visits to rate, a rating with photos, the rating shown) and its photos on HOST_ADDRESS.
package server;

import static server.Seed.intOf;
import static server.Seed.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价存在用户的预约(就诊)记录上：appraiseflag "1" 待评价 → "0" 已评价，satisfaction 为各项得分与评语，
 * satisfactionfiles 为上传的图片(存在 User.files 里)。只有已就诊(cancelflag "2")的能评价。
 */
public class Gratification {

	/** 图片地址 HOST_ADDRESS + filepath + "/" + filename 里的 filepath */
	static final String FILES = "satisfaction";

	// 五项得分，jsonItem 里的键名
	private static final String[] SCORES = { "hospitalconvenience", "hospitalenvironment", "doctorattitude", "hospitalservice", "hospitalparkingm" };

	private final StandInServer mServer;

	Gratification(StandInServer server) {
		mServer = server;
	}

	Reply handle(Request r) {
		switch (r.path) {
		case "GetTFReserveList":
			return reserveList(r, null);
		case "GetSatisfactionHosReserveList":
			return reserveList(r, r.param("hospitalid"));
		case "AddTFSatisfactionInfo":
			return add(r);
		case "GetTFSatisfaction":
			return show(r);
		default:
			return null;
		}
	}

	/** GratificationMainActivity：本人已就诊的记录，新的在前，分页(pageIndex 从 1 起)；hospitalid 不为 null 时只要这家医院的 */
	private Reply reserveList(Request r, String hospitalid) {
		User u = byStuNumber(r.param("strStuNumber"));
		if (u == null) {
			return Reply.platformFail("请先完善实名信息");
		}
		if (u.token.length() == 0 || !u.token.equals(r.param("token"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		List<JSONObject> visits = new ArrayList<JSONObject>();
		for (JSONObject a : TfService.sorted(u.appointments, "timestart", true)) {
			if ("2".equals(a.getString("cancelflag")) && (hospitalid == null || hospitalid.equals(a.getString("hospitalid")))) {
				visits.add(a);
			}
		}
		int size = intOf(r.param("pageSize"), 10);
		int from = (intOf(r.param("pageIndex"), 1) - 1) * size;
		JSONArray data = new JSONArray();
		for (int i = Math.max(0, from); size > 0 && i < Math.min(visits.size(), from + size); i++) {
			JSONObject a = visits.get(i);
			JSONObject doc = mServer.seed.find("doctors", "doctorid", a.getString("doctorid"));
			JSONObject o = new JSONObject(true);
			o.put("id", a.getString("id"));
			o.put("hospitalname", str(mServer.seed.hospital(a.getString("hospitalid")), "hospitalname"));
			// 种子里的就诊没有预约提交时间，用就诊时间
			o.put("submittime", str(a, "submittime").length() > 0 ? str(a, "submittime") : str(a, "timestart"));
			o.put("deptname", str(mServer.seed.find("departments", "deptid", a.getString("deptid")), "deptname"));
			o.put("doctorname", str(doc, "name"));
			o.put("appraiseflag", a.getString("appraiseflag"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** GratificationSurveyActivity：multipart 的 token({"value": token})、jsonItem、jsonFiles 与图片 map1..map3；回 code "0" */
	private Reply add(Request r) {
		HealthRecords.Multipart form = HealthRecords.Multipart.parse(r);
		if (form == null) {
			return Reply.platformFail("请求格式不正确");
		}
		JSONObject item = json(form.text("jsonItem"));
		if (item == null) {
			return Reply.platformFail("缺少评价内容");
		}
		User u = mServer.state.findBySn(str(item, "sendersn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONObject token = json(form.text("token"));
		if (u.token.length() == 0 || token == null || !u.token.equals(str(token, "value"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject visit = visit(u, str(item, "ordernumber"));
		if (visit == null || !"2".equals(visit.getString("cancelflag"))) {
			return Reply.platformFail("没有该就诊记录");
		}
		if (!"1".equals(visit.getString("appraiseflag"))) {
			return Reply.platformFail("该就诊不能再评价");
		}
		JSONObject rating = new JSONObject(true);
		for (String key : SCORES) {
			int score = intOf(str(item, key), 0);
			if (score < 1 || score > 5) {
				return Reply.platformFail("请为每一项评分(1到5分)");
			}
			rating.put(key, String.valueOf(score));
		}
		rating.put("contentevaluation", str(item, "contentevaluation"));
		rating.put("time", State.now());
		JSONArray list;
		try {
			list = JSON.parseArray(form.text("jsonFiles").length() == 0 ? "[]" : form.text("jsonFiles"));
		} catch (JSONException e) {
			return Reply.platformFail("图片列表不正确");
		}
		if (list.size() > 3) {
			return Reply.platformFail("最多上传3张图片");
		}
		// jsonFiles 的每一项须有同名(去掉前面的 "/")的文件部分，文件部分也不能多
		List<String> names = new ArrayList<String>();
		List<byte[]> contents = new ArrayList<byte[]>();
		for (int i = 0; i < list.size(); i++) {
			String name = str(list.getJSONObject(i), "name");
			name = name.substring(name.lastIndexOf('/') + 1);
			byte[] content = form.file(name);
			if (content == null || content.length == 0) {
				return Reply.platformFail("图片与图片列表不符");
			}
			String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
			names.add("satisfaction_" + u.sn + "_" + visit.getString("id") + "_" + (i + 1) + ext);
			contents.add(content);
		}
		if (names.size() != form.fileCount()) {
			return Reply.platformFail("图片与图片列表不符");
		}
		for (int i = 0; i < names.size(); i++) {
			u.files.put(names.get(i), contents.get(i));
		}
		visit.put("satisfaction", rating);
		visit.put("satisfactionfiles", names);
		visit.put("appraiseflag", "0");
		JSONObject data = new JSONObject();
		data.put("ordernumber", visit.getString("id"));
		return Reply.platform(data);
	}

	/** GratificationResultActivity：一次就诊的评价；infoflag/fileflag 为 "0" 表示有评价、有图片 */
	private Reply show(Request r) {
		User u = mServer.state.findBySn(r.param("strSenderSN"));
		JSONObject visit = u == null ? null : visit(u, r.param("strOrderNumber"));
		if (visit == null) {
			return Reply.platformFail("没有该就诊记录");
		}
		JSONObject rating = visit.getJSONObject("satisfaction");
		JSONArray msginfo = new JSONArray();
		if (rating != null) {
			JSONObject o = new JSONObject(true);
			for (String key : SCORES) {
				o.put(key, rating.getString(key));
			}
			o.put("contentevaluation", rating.getString("contentevaluation"));
			msginfo.add(o);
		}
		JSONArray msgfile = new JSONArray();
		JSONArray files = visit.getJSONArray("satisfactionfiles");
		for (int i = 0; files != null && i < files.size(); i++) {
			JSONObject o = new JSONObject(true);
			o.put("filepath", FILES);
			o.put("filename", files.getString(i));
			msgfile.add(o);
		}
		JSONObject data = new JSONObject(true);
		data.put("infoflag", msginfo.isEmpty() ? "1" : "0");
		data.put("fileflag", msgfile.isEmpty() ? "1" : "0");
		data.put("msginfo", msginfo);
		data.put("msgfile", msgfile);
		return Reply.platform(data);
	}

	/** /wcf/satisfaction/<文件名>：评价上传的图片 */
	Reply file(Request r) {
		String name = r.path.substring(FILES.length() + 1);
		for (User u : mServer.state.users) {
			for (JSONObject a : u.appointments) {
				JSONArray files = a.getJSONArray("satisfactionfiles");
				if (files != null && files.contains(name)) {
					return new Reply(200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", u.files.get(name));
				}
			}
		}
		return null;
	}

	private static JSONObject visit(User u, String id) {
		for (JSONObject a : u.appointments) {
			if (id.length() > 0 && id.equals(a.getString("id"))) {
				return a;
			}
		}
		return null;
	}

	private User byStuNumber(String stunumber) {
		for (User u : mServer.state.users) {
			if (u.stunumber.length() > 0 && u.stunumber.equals(stunumber)) {
				return u;
			}
		}
		return null;
	}

	private static JSONObject json(String text) {
		try {
			return text.length() == 0 ? null : JSON.parseObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
