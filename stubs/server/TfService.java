// Server stand-in: HOST_TF_SERVICE (/tfservice/), the patient service platform, in the platform envelope.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TfService implements StandInServer.Api {

	private final StandInServer mServer;

	TfService(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "GetNewService":
			return getNewService(r);
		case "ActivationData": case "GetGetCategoryByCardID": case "GetCategoryDetails": case "ApplyPackageOrder": case "GetPackageOrder": case "CancelPackageOrder": case "UpdatePackageOrder":
			return new Packages(mServer).handle(r);
		case "GetHosGuideUrl":
			return getHosGuideUrl(r);
		case "AddUserCID":
			return addUserCid(r);
		case "UpdateUserCID":
			return updateUserCid(r);
		case "GetEHRHEALTHRECORDByNewSN":
		case "AddEHRHEALTHRECORD":
		case "UpdateEHRHEALTHRECORD":
		case "GetLabRecordInfo":
		case "GetOneLabRecordInfo":
		case "AddCheckPointRecord":
		case "GetDiseaseRecordInfo":
		case "AddDiseaseRecordInfo":
			return new HealthRecords(mServer).handle(r);
		case "SearchAppointmentInfoSS":
		case "GetMedicalCardYLNew":
		case "GetMedicalCardHospitalList":
		case "AddMedicalCardIdCard":
			return new Appointments(mServer).handle(r);
		case "PDJHSearchHospital": case "PDJHSearchDepartmentsByHospitalId": case "PDJHPrognosisQueuing": case "PDJHPrognosisQueuingTwo": return new Reports(mServer).tfService(r);
		case "GetPersonDiseaseList": case "GetDetpList": case "GetDetpDiseaseList": case "GetDiseaseDetail": return Knowledge.tfService(mServer, r);
		case "GetDefaultInformationDetailsList": case "GetInformationDetailsList": case "GetInformationDetailsListContent": case "AddNewCategoryInfomation": case "GetNewCategoryListContent": case "GetCategoryListDetailContent": case "UpdatefeedbackpatientDetailContent": case "AddBabeAskInfomation": case "GetBabeAskInfomation": return new Zones(mServer).handle(r);
		case "GetTFReserveList": case "GetSatisfactionHosReserveList": case "AddTFSatisfactionInfo": case "GetTFSatisfaction": return new Gratification(mServer).handle(r);
		case "AddTFService":
			return mServer.accounts.addTfService(r);
		default:
			return null;
		}
	}

	/**
	 * ServiceActivity：服务页的各张卡片，data 为只有一项的数组。
	 * 今日头条取种子里最新的一条；其余各项由用户保存的内容算出，游客(sn 为 "")只有头条。
	 */
	private Reply getNewService(Request r) {
		String sn = r.param("sn");
		User u = null;
		if (sn.length() > 0) {
			u = mServer.state.findBySn(sn);
			if (u == null) {
				return Reply.platformFail("用户不存在");
			}
		}
		JSONArray tz = new JSONArray();
		JSONArray mydpj = new JSONArray();
		JSONArray jrtt = new JSONArray();
		JSONArray yyxx = new JSONArray();
		JSONArray pdxx = new JSONArray();
		JSONArray bg = new JSONArray();
		JSONArray yytx = new JSONArray();
		JSONArray zxhf = new JSONArray();

		JSONObject headline = latest(mServer.seed.list("headlines"), "publishtime");
		if (headline != null) {
			JSONObject o = new JSONObject(true);
			o.put("id", headline.getString("id"));
			o.put("title", headline.getString("title"));
			o.put("content", headline.getString("content"));
			jrtt.add(o);
		}

		if (u != null) {
			// 体质：最近一次辨识结果
			JSONObject c = latest(u.constitutions, "time");
			if (c != null) {
				JSONObject o = new JSONObject();
				o.put("main", c.getString("main"));
				tz.add(o);
			}
			// 满意度评价：已就诊、还没评价的，新的在前
			List<JSONObject> visits = sorted(u.appointments, "scheduledate", true);
			for (JSONObject a : visits) {
				if ("2".equals(a.getString("cancelflag")) && "1".equals(a.getString("appraiseflag"))) {
					JSONObject h = mServer.seed.hospital(a.getString("hospitalid"));
					JSONObject o = new JSONObject(true);
					o.put("id", a.getString("id"));
					o.put("hospitalname", h == null ? "" : h.getString("hospitalname"));
					o.put("appraiseflag", "1");
					mydpj.add(o);
				}
			}
			// 医院导航：最近一次没取消的预约所在医院
			for (JSONObject a : visits) {
				if (!"0".equals(a.getString("cancelflag"))) {
					JSONObject h = mServer.seed.hospital(a.getString("hospitalid"));
					if (h != null) {
						JSONObject o = new JSONObject(true);
						o.put("hospitalid", h.getString("hospitalid"));
						o.put("hospitalname", h.getString("hospitalname"));
						o.put("deptid", a.getString("deptid"));
						o.put("baidux", h.getString("baidux"));
						o.put("baiduy", h.getString("baiduy"));
						yyxx.add(o);
						break;
					}
				}
			}
			// 排队
			for (JSONObject q : u.queues) {
				JSONObject o = new JSONObject(true);
				o.put("hy", q.getString("hy"));
				o.put("medicalcardno", q.getString("medicalcardno"));
				o.put("medicalcardtype", q.getString("medicalcardtype"));
				pdxx.add(o);
			}
			// 报告：本人(身份证号)未读的检验报告
			if (u.idcard.length() > 0) {
				for (JSONObject lab : sorted(mServer.seed.filter("labrecords", "idcard", u.idcard), "reportdate", true)) {
					if (!u.readReports.contains(lab.getString("bgdm"))) {
						JSONObject o = new JSONObject(true);
						o.put("yljgdm", lab.getString("yljgdm"));
						o.put("bgdm", lab.getString("bgdm"));
						o.put("normalstate", lab.getString("normalstate"));
						bg.add(o);
					}
				}
			}
			// 用药提醒：今天接下来的一次，都过了就是明天最早的一次
			JSONObject next = nextReminder(u.reminders);
			if (next != null) {
				JSONObject o = new JSONObject(true);
				o.put("medname", next.getString("medname"));
				o.put("remindtime", next.getString("remindtime"));
				yytx.add(o);
			}
			// 咨询回复：未读回复的条数，来源取最近有未读回复的咨询
			int unread = 0;
			String source = null;
			for (JSONObject c2 : u.consultations) {
				JSONArray replies = c2.getJSONArray("replies");
				for (int i = 0; replies != null && i < replies.size(); i++) {
					if (!replies.getJSONObject(i).getBooleanValue("read")) {
						unread++;
						source = c2.getString("consulationsource");
					}
				}
			}
			if (unread > 0) {
				JSONObject o = new JSONObject(true);
				o.put("messageflag", "true");
				o.put("messagecount", String.valueOf(unread));
				o.put("consulationsource", source);
				zxhf.add(o);
			}
		}

		JSONObject service = new JSONObject(true);
		service.put("tz", tz);
		service.put("mydpj", mydpj);
		service.put("jrtt", jrtt);
		service.put("yyxx", yyxx);
		service.put("pdxx", pdxx);
		service.put("bg", bg);
		service.put("yytx", yytx);
		service.put("zxhf", zxhf);
		JSONArray data = new JSONArray();
		data.add(service);
		return Reply.platform(data);
	}

	/** ServiceActivity：医院的院内导航页地址 */
	private Reply getHosGuideUrl(Request r) {
		JSONObject h = mServer.seed.hospital(r.param("yljgdm"));
		if (h == null) {
			return Reply.platformFail("没有该医院");
		}
		String guide = h.getString("guide");
		if (guide == null || guide.length() == 0) {
			return Reply.platformFail("该医院暂无院内导航");
		}
		JSONObject data = new JSONObject();
		data.put("hosguideurl", mServer.baseAddress() + "/web/" + guide);
		return Reply.platform(data);
	}

	/** LoginActivity、LoginYLActivity、RegisterActivity：登录后登记个推 client id；newsn 是登录名、sn 或校园通账号的用户名 */
	private Reply addUserCid(Request r) {
		User u = mServer.state.findByAccount(r.paramAnyCase("newsn"));
		JSONObject campus = mServer.seed.find("campusaccounts", "username", r.paramAnyCase("newsn"));
		if (u == null && campus != null) {
			u = mServer.state.findBySn(campus.getString("sn"));
		}
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		String clientid = r.param("clientid");
		if (clientid.length() == 0) {
			return Reply.platformFail("缺少 clientid");
		}
		u.clientid = clientid;
		u.phonetype = r.param("phonetype");
		JSONObject data = new JSONObject(true);
		data.put("sn", u.sn);
		data.put("clientid", u.clientid);
		return Reply.platform(data);
	}

	/** SettingsActivity 退出登录：去掉这台设备的 client id；token 是当前登录时结束这次登录 */
	private Reply updateUserCid(Request r) {
		User u = mServer.state.findByAccount(r.paramAnyCase("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		String clientid = r.param("clientid");
		if (u.clientid.equals(clientid)) {
			u.clientid = "";
		}
		if (u.token.length() > 0 && u.token.equals(r.paramAnyCase("Token"))) {
			u.token = "";
			u.phonecode = "";
		}
		JSONObject data = new JSONObject();
		data.put("sn", u.sn);
		return Reply.platform(data);
	}

	/** key 的值(日期时间文本)最大的一项 */
	static JSONObject latest(List<JSONObject> list, String key) {
		List<JSONObject> s = sorted(list, key, true);
		return s.isEmpty() ? null : s.get(0);
	}

	/** 按 key 的文本排序(日期时间按文本排即按时间排) */
	static List<JSONObject> sorted(List<JSONObject> list, final String key, boolean descending) {
		List<JSONObject> s = new ArrayList<JSONObject>(list);
		Comparator<JSONObject> c = new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				String x = a.getString(key);
				String y = b.getString(key);
				return (x == null ? "" : x).compareTo(y == null ? "" : y);
			}
		};
		Collections.sort(s, descending ? Collections.reverseOrder(c) : c);
		return s;
	}

	private static JSONObject nextReminder(List<JSONObject> reminders) {
		if (reminders.isEmpty()) {
			return null;
		}
		List<JSONObject> s = sorted(reminders, "remindtime", false);
		String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
		for (JSONObject o : s) {
			if (o.getString("remindtime").compareTo(now) >= 0) {
				return o;
			}
		}
		return s.get(0);
	}
}
