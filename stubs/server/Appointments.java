// Server stand-in: booking (departments, doctors, slots, reservations, cancelling) on HOST_TF_HOSPITAL, and the booking search and medical cards on HOST_TF_SERVICE.
package server;

import static server.Seed.intOf;
import static server.Seed.str;

import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 号源：种子 slots 是每周的出诊(weekday 1 周一 … 7 周日)，从明天起 DAYS 天内的每次出诊按 count 个号把时段均分，
 * 每个号一个 numSourceId(slotid-yyyyMMdd-序号)。某个号被预约(用户的预约记录 cancelflag 为 "1" 或 "2")即不再可约，
 * 取消后又可约；所以余号数由用户保存的预约算出。
 * 加密参数是 CryptoTools.encode(字面量 + 值)，字面量按各调用方发的(多数 "taivexapp"，科室 "SALT_PLACEHOLDER"，
 * 号源 "exampleapp"，两个预约片段 "APP_KEY_PLACEHOLDER"/"YOUR_SECRET_PREFIX")，这里取字面量后面的值。
 */
public class Appointments {

	static final int DAYS = 7;

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SLASH_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
	private static final DateTimeFormatter SHORT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private static final SecureRandom RANDOM = new SecureRandom();

	private final StandInServer mServer;

	Appointments(StandInServer server) {
		mServer = server;
	}

	Reply handle(Request r) {
		switch (r.path) {
		case "GetDeptL1ByHospitalIdSS":
			return deptL1(r);
		case "GetDeptL2SS":
			return deptL2(r);
		case "FindDoctorSS":
			return findDoctor(open(r, "FindDoctor", "taivexapp"), true);
		case "FindDoctor":
			return findDoctor(r.param("FindDoctor"), false);
		case "GetDoctorResourceTemplatesSSNew":
			return templates(r);
		case "ReservationInfoSS":
			return reserve(r);
		case "GetUserReservation":
			return userReservation(r);
		case "GetUserReservationCanCancelSSNew":
			return userReservationSS(r, "APP_KEY_PLACEHOLDER", true);
		case "GetUserReservationCanceledSSNew":
			return userReservationSS(r, "YOUR_SECRET_PREFIX", false);
		case "CancelReserve":
			return cancelReserve(r);
		case "CancelReserveSSNew":
			return cancelReserveSS(r);
		case "SearchAppointmentInfoSS":
			return search(r);
		case "GetMedicalCardYLNew":
			return medicalCards(r);
		case "GetMedicalCardHospitalList":
			return cardHospitals();
		case "AddMedicalCardIdCard":
			return addMedicalCard(r);
		default:
			return null;
		}
	}

	/** 加密参数：解开后去掉调用方放在前面的字面量；没有、解不开或字面量不对时为 null */
	static String open(Request r, String name, String... literals) {
		String value = r.param(name);
		if (value.length() == 0) {
			return null;
		}
		String text;
		try {
			text = CryptoTools.getIntance().decode(value);
		} catch (GeneralSecurityException e) {
			return null;
		}
		for (String literal : literals) {
			if (text.startsWith(literal)) {
				return text.substring(literal.length());
			}
		}
		return null;
	}

