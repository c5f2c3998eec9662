// Server stand-in: health records (basic record, check/exam records with photos, disease history) on HOST_TF_SERVICE, self-monitoring si/selfhealth/... on CCBUSINESS.
package server;

import static server.Seed.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HealthRecords {

	/** 上传的图片在 HOST_ADDRESS(/wcf/) 下的路径前缀 */
	static final String FILES = "ehrfiles/";

	// 检查科室(诊疗科目代码)
	private static final Map<String, String> DEPTS = new LinkedHashMap<String, String>();
	static {
		DEPTS.put("03", "内科");
		DEPTS.put("04", "外科");
		DEPTS.put("05", "妇产科");
		DEPTS.put("07", "儿科");
		DEPTS.put("10", "眼科");
		DEPTS.put("11", "耳鼻咽喉科");
		DEPTS.put("12", "口腔科");
		DEPTS.put("13", "皮肤科");
		DEPTS.put("30", "医学检验科");
		DEPTS.put("32", "医学影像科");
		DEPTS.put("50", "中医科");
	}

	// 自测数据：种类、列表的键、各项数值的参数名、名称、上限、是否整数
	private static final String[][] KINDS = {
			{ "height", "heightdatas", "height", "身高", "300", "" },
			{ "bg", "dvbgdatas", "bg", "血糖", "30", "" },
			{ "tape", "tapedatas", "tapes", "腰围", "300", "" },
			{ "ecg", "ecgdatas", "heartrate", "心率", "200", "int" },
			{ "spo2", "spo2datas", "spo2", "血氧饱和度", "100", "" },
			{ "step", "stepdatas", "steps", "步数", "100000", "int" },
			{ "bp", "bpdatas", "sbp", "收缩压", "300", "int" },
			{ "bw", "bwdatas", "weight", "体重", "300", "" } };

	// 基础档案的字段与必填项(名称为空时的提示)
	private static final String[] RECORD_FIELDS = { "name", "sex", "cardtype", "cardnumber", "mobile", "birth",
			"linkmanname", "linkmanphone", "workplace", "dwell", "addr", "blood", "rhblood" };
	private static final String[][] REQUIRED = { { "name", "姓名" }, { "birth", "出生日期" }, { "cardnumber", "身份证号" },
			{ "dwell", "居住地区" }, { "addr", "乡镇（街道）和村（居委会）" }, { "blood", "血型" }, { "rhblood", "RH血型" } };

	private final StandInServer mServer;

	HealthRecords(StandInServer server) {
		mServer = server;
	}

	/** 种子用户的健康档案；自测数据的时间由 daysago(几天前)与 time(HH:mm) 按今天算出 */
	static void seed(User u, JSONObject o) {
		u.healthRecord = o.getJSONObject("healthrecord");
		addAll(u.checkRecords, o.getJSONArray("checkrecords"));
		addAll(u.diseaseRecords, o.getJSONArray("diseaserecords"));
		JSONArray self = o.getJSONArray("selfhealth");
		for (int i = 0; self != null && i < self.size(); i++) {
			JSONObject m = (JSONObject) self.getJSONObject(i).clone();
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -m.getIntValue("daysago"));
			String[] hm = m.getString("time").split(":");
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
			c.set(Calendar.SECOND, 0);
			m.remove("daysago");
			m.remove("time");
			m.put("meterdate", format(c.getTime(), "yyyy-MM-dd HH:mm:ss"));
			u.measurements.add(m);
		}
	}

	private static void addAll(List<JSONObject> to, JSONArray from) {
		for (int i = 0; from != null && i < from.size(); i++) {
			to.add(from.getJSONObject(i));
		}
	}

	/** HOST_TF_SERVICE 的健康档案接口，平台格式 */
	Reply handle(Request r) {
		switch (r.path) {
		case "GetEHRHEALTHRECORDByNewSN":
			return getRecord(r);
		case "AddEHRHEALTHRECORD":
			return saveRecord(r, true);
		case "UpdateEHRHEALTHRECORD":
			return saveRecord(r, false);
		case "GetLabRecordInfo":
			return getCheckRecords(r);
		case "GetOneLabRecordInfo":
			return getOneCheckRecord(r);
		case "AddCheckPointRecord":
			return addCheckRecord(r);
		case "GetDiseaseRecordInfo":
			return getDiseaseRecords(r);
		case "AddDiseaseRecordInfo":
			return addDiseaseRecord(r);
		default:
			return null;
		}
	}

	// ---- 基础档案 ----

	/** BasisRecordMainActivity：本人的基础档案；还没建档时只有账户上的身份信息，healthcardnumber 为 "" */
	private Reply getRecord(Request r) {
		User u = mServer.state.findBySn(r.paramAnyCase("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONObject data = new JSONObject(true);
		if (u.healthRecord != null) {
			data.putAll(u.healthRecord);
		} else {
			data.put("name", u.realname);
			data.put("sex", u.sex);
			data.put("cardtype", u.idcard.length() > 0 ? "01" : "");
			data.put("cardnumber", u.idcard);
			data.put("mobile", u.mobile);
			data.put("healthcardnumber", "");
		}
		return Reply.platform(data);
	}

	/** 建档(add)或修改(update)：必填项齐全、出生日期有效；居住地区只送来区县代码，按行政区划代码补全 省;市;区县 */
	private Reply saveRecord(Request r, boolean add) {
		User u = mServer.state.findBySn(r.param("sn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		if (!signedIn(u, r.param("token"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		if (add && u.healthRecord != null) {
			return Reply.platformFail("您已建立健康档案");
		}
		if (!add && u.healthRecord == null) {
			return Reply.platformFail("您还没有建立健康档案");
		}
		for (String[] f : REQUIRED) {
			if (r.param(f[0]).length() == 0) {
				return Reply.platformFail(f[1] + "不能为空");
			}
		}
		Date birth = parse(r.param("birth"), "yyyy-MM-dd");
		if (birth == null || birth.after(new Date())) {
			return Reply.platformFail("出生日期不正确");
		}
		String county = r.param("dwell");
		if (!county.matches("\\d{6}") || county.endsWith("00")) {
			return Reply.platformFail("请选择到区县");
		}
		JSONObject rec = new JSONObject(true);
		for (String f : RECORD_FIELDS) {
			rec.put(f, r.param(f));
		}
		rec.put("dwell", county.substring(0, 2) + "0000;" + county.substring(0, 4) + "00;" + county);
		rec.put("healthcardnumber", add ? "EHR" + u.sn : u.healthRecord.getString("healthcardnumber"));
		u.healthRecord = rec;
		JSONObject data = new JSONObject();
		data.put("healthcardnumber", rec.getString("healthcardnumber"));
		return Reply.platform(data);
	}

	// ---- 检查、检验记录 ----

	/** CheckRecordMainActivity：本人的检查(labtype "0")和检验("1")记录，新的在前 */
	private Reply getCheckRecords(Request r) {
		User u = mServer.state.findBySn(r.paramAnyCase("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : TfService.sorted(u.checkRecords, "checktime", true)) {
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("labtype", c.getString("labtype"));
			o.put("checksite", c.getString("checksite"));
			o.put("checktime", c.getString("checktime"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** CheckRecordInfoActivity 查看：一条记录，每张图片一行(没有图片时一行)，科室给名称，img 是 HOST_ADDRESS 下的路径 */
	private Reply getOneCheckRecord(Request r) {
		JSONObject c = null;
		for (User u : mServer.state.users) {
			for (JSONObject o : u.checkRecords) {
				if (o.getString("id").equals(r.param("id")) && o.getString("labtype").equals(r.param("labtype"))) {
					c = o;
				}
			}
		}
		if (c == null) {
			return Reply.platformFail("没有该记录");
		}
		String dept = DEPTS.get(c.getString("checkdept"));
		List<String> imgs = strings(c.getJSONArray("imgs"));
		if (imgs.isEmpty()) {
			imgs.add("");
		}
		JSONArray data = new JSONArray();
		for (String img : imgs) {
			JSONObject o = new JSONObject(true);
			o.put("checksite", c.getString("checksite"));
			o.put("checktime", c.getString("checktime"));
			o.put("checknodulus", c.getString("checknodulus"));
			o.put("checkdept", dept == null ? "" : dept);
			o.put("img", img.length() == 0 ? "" : FILES + img);
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** CheckRecordInfoActivity 添加：multipart 的 token、jsonItem、jsonFiles 与图片 map1..map5 */
	private Reply addCheckRecord(Request r) {
		Multipart form = Multipart.parse(r);
		if (form == null) {
			return Reply.platformFail("请求格式不正确");
		}
		JSONObject item = json(form.text("jsonItem"));
		if (item == null) {
			return Reply.platformFail("缺少记录内容");
		}
		User u = mServer.state.findBySn(item.getString("sendersn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		if (!signedIn(u, tokenOf(form))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String type = str(item, "checktype");
		if (!type.equals("0") && !type.equals("1")) {
			return Reply.platformFail("记录类别不正确");
		}
		String name = type.equals("0") ? "检查" : "检验";
		if (str(item, "checksite").length() == 0) {
			return Reply.platformFail("请填写" + name + "名称");
		}
		if (type.equals("0") && !DEPTS.containsKey(str(item, "checkdept"))) {
			return Reply.platformFail("请选择检查科室");
		}
		Date time = parse(str(item, "checktime"), "yyyy-MM-dd");
		if (time == null || time.after(new Date())) {
			return Reply.platformFail(name + "时间不正确");
		}
		if (str(item, "checknodulus").length() == 0) {
			return Reply.platformFail("请填写" + name + "小结");
		}
		int id = 0;
		for (User each : mServer.state.users) {
			for (JSONObject o : each.checkRecords) {
				id = Math.max(id, Integer.parseInt(o.getString("id")));
			}
		}
		id++;
		List<String> imgs = storeFiles(u, form, "lab" + id + "_");
		if (imgs == null) {
			return Reply.platformFail("图片与图片列表不符");
		}
		JSONObject c = new JSONObject(true);
		c.put("id", String.valueOf(id));
		c.put("labtype", type);
		c.put("checksite", str(item, "checksite"));
		c.put("checkdept", type.equals("0") ? str(item, "checkdept") : "");
		c.put("checktime", format(time, "yyyy-MM-dd HH:mm:ss"));
		c.put("checknodulus", str(item, "checknodulus"));
		c.put("imgs", imgs);
		u.checkRecords.add(c);
		JSONObject data = new JSONObject();
		data.put("id", c.getString("id"));
		return Reply.platform(data);
	}

	// ---- 病史 ----

	/** DieaseHealthRecordActivoty：本人的病史，diseasetype "0" 现病史 "6" 既往史 "5" 过敏史 "1" 手术史 */
	private Reply getDiseaseRecords(Request r) {
		User u = mServer.state.findBySn(r.param("sendersn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject d : u.diseaseRecords) {
			JSONObject o = new JSONObject(true);
			o.put("diseasetype", d.getString("diseasetype"));
			o.put("diseasename", d.getString("diseasename"));
			o.put("diseasedescription", str(d, "diseasedescription"));
			o.put("diseasetime", str(d, "diseasetime"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** DieaseRecordIllnessActivity、DieaseRecordIntroAddActivity：multipart 添加一条病史(现病史可带图片) */
	private Reply addDiseaseRecord(Request r) {
		Multipart form = Multipart.parse(r);
		if (form == null) {
			return Reply.platformFail("请求格式不正确");
		}
		JSONObject item = json(form.text("jsonItem"));
		if (item == null) {
			return Reply.platformFail("缺少病史内容");
		}
		User u = mServer.state.findBySn(item.getString("sendersn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		if (!signedIn(u, tokenOf(form))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String type = str(item, "diseasetype");
		if (!type.equals("0") && !type.equals("6") && !type.equals("5") && !type.equals("1")) {
			return Reply.platformFail("病史类别不正确");
		}
		if (str(item, "diseasename").length() == 0) {
			return Reply.platformFail("名称不能为空");
		}
		String time = str(item, "diseasetime");
		if (time.length() > 0) {
			Date d = parse(time, "yyyy-MM-dd");
			if (d == null || d.after(new Date())) {
				return Reply.platformFail("时间不正确");
			}
		}
		List<String> imgs = storeFiles(u, form, "disease" + u.sn + "_" + (u.diseaseRecords.size() + 1) + "_");
		if (imgs == null) {
			return Reply.platformFail("图片与图片列表不符");
		}
		JSONObject d = new JSONObject(true);
		d.put("diseasetype", type);
		d.put("diseasename", str(item, "diseasename"));
		d.put("diseasedescription", str(item, "diseasedescription"));
		d.put("diseasetime", time);
		d.put("imgs", imgs);
		u.diseaseRecords.add(d);
		return Reply.platform(new JSONObject());
	}

	// ---- 上传的图片 ----

	/** jsonFiles 列出的每张图片须有同名的文件部分；存到用户名下，返回新文件名，对不上时为 null */
	private static List<String> storeFiles(User u, Multipart form, String prefix) {
		JSONArray list;
		try {
			list = JSON.parseArray(form.text("jsonFiles").length() == 0 ? "[]" : form.text("jsonFiles"));
		} catch (JSONException e) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			String name = str(list.getJSONObject(i), "name");
			name = name.substring(name.lastIndexOf('/') + 1);
			byte[] content = form.file(name);
			if (content == null || content.length == 0) {
				return null;
			}
			String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
			String stored = prefix + (i + 1) + ext;
			u.files.put(stored, content);
			names.add(stored);
		}
		if (names.size() != form.fileCount()) {
			return null;
		}
		return names;
	}

	/** /wcf/ehrfiles/<文件名>：上传的图片原样返回；种子记录里没有内容的图片画一张 */
	Reply file(Request r) {
		String name = r.path.substring(FILES.length());
		for (User u : mServer.state.users) {
			byte[] content = u.files.get(name);
			if (content != null) {
				return new Reply(200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", content);
			}
		}
		for (User u : mServer.state.users) {
			for (JSONObject c : u.checkRecords) {
				if (strings(c.getJSONArray("imgs")).contains(name)) {
					return Reply.png(Png.draw(name, 120, 160));
				}
			}
		}
		return null;
	}

	// ---- 自测数据 ----

	/** CCBUSINESS si/selfhealth/<种类>：带 meterdate 为记一条测量，否则为一个周期内的测量(新的在前)；lastdata 为各项最近一次 */
	Reply selfHealth(Request r) {
		String kind = r.path.substring("si/selfhealth/".length());
		User u = mServer.state.findBySn(r.param("logicid"));
		if (u == null) {
			return Ccbusiness.fail("用户不存在");
		}
		if (kind.equals("lastdata")) {
			return lastData(u);
		}
		String[] k = kind(kind);
		if (k == null) {
			return null;
		}
		if (r.params.containsKey("meterdate")) {
			return addMeasurement(u, k, r);
		}
		Calendar from = Calendar.getInstance();
		String cycle = r.param("cycle");
		if (cycle.equals("week")) {
			from.add(Calendar.DAY_OF_MONTH, -7);
		} else if (cycle.equals("month")) {
			from.add(Calendar.MONTH, -1);
		} else if (cycle.equals("year")) {
			from.add(Calendar.YEAR, -1);
		} else {
			return Ccbusiness.fail("不支持的周期：" + cycle);
		}
		String since = format(from.getTime(), "yyyy-MM-dd HH:mm:ss");
		JSONArray list = new JSONArray();
		for (JSONObject m : TfService.sorted(u.measurements, "meterdate", true)) {
			if (m.getString("kind").equals(k[0]) && m.getString("meterdate").compareTo(since) >= 0) {
				JSONObject o = (JSONObject) m.clone();
				o.remove("kind");
				list.add(o);
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put(k[1], list);
		return Reply.raw(o);
	}

	private Reply addMeasurement(User u, String[] k, Request r) {
		Date meterdate = parse(r.param("meterdate"), "yyyy-MM-dd HH:mm:ss");
		// 允许一分钟的钟差
		if (meterdate == null || meterdate.getTime() > System.currentTimeMillis() + 60000) {
			return Ccbusiness.fail("测量时间不正确");
		}
		JSONObject m = new JSONObject(true);
		m.put("kind", k[0]);
		m.put("meterdate", format(meterdate, "yyyy-MM-dd HH:mm:ss"));
		String error = putValue(m, k[2], k[3], k[4], k[5].equals("int"), r.param(k[2]));
		if (error == null && k[0].equals("bp")) {
			error = putValue(m, "dbp", "舒张压", "300", true, r.param("dbp"));
			if (error == null && m.getIntValue("dbp") >= m.getIntValue("sbp")) {
				error = "收缩压应高于舒张压";
			}
		}
		if (error == null && k[0].equals("bg")) {
			String clzt = r.param("clzt");
			if (!clzt.equals("Pre Meal") && !clzt.equals("Post Meal") && !clzt.equals("Fasting")) {
				error = "请选择测量时段";
			}
			m.put("clzt", clzt);
		}
		if (error != null) {
			return Ccbusiness.fail(error);
		}
		u.measurements.add(m);
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("msg", "");
		return Reply.raw(o);
	}

	/** 数值须是不大于上限的正数，整数项须是整数；不合格时返回提示 */
	private static String putValue(JSONObject m, String key, String name, String max, boolean integer, String text) {
		if (text.length() == 0) {
			return "请填写" + name;
		}
		if (!text.matches(integer ? "\\d+" : "\\d+(\\.\\d+)?")) {
			return integer ? name + "须为整数" : "请填写正确的" + name;
		}
		BigDecimal v = new BigDecimal(text);
		if (v.signum() <= 0 || v.compareTo(new BigDecimal(max)) > 0) {
			return name + "应在0到" + max + "之间";
		}
		m.put(key, integer ? (Object) Integer.valueOf(v.intValue()) : v);
		return null;
	}

	/** SelfHealthMonitoringActivity：各项最近一次的测量，没有的项不给 */
	private static Reply lastData(User u) {
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		String[][] keys = { { "bp", "sbp", "sbp" }, { "bp", "dbp", "dbp" }, { "height", "height", "height" },
				{ "bg", "bg", "dg" }, { "bw", "weight", "weight" }, { "tape", "tapes", "tapes" },
				{ "ecg", "heartrate", "heartrate" } };
		List<JSONObject> newest = TfService.sorted(u.measurements, "meterdate", true);
		for (String[] key : keys) {
			for (JSONObject m : newest) {
				if (m.getString("kind").equals(key[0])) {
					o.put(key[2], m.getString(key[1]));
					break;
				}
			}
		}
		return Reply.raw(o);
	}

	private static String[] kind(String kind) {
		for (String[] k : KINDS) {
			if (k[0].equals(kind)) {
				return k;
			}
		}
		return null;
	}

	// ---- 小工具 ----

	/** 当前登录的 token */
	private static boolean signedIn(User u, String token) {
		return u.token.length() > 0 && u.token.equals(token);
	}

	/** multipart 上传的 token 是 {"value": token} */
	private static String tokenOf(Multipart form) {
		JSONObject t = json(form.text("token"));
		return t == null ? "" : str(t, "value");
	}

	private static JSONObject json(String text) {
		try {
			return text.length() == 0 ? null : JSON.parseObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	private static List<String> strings(JSONArray a) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getString(i));
		}
		return out;
	}

	private static Date parse(String text, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		try {
			return text.length() == pattern.length() ? f.parse(text) : null;
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** multipart/form-data 的正文：文本字段与文件(按文件名) */
	static class Multipart {

		private final Map<String, String> mTexts = new LinkedHashMap<String, String>();
		private final Map<String, byte[]> mFiles = new LinkedHashMap<String, byte[]>();

		String text(String name) {
			String v = mTexts.get(name);
			return v == null ? "" : v;
		}

		byte[] file(String filename) {
			return mFiles.get(filename);
		}

		int fileCount() {
			return mFiles.size();
		}

		/** 不是 multipart 或找不到分隔符时为 null */
		static Multipart parse(Request r) {
			int b = r.contentType.indexOf("boundary=");
			if (!r.contentType.toLowerCase().startsWith("multipart/form-data") || b < 0) {
				return null;
			}
			String boundary = r.contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] body = r.body;
			Multipart form = new Multipart();
			int pos = indexOf(body, delimiter, 0);
			if (pos < 0) {
				return null;
			}
			while (true) {
				int start = pos + delimiter.length;
				// 结尾的 "--"
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					return form;
				}
				start += 2; // CRLF
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, delimiter, start);
				if (headerEnd < 0 || next < 0) {
					return null;
				}
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				// 内容到下一个分隔符前的 CRLF 为止
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				content.write(body, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
				String name = attribute(headers, "name");
				String filename = attribute(headers, "filename");
				if (filename != null) {
					form.mFiles.put(filename, content.toByteArray());
				} else if (name != null) {
					form.mTexts.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
				}
				pos = next;
			}
		}

		private static String attribute(String headers, String key) {
			String marker = " " + key + "=\"";
			int i = headers.indexOf(marker);
			if (i < 0) {
				marker = ";" + key + "=\"";
				i = headers.indexOf(marker);
			}
			if (i < 0) {
				return null;
			}
			int end = headers.indexOf('"', i + marker.length());
			return end < 0 ? null : headers.substring(i + marker.length(), end);
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = from; i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
