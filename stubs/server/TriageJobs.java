// Server stand-in: manual triage (HOST_DALLAVAN GetHospitalTriPhoneByToken) and the intelligent triage paths of HOST_TRIAGE, from the seed's triage data, hospitals, departments and doctors.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TriageJobs {

	private final StandInServer mServer;

	TriageJobs(StandInServer server) {
		mServer = server;
	}

	Reply handle(Request r) {
		switch (r.path) {
		case "GetHospitalTriPhoneByToken":
			return getHospitalTriPhoneByToken(r);
		case "GetDodyPartMptomByPartID":
			return getPartSymptoms(r);
		case "GetSymptomProblemRelationListById":
			return getSymptomQuestions(r);
		case "GetMptomdeptListByID":
			return getSuggestDepts(r);
		case "GetTFDeptList":
			return getDept1List();
		case "GetHospitalAndDeptAndDoctorByDeptID":
			return getHospitalsAndDepts(r);
		case "GetDoctorListByDept2ID":
			return getDoctors(r);
		default:
			return null;
		}
	}

	/** ArtificialTriageActivity：登录用户可拨打的各医院分诊台 {triageTitle, triagePhone}，页面显示并拨打第一项 */
	private Reply getHospitalTriPhoneByToken(Request r) {
		String token = r.paramAnyCase("token");
		User user = null;
		for (User u : mServer.state.users) {
			if (token.length() > 0 && token.equals(u.token)) {
				user = u;
			}
		}
		if (user == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONArray data = new JSONArray();
		for (JSONObject h : mServer.seed.list("hospitals")) {
			JSONObject o = new JSONObject(true);
			o.put("triageTitle", h.getString("hospitalname") + "分诊台");
			o.put("triagePhone", h.getString("tel"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** PartSymptomActivity：部位(id)的症状 {id, name}；种子里标了 sex 的症状只给该性别 */
	private Reply getPartSymptoms(Request r) {
		String partId = r.param("id");
		String sex = r.param("sex");
		if (mServer.seed.find("triage.parts", "id", partId) == null) {
			return Reply.platformFail("没有该部位");
		}
		JSONArray data = new JSONArray();
		for (JSONObject s : mServer.seed.filter("triage.symptoms", "partid", partId)) {
			String only = s.getString("sex");
			if (only == null || only.length() == 0 || only.equals(sex)) {
				JSONObject o = new JSONObject(true);
				o.put("id", s.getString("id"));
				o.put("name", s.getString("name"));
				data.add(o);
			}
		}
		return Reply.platform(data);
	}

	/**
	 * SymptomQuestionActivity：症状(id)的是否问答。problemlist 为问题，symptomrelationlist 为每题的去向
	 * (第一题 problemstate 为 "0"；下一题为 "0" 时看建议)，suggestlist 为用到的建议。
	 */
	private Reply getSymptomQuestions(Request r) {
		String symptomId = r.param("id");
		if (mServer.seed.find("triage.symptoms", "id", symptomId) == null) {
			return Reply.platformFail("没有该症状");
		}
		JSONArray problems = new JSONArray();
		JSONArray relations = new JSONArray();
		Set<String> suggestIds = new LinkedHashSet<String>();
		for (JSONObject q : mServer.seed.filter("triage.questions", "symptomid", symptomId)) {
			JSONObject p = new JSONObject(true);
			p.put("id", q.getString("id"));
			p.put("name", q.getString("question"));
			problems.add(p);

			JSONObject yes = q.getJSONObject("yes");
			JSONObject no = q.getJSONObject("no");
			JSONObject rel = new JSONObject(true);
			rel.put("problemstate", relations.isEmpty() ? "0" : "1");
			rel.put("currentproblemid", q.getString("id"));
			rel.put("nextproblemyesid", next(yes));
			rel.put("nextproblemnoid", next(no));
			rel.put("yessuggestid", suggest(yes));
			rel.put("nosuggestid", suggest(no));
			relations.add(rel);
			suggestIds.add(suggest(yes));
			suggestIds.add(suggest(no));
		}
		JSONArray suggests = new JSONArray();
		for (String id : suggestIds) {
			JSONObject s = mServer.seed.find("triage.suggestions", "id", id);
			if (s != null) {
				JSONObject o = new JSONObject(true);
				o.put("id", id);
				o.put("content", s.getString("content"));
				suggests.add(o);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("problemlist", problems);
		data.put("symptomrelationlist", relations);
		data.put("suggestlist", suggests);
		return Reply.platform(data);
	}

	private static String next(JSONObject answer) {
		String id = answer == null ? null : answer.getString("next");
		return id == null ? "0" : id;
	}

	private static String suggest(JSONObject answer) {
		String id = answer == null ? null : answer.getString("suggest");
		return id == null ? "" : id;
	}

	/** SuggestDeptActivity：建议(id)的就诊科室 {code, name}，为一级科室 */
	private Reply getSuggestDepts(Request r) {
		JSONObject s = mServer.seed.find("triage.suggestions", "id", r.param("id"));
		if (s == null) {
			return Reply.platformFail("没有该建议");
		}
		JSONArray data = new JSONArray();
		JSONArray ids = s.getJSONArray("deptids");
		for (int i = 0; ids != null && i < ids.size(); i++) {
			JSONObject d = mServer.seed.find("departments", "deptid", ids.getString(i));
			if (d != null) {
				JSONObject o = new JSONObject(true);
				o.put("code", d.getString("deptid"));
				o.put("name", d.getString("deptname"));
				data.add(o);
			}
		}
		return Reply.platform(data);
	}

	/** SelectDept2Activity 按名字搜索用：一级科室 {id, name}，各医院同名的一级科室只列一次(取第一个的 id) */
	private Reply getDept1List() {
		JSONArray data = new JSONArray();
		Set<String> names = new LinkedHashSet<String>();
		for (JSONObject d : dept1s()) {
			if (names.add(d.getString("deptname"))) {
				JSONObject o = new JSONObject(true);
				o.put("id", d.getString("deptid"));
				o.put("name", d.getString("deptname"));
				data.add(o);
			}
		}
		return Reply.platform(data);
	}

	/**
	 * SelectDept2Activity：一级科室(deptid)在各医院的二级科室
	 * {hospitalcode, hospitalname, dept2code, dept2name, doctorcount}；各医院同名的一级科室都算。
	 */
	private Reply getHospitalsAndDepts(Request r) {
		JSONObject dept1 = mServer.seed.find("departments", "deptid", r.param("deptid"));
		if (dept1 == null || !isDept1(dept1)) {
			return Reply.platformFail("没有该科室");
		}
		JSONArray data = new JSONArray();
		for (JSONObject same : dept1s()) {
			if (!same.getString("deptname").equals(dept1.getString("deptname"))) {
				continue;
			}
			JSONObject h = mServer.seed.hospital(same.getString("hospitalid"));
			for (JSONObject d2 : mServer.seed.filter("departments", "parentid", same.getString("deptid"))) {
				JSONObject o = new JSONObject(true);
				o.put("hospitalcode", h.getString("hospitalid"));
				o.put("hospitalname", h.getString("hospitalname"));
				o.put("dept2code", d2.getString("deptid"));
				o.put("dept2name", d2.getString("deptname"));
				o.put("doctorcount", String.valueOf(mServer.seed.filter("doctors", "deptid", d2.getString("deptid")).size()));
				data.add(o);
			}
		}
		return Reply.platform(data);
	}

	/** SelectDoctorActivity：二级科室(dept2id)的医生 {doctorcode, doctorname, profession, worktime, remark} */
	private Reply getDoctors(Request r) {
		String dept2id = r.param("dept2id");
		if (mServer.seed.find("departments", "deptid", dept2id) == null) {
			return Reply.platformFail("没有该科室");
		}
		JSONArray data = new JSONArray();
		for (JSONObject d : mServer.seed.filter("doctors", "deptid", dept2id)) {
			JSONObject o = new JSONObject(true);
			o.put("doctorcode", d.getString("doctorid"));
			o.put("doctorname", d.getString("name"));
			o.put("profession", d.getString("professionalgrade"));
			o.put("worktime", d.getString("worktime"));
			o.put("remark", d.getString("description"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	private List<JSONObject> dept1s() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject d : mServer.seed.list("departments")) {
			if (isDept1(d)) {
				out.add(d);
			}
		}
		return out;
	}

	private static boolean isDept1(JSONObject d) {
		String parent = d.getString("parentid");
		return parent == null || parent.length() == 0;
	}
}