	private static JSONObject parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return JSON.parseObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/** list 的第 pageindex 页(从 1 起) */
	private static <T> List<T> page(List<T> list, int pageindex, int pagesize) {
		int from = Math.max(0, (pageindex - 1) * pagesize);
		if (pagesize <= 0 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return list.subList(from, Math.min(list.size(), from + pagesize));
	}

	// ---------------------------------------------------------------- 科室、医生

	private JSONObject dept(String deptid) {
		return mServer.seed.find("departments", "deptid", deptid);
	}

	/** AppointmentSelectDeptActivity：医院的一级科室 {deptid, deptname} */
	private Reply deptL1(Request r) {
		String hospitalid = open(r, "HospitalID", "SALT_PLACEHOLDER");
		if (hospitalid == null) {
			return Reply.platformSSFail("参数错误");
		}
		if (mServer.seed.hospital(hospitalid) == null) {
			return Reply.platformSSFail("没有该医院");
		}
		JSONArray data = new JSONArray();
		for (JSONObject d : mServer.seed.filter("departments", "hospitalid", hospitalid)) {
			if (str(d, "parentid").length() == 0) {
				JSONObject o = new JSONObject(true);
				o.put("deptid", d.getString("deptid"));
				o.put("deptname", d.getString("deptname"));
				data.add(o);
			}
		}
		return Reply.platformSS(data);
	}

	/** AppointmentSelectDeptActivity：一级科室下的二级科室 {deptid, deptname} */
	private Reply deptL2(Request r) {
		String hospitalid = open(r, "hospitalId", "SALT_PLACEHOLDER");
		String deptL1Id = open(r, "deptL1Id", "SALT_PLACEHOLDER");
		if (hospitalid == null || deptL1Id == null) {
			return Reply.platformSSFail("参数错误");
		}
		JSONArray data = new JSONArray();
		for (JSONObject d : mServer.seed.filter("departments", "parentid", deptL1Id)) {
			if (hospitalid.equals(d.getString("hospitalid"))) {
				JSONObject o = new JSONObject(true);
				o.put("deptid", d.getString("deptid"));
				o.put("deptname", d.getString("deptname"));
				data.add(o);
			}
		}
		return Reply.platformSS(data);
	}

	/**
	 * AppointmentSelectDoctorActivity：科室的医生，第一页加密(FindDoctorSS)，以后各页明文(FindDoctor)；
	 * available 为 "1" 时 DAYS 天内还有号。
	 */
	private Reply findDoctor(String text, boolean encrypted) {
		JSONObject q = parse(text);
		if (q == null) {
			return encrypted ? Reply.platformSSFail("参数错误") : Reply.platformFail("参数错误");
		}
		String hospitalid = str(q, "hospitalid");
		String deptl1 = str(q, "deptl1code");
		String deptl2 = str(q, "deptl2name");
		String keys = str(q, "keys");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject doc : mServer.seed.filter("doctors", "hospitalid", hospitalid)) {
			JSONObject d = dept(doc.getString("deptid"));
			if (d == null || !deptl2.equals(d.getString("deptname"))
					|| (deptl1.length() > 0 && !deptl1.equals(d.getString("parentid")))
					|| !doc.getString("name").contains(keys)) {
				continue;
			}
			JSONObject o = new JSONObject(true);
			o.put("doctorId", doc.getString("doctorid"));
			o.put("name", doc.getString("name"));
			o.put("professionalGrade", doc.getString("professionalgrade"));
			o.put("workTime", doc.getString("worktime"));
			o.put("description", doc.getString("description"));
			o.put("available", freeNumbers(doc.getString("doctorid")) > 0 ? "1" : "0");
			found.add(o);
		}
		JSONArray data = new JSONArray(new ArrayList<Object>(page(found, intOf(str(q, "pageindex"), 1),
				intOf(str(q, "pagesize"), 10))));
		return encrypted ? Reply.platformSS(data) : Reply.platform(data);
	}

	// ---------------------------------------------------------------- 号源

	/** 已被预约(没取消)的号 */
	private Set<String> takenNumbers() {
		Set<String> taken = new HashSet<String>();
		for (User u : mServer.state.users) {
			for (JSONObject a : u.appointments) {
				String id = a.getString("numsourceid");
				if (id != null && !"0".equals(a.getString("cancelflag"))) {
					taken.add(id);
				}
			}
		}
		return taken;
	}

	/** 医生从明天起 DAYS 天内的各次出诊：{slot, date} */
	private List<Object[]> sessions(String doctorid) {
		List<Object[]> out = new ArrayList<Object[]>();
		LocalDate today = LocalDate.now();
		for (int i = 1; i <= DAYS; i++) {
			LocalDate day = today.plusDays(i);
			for (JSONObject slot : mServer.seed.filter("slots", "doctorid", doctorid)) {
				if (slot.getIntValue("weekday") == day.getDayOfWeek().getValue()) {
					out.add(new Object[] { slot, day });
				}
			}
		}
		return out;
	}

	/** 一次出诊的全部号：时段按号数均分 {numSourceId, number, startTime, endTime} */
	private static List<JSONObject> numbers(JSONObject slot, LocalDate day) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		LocalDateTime start = day.atTime(LocalTime.parse(slot.getString("timestart")));
		LocalDateTime end = day.atTime(LocalTime.parse(slot.getString("timeend")));
		int count = slot.getIntValue("count");
		long minutes = count <= 0 ? 0 : java.time.Duration.between(start, end).toMinutes() / count;
		for (int i = 0; i < count; i++) {
			JSONObject n = new JSONObject(true);
			n.put("numSourceId", slot.getString("slotid") + "-" + day.format(DAY_ID) + "-" + String.format("%02d", i + 1));
			n.put("number", String.valueOf(i + 1));
			n.put("startTime", start.plusMinutes(minutes * i).format(TIME));
			n.put("endTime", start.plusMinutes(minutes * (i + 1)).format(TIME));
			out.add(n);
		}
		return out;
	}

	private int freeNumbers(String doctorid) {
		Set<String> taken = takenNumbers();
		int free = 0;
		for (Object[] s : sessions(doctorid)) {
			for (JSONObject n : numbers((JSONObject) s[0], (LocalDate) s[1])) {
				if (!taken.contains(n.getString("numSourceId"))) {
					free++;
				}
			}
		}
		return free;
	}

	private static String visitLevelCode(String visitlevel) {
		switch (visitlevel) {
		case "普通门诊":
			return "01";
		case "专家门诊":
			return "02";
		case "名中医门诊":
			return "03";
		default:
			return "00";
		}
	}

	/** 一次出诊的号源模板，querytimeList 只有还没被约的号 */
	private JSONObject template(JSONObject slot, LocalDate day, Set<String> taken) {
		JSONObject doc = mServer.seed.find("doctors", "doctorid", slot.getString("doctorid"));
		JSONObject h = mServer.seed.hospital(doc.getString("hospitalid"));
		JSONObject d = dept(doc.getString("deptid"));
		JSONObject o = new JSONObject(true);
		o.put("templateid", slot.getString("slotid") + "-" + day.format(DAY_ID));
		o.put("registerfee", slot.getString("registerfee") + "元");
		o.put("visitlevel", slot.getString("visitlevel"));
		o.put("visitlevelcode", visitLevelCode(slot.getString("visitlevel")));
		o.put("timerange", slot.getString("timestart").compareTo("12:00") < 0 ? "上午" : "下午");
		JSONObject hospital = new JSONObject(true);
		hospital.put("hospitalid", h.getString("hospitalid"));
		hospital.put("hospitalname", h.getString("hospitalname"));
		o.put("hospital", hospital);
		JSONObject doctor = new JSONObject(true);
		doctor.put("doctorid", doc.getString("doctorid"));
		doctor.put("name", doc.getString("name"));
		o.put("doctor", doctor);
		JSONObject deptl2 = new JSONObject(true);
		deptl2.put("deptcode", d.getString("deptid"));
		deptl2.put("deptname", d.getString("deptname"));
		o.put("deptl2", deptl2);
		JSONArray times = new JSONArray();
		for (JSONObject n : numbers(slot, day)) {
			if (!taken.contains(n.getString("numSourceId"))) {
				times.add(n);
			}
		}
		o.put("querytimeList", times);
		return o;
	}

	/** AppointmentSelectTimeActivity：医生 DAYS 天内还有号的出诊，晚的在前(页面倒过来显示) */
	private Reply templates(Request r) {
		JSONObject q = parse(open(r, "DoctorResource", "exampleapp"));
		if (q == null) {
			return Reply.platformSSFail("参数错误");
		}
		JSONObject doc = mServer.seed.find("doctors", "doctorid", str(q, "doctorid"));
		if (doc == null || !doc.getString("hospitalid").equals(str(q, "hospitalid"))) {
			return Reply.platformSSFail("没有该医生的排班");
		}
		Set<String> taken = takenNumbers();
		JSONArray data = new JSONArray();
		List<Object[]> sessions = sessions(doc.getString("doctorid"));
		Collections.reverse(sessions);
		for (Object[] s : sessions) {
			JSONObject t = template((JSONObject) s[0], (LocalDate) s[1], taken);
			if (!t.getJSONArray("querytimeList").isEmpty()) {
				data.add(t);
			}
		}
		return Reply.platformSS(data);
	}

	/** 号源 id 对应的号 {slot, date, number}；不是 DAYS 天内的号时为 null */
	private Object[] findNumber(String numSourceId) {
		for (JSONObject slot : mServer.seed.list("slots")) {
			if (numSourceId.startsWith(slot.getString("slotid") + "-")) {
				for (Object[] s : sessions(slot.getString("doctorid"))) {
					if (s[0] == slot) {
						for (JSONObject n : numbers(slot, (LocalDate) s[1])) {
							if (n.getString("numSourceId").equals(numSourceId)) {
								return new Object[] { slot, s[1], n };
							}
						}
					}
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 预约

	private User byToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		for (User u : mServer.state.users) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	private int appointmentCount() {
		int n = 0;
		for (User u : mServer.state.users) {
			n += u.appointments.size();
		}
		return n;
	}

	/** AppointmentSelectInformationActivity：预约一个号；号已被约时失败 */
	private Reply reserve(Request r) {
		User u = byToken(open(r, "token", "taivexapp"));
		if (u == null) {
			return Reply.platformSSFail("登录已失效，请重新登录");
		}
		JSONObject info = parse(open(r, "ReserveInfo", "taivexapp"));
		if (info == null) {
			return Reply.platformSSFail("参数错误");
		}
		if (u.stunumber.length() == 0 || !u.stunumber.equals(str(info, "userid"))) {
			return Reply.platformSSFail("请先完善实名信息");
		}
		if (str(info, "username").length() == 0) {
			return Reply.platformSSFail("请选择就诊人");
		}
		Object[] number = findNumber(str(info, "numSourceId"));
		if (number == null) {
			return Reply.platformSSFail("该号源不存在或已停诊");
		}
		JSONObject slot = (JSONObject) number[0];
		LocalDate day = (LocalDate) number[1];
		JSONObject n = (JSONObject) number[2];
		String templateid = slot.getString("slotid") + "-" + day.format(DAY_ID);
		if (!slot.getString("doctorid").equals(str(info, "hosDoctCode")) || !templateid.equals(str(info, "resourcetemplateid"))) {
			return Reply.platformSSFail("号源与医生不符");
		}
		if (takenNumbers().contains(n.getString("numSourceId"))) {
			return Reply.platformSSFail("该号源已被预约，请选择其他时段");
		}
		JSONObject doc = mServer.seed.find("doctors", "doctorid", slot.getString("doctorid"));
		JSONObject a = new JSONObject(true);
		a.put("id", String.format("A%04d", appointmentCount() + 1));
		a.put("hospitalid", doc.getString("hospitalid"));
		a.put("deptid", doc.getString("deptid"));
		a.put("doctorid", doc.getString("doctorid"));
		a.put("scheduledate", day.format(DAY));
		a.put("cancelflag", "1");
		a.put("appraiseflag", "1");
		a.put("numsourceid", n.getString("numSourceId"));
		a.put("templateid", templateid);
		a.put("timestart", n.getString("startTime"));
		a.put("timeend", n.getString("endTime"));
		a.put("username", str(info, "username"));
		a.put("idcard", str(info, "identitycardno"));
		a.put("medicinecardno", str(info, "medicinecardno"));
		a.put("medicinecardtype", str(info, "medicinecardtype"));
		a.put("memberid", str(info, "memberid"));
		a.put("visitlevel", slot.getString("visitlevel"));
		a.put("visitcost", slot.getString("registerfee"));
		a.put("orderid", "YY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + a.getString("id").substring(1));
		// The pickup password is six random digits made here and stored only with the user's
		// appointment. No hospital system issues it or checks it.
		a.put("takepassword", String.format("%06d", RANDOM.nextInt(1000000)));
		a.put("submittime", State.now());
		u.appointments.add(a);
		JSONObject data = new JSONObject(true);
		data.put("id", a.getString("id"));
		data.put("orderid", a.getString("orderid"));
		data.put("takepassword", a.getString("takepassword"));
		return Reply.platformSS(data);
	}

	private static LocalDateTime startOf(JSONObject a) {
		String t = a.getString("timestart");
		if (t != null && t.length() > 0) {
			return LocalDateTime.parse(t, TIME);
		}
		return LocalDate.parse(a.getString("scheduledate"), DAY).atStartOfDay();
	}

	private static LocalDateTime endOf(JSONObject a) {
		String t = a.getString("timeend");
		return t != null && t.length() > 0 ? LocalDateTime.parse(t, TIME) : startOf(a);
	}

	/** 用户的预约，新的在前 */
	private static List<JSONObject> newestFirst(User u) {
		List<JSONObject> list = new ArrayList<JSONObject>(u.appointments);
		Collections.sort(list, (x, y) -> startOf(y).compareTo(startOf(x)));
		return list;
	}

	private static boolean cancellable(JSONObject a) {
		return "1".equals(a.getString("cancelflag")) && startOf(a).isAfter(LocalDateTime.now());
	}

	private User byStuNumber(String stunumber) {
		for (User u : mServer.state.users) {
			if (u.stunumber.length() > 0 && u.stunumber.equals(stunumber)) {
				return u;
			}
		}
		return null;
	}

	/** AppointmentCenterActivity：data.reservations，号源模板带时段与医院、科室、医生 */
	private Reply userReservation(Request r) {
		JSONObject q = parse(r.param("UserReservation"));
		User u = byStuNumber(str(q, "userid"));
		if (u == null) {
			return Reply.platformFail("请先完善实名信息");
		}
		JSONArray list = new JSONArray();
		for (JSONObject a : page(newestFirst(u), intOf(str(q, "pageindex"), 1), intOf(str(q, "pagesize"), 20))) {
			JSONObject doc = mServer.seed.find("doctors", "doctorid", a.getString("doctorid"));
			JSONObject h = mServer.seed.hospital(a.getString("hospitalid"));
			JSONObject hospital = new JSONObject(true);
			hospital.put("hospitalId", a.getString("hospitalid"));
			hospital.put("hospitalName", str(h, "hospitalname"));
			JSONObject deptl2 = new JSONObject(true);
			deptl2.put("deptname", str(dept(a.getString("deptid")), "deptname"));
			JSONObject doctor = new JSONObject(true);
			doctor.put("doctorName", str(doc, "name"));
			JSONObject template = new JSONObject(true);
			template.put("timestart", startOf(a).format(SLASH_TIME));
			template.put("timeend", endOf(a).format(SLASH_TIME));
			template.put("hospital", hospital);
			template.put("deptl2", deptl2);
			template.put("doctor", doctor);
			JSONObject o = new JSONObject(true);
			o.put("id", a.getString("id"));
			o.put("resourceid", str(a, "numsourceid"));
			o.put("username", a.containsKey("username") ? a.getString("username") : u.realname);
			o.put("medicinecardno", str(a, "medicinecardno"));
			o.put("cancellable", String.valueOf(cancellable(a)));
			o.put("resourcetemplate", template);
			list.add(o);
		}
		JSONObject data = new JSONObject();
		data.put("reservations", list);
		return Reply.platform(data);
	}

	/** 两个预约片段：可取消的(cancelflag "1")，或其余的(已取消、已就诊、停诊) */
	private Reply userReservationSS(Request r, String literal, boolean canCancel) {
		JSONObject q = parse(open(r, "UserReservation", literal));
		if (q == null) {
			return Reply.platformSSFail("参数错误");
		}
		User u = byStuNumber(str(q, "userid"));
		if (u == null) {
			return Reply.platformSSFail("请先完善实名信息");
		}
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject a : newestFirst(u)) {
			if ("1".equals(a.getString("cancelflag")) == canCancel) {
				chosen.add(a);
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject a : page(chosen, intOf(str(q, "pageindex"), 1), intOf(str(q, "pagesize"), 20))) {
			JSONObject doc = mServer.seed.find("doctors", "doctorid", a.getString("doctorid"));
			JSONObject o = new JSONObject(true);
			o.put("id", a.getString("id"));
			o.put("username", a.containsKey("username") ? a.getString("username") : u.realname);
			o.put("hospitalid", a.getString("hospitalid"));
			o.put("hospitalname", str(mServer.seed.hospital(a.getString("hospitalid")), "hospitalname"));
			o.put("deptname", str(dept(a.getString("deptid")), "deptname"));
			o.put("doctorname", str(doc, "name"));
			o.put("scheduledate", startOf(a).format(SHORT_TIME));
			o.put("medicinecardno", str(a, "medicinecardno"));
			o.put("cancelflag", a.getString("cancelflag"));
			o.put("appraiseflag", a.getString("appraiseflag"));
			o.put("resourceid", str(a, "numsourceid"));
			o.put("orderid", str(a, "orderid"));
			o.put("takepassword", str(a, "takepassword"));
			data.add(o);
		}
		return Reply.platformSS(data);
	}

	/** 取消：只有已预约、还没到时间的能取消；号随之放回 */
	private static String cancel(JSONObject a) {
		if (!"1".equals(a.getString("cancelflag"))) {
			return "该预约不能取消";
		}
		if (!startOf(a).isAfter(LocalDateTime.now())) {
			return "已过就诊时间，不能取消";
		}
		a.put("cancelflag", "0");
		a.put("canceltime", State.now());
		return null;
	}

	/** AppointmentCenterActivity：按号源 id 取消 */
	private Reply cancelReserve(Request r) {
		User u = byToken(r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject q = parse(r.param("UserCancelReserve"));
		String resourceid = str(q, "resourceid");
		for (JSONObject a : u.appointments) {
			if (resourceid.length() > 0 && resourceid.equals(a.getString("numsourceid")) && "1".equals(a.getString("cancelflag"))) {
				String reason = cancel(a);
				if (reason != null) {
					return Reply.platformFail(reason);
				}
				JSONObject data = new JSONObject(true);
				data.put("id", a.getString("id"));
				data.put("resourceid", resourceid);
				return Reply.platform(data);
			}
		}
		return Reply.platformFail("没有该预约");
	}

	/** 两个预约片段：按预约 id 取消，回 data.id */
	private Reply cancelReserveSS(Request r) {
		String[] literals = { "APP_KEY_PLACEHOLDER", "YOUR_SECRET_PREFIX" };
		User u = byToken(open(r, "token", literals));
		if (u == null) {
			return Reply.platformSSFail("登录已失效，请重新登录");
		}
		JSONObject q = parse(open(r, "UserCancelReserve", literals));
		String id = str(q, "id");
		for (JSONObject a : u.appointments) {
			if (id.equals(a.getString("id"))) {
				String reason = cancel(a);
				if (reason != null) {
					return Reply.platformSSFail(reason);
				}
				JSONObject data = new JSONObject(true);
				data.put("id", id);
				return Reply.platformSS(data);
			}
		}
		return Reply.platformSSFail("没有该预约");
	}

	// ---------------------------------------------------------------- 搜索

	/** AppointmentSelectDoctorByNameActivity：按关键字找医院(0)、科室(1)、医生(2) */
	private Reply search(Request r) {
		String type = open(r, "searchtype", "taivexapp");
		String kw = open(r, "searchdata", "taivexapp");
		String pageindex = open(r, "pageindex", "taivexapp");
		String pagesize = open(r, "pagesize", "taivexapp");
		if (type == null || kw == null || kw.trim().length() == 0) {
			return Reply.platformSSFail("请输入搜索内容");
		}
		kw = kw.trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		switch (type) {
		case "0":
			for (JSONObject h : mServer.seed.list("hospitals")) {
				if (h.getString("hospitalname").contains(kw)) {
					JSONObject o = new JSONObject(true);
					o.put("hospitalcode", h.getString("hospitalid"));
					o.put("hospitalname", h.getString("hospitalname"));
					found.add(o);
				}
			}
			break;
		case "1":
			for (JSONObject d : mServer.seed.list("departments")) {
				JSONObject parent = dept(d.getString("parentid"));
				if (parent != null && (d.getString("deptname").contains(kw) || parent.getString("deptname").contains(kw))) {
					found.add(deptResult(d));
				}
			}
			break;
		case "2":
			for (JSONObject doc : mServer.seed.list("doctors")) {
				if (doc.getString("name").contains(kw)) {
					JSONObject o = deptResult(dept(doc.getString("deptid")));
					o.put("doctorcode", doc.getString("doctorid"));
					o.put("doctorname", doc.getString("name"));
					o.put("professionalgrade", doc.getString("professionalgrade"));
					o.put("worktime", doc.getString("worktime"));
					found.add(o);
				}
			}
			break;
		default:
			return Reply.platformSSFail("搜索类型错误");
		}
		JSONArray data = new JSONArray(new ArrayList<Object>(page(found, intOf(pageindex == null ? "" : pageindex, 1),
				intOf(pagesize == null ? "" : pagesize, 100))));
		return Reply.platformSS(data);
	}

	private JSONObject deptResult(JSONObject d) {
		JSONObject h = mServer.seed.hospital(d.getString("hospitalid"));
		JSONObject parent = dept(d.getString("parentid"));
		JSONObject o = new JSONObject(true);
		o.put("hospitalcode", h.getString("hospitalid"));
		o.put("hospitalname", h.getString("hospitalname"));
		o.put("dept1code", parent.getString("deptid"));
		o.put("dept1name", parent.getString("deptname"));
		o.put("dept2name", d.getString("deptname"));
		return o;
	}

	// ---------------------------------------------------------------- 就诊卡

	/** AttendanceCardManageActivity、AppointmentSelectInformationActivity 等：用户绑定的就诊卡 */
	private Reply medicalCards(Request r) {
		User u = mServer.state.findByAccount(r.paramAnyCase("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : u.medicalcards) {
			data.add(c.clone());
		}
		return Reply.platform(data);
	}

	/** AttendanceCardAddActivity：可绑定医联卡的医院 {name, code} */
	private Reply cardHospitals() {
		JSONArray data = new JSONArray();
		for (JSONObject h : mServer.seed.list("hospitals")) {
			JSONObject o = new JSONObject(true);
			o.put("name", h.getString("hospitalname"));
			o.put("code", h.getString("hospitalid"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** AttendanceCardAddActivity：绑定一张社保卡("0")或医联卡("2"，要选医院)；同一张卡不能绑两次 */
	private Reply addMedicalCard(Request r) {
		User u = mServer.state.findByAccount(r.paramAnyCase("newsn"));
		if (u == null || u.token.length() == 0 || !u.token.equals(r.paramAnyCase("token"))) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String type = r.param("medicalcardtye");
		String no = r.param("medicalcardno");
		String name = r.param("username");
		String idcard = r.param("IdCard");
		String hospitalcode = r.param("hospitalcode");
		if (!"0".equals(type) && !"2".equals(type)) {
			return Reply.platformFail("请选择卡类型");
		}
		if (no.length() == 0 || name.length() == 0 || idcard.length() == 0) {
			return Reply.platformFail("卡号、姓名、身份证号不能为空");
		}
		JSONObject h = mServer.seed.hospital(hospitalcode);
		if ("2".equals(type) && h == null) {
			return Reply.platformFail("请选择医院");
		}
		for (JSONObject c : u.medicalcards) {
			if (no.equals(c.getString("medicalcardno")) && type.equals(c.getString("medicalcardtye"))) {
				return Reply.platformFail("该卡已绑定");
			}
		}
		JSONObject c = new JSONObject(true);
		c.put("medicalcardno", no);
		c.put("medicalcardtye", type);
		c.put("username", name);
		c.put("idcard", idcard);
		c.put("hospitalname", "2".equals(type) ? h.getString("hospitalname") : "");
		c.put("hospitalcode", "2".equals(type) ? hospitalcode : "");
		c.put("ylmemberId", "2".equals(type) ? "YL" + u.sn + String.format("%02d", u.medicalcards.size() + 1) : "");
		u.medicalcards.add(c);
		JSONObject data = new JSONObject(true);
		data.put("medicalcardno", no);
		data.put("medicalcardtye", type);
		return Reply.platform(data);
	}
}
