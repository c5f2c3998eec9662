// Server stand-in: special-disease zones (HOST_TF_SERVICE articles, consultation forms and replies, the older child consult), the consult photo upload (HOST_ADDRESS UploadService) and the sports-health page, from the seed's zones and each user's consultations.
package server;

import static server.Seed.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Zones {

	static final String UPLOAD = "UploadService/UploadConsultationRecordMediaData/";

	// 老的儿科问诊的各项，都要填
	private static final String[] BABE_ASK = { "sex", "birthday", "healthdescribe", "diseasefirsttime", "subscribeprocess",
			"diffentsubscribe", "isfoodnormal", "isabnormal", "drugtreat", "drugtreateffcet", "afraidproblem" };

	private final StandInServer mServer;

	Zones(StandInServer server) {
		mServer = server;
	}

	Reply handle(Request r) {
		switch (r.path) {
		case "GetDefaultInformationDetailsList":
			return defaultList(r);
		case "GetInformationDetailsList":
			return categoryList(r);
		case "GetInformationDetailsListContent":
			return article(r);
		case "AddNewCategoryInfomation":
			return addConsultation(r);
		case "GetNewCategoryListContent":
			return consultations(r);
		case "GetCategoryListDetailContent":
			return consultation(r);
		case "UpdatefeedbackpatientDetailContent":
			return feedback(r);
		case "AddBabeAskInfomation":
			return addBabeAsk(r);
		case "GetBabeAskInfomation":
			return babeAsks(r);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- 专题文章

	/** 专题(sourceID)：menulist 为它的分类 {title, firstid}，titlelist 为第一个分类的这一页文章 {title, firstid} */
	private Reply defaultList(Request r) {
		JSONObject topic = find(mServer.seed.list("zones"), r.param("sourceID"));
		if (topic == null) {
			return Reply.platformFail("没有该专题");
		}
		JSONArray menulist = new JSONArray();
		List<JSONObject> categories = list(topic, "categories");
		for (JSONObject c : categories) {
			JSONObject o = new JSONObject(true);
			o.put("title", c.getString("title"));
			o.put("firstid", c.getString("id"));
			menulist.add(o);
		}
		JSONObject data = new JSONObject(true);
		data.put("menulist", menulist);
		data.put("titlelist", categories.isEmpty() ? new JSONArray() : page(categories.get(0), r));
		return Reply.platform(data);
	}

	/** 分类(sourceID)的一页文章，pageIndex 从 1 起 */
	private Reply categoryList(Request r) {
		JSONObject category = category(r.param("sourceID"));
		if (category == null) {
			return Reply.platformFail("没有该分类");
		}
		return Reply.platform(page(category, r));
	}

	/** 文章(sourceID)：{firstid, title, content(HTML)} */
	private Reply article(Request r) {
		for (JSONObject topic : mServer.seed.list("zones")) {
			for (JSONObject c : list(topic, "categories")) {
				JSONObject a = find(list(c, "articles"), r.param("sourceID"));
				if (a != null) {
					JSONObject o = new JSONObject(true);
					o.put("firstid", a.getString("id"));
					o.put("title", a.getString("title"));
					o.put("content", a.getString("content"));
					return Reply.platform(o);
				}
			}
		}
		return Reply.platformFail("文章不存在");
	}

	private JSONObject category(String id) {
		for (JSONObject topic : mServer.seed.list("zones")) {
			JSONObject c = find(list(topic, "categories"), id);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private static JSONArray page(JSONObject category, Request r) {
		int index = number(r.param("pageIndex"), 1);
		int size = number(r.param("pageSize"), 20);
		List<JSONObject> articles = list(category, "articles");
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (index - 1) * size); i < articles.size() && i < index * size; i++) {
			JSONObject o = new JSONObject(true);
			o.put("title", articles.get(i).getString("title"));
			o.put("firstid", articles.get(i).getString("id"));
			out.add(o);
		}
		return out;
	}

	// ---------------------------------------------------------------- 问诊单与回复

	/**
	 * 问诊单：AddCategoryInfomation 为 {problemlist:[{answer, ordersort, problem}], ConsulationSource, Messagetype,
	 * Patientid, SourceType, AllFileName "名1,名2"}；AllFileName 里的图片须已上传
	 */
	private Reply addConsultation(Request r) {
		JSONObject form;
		try {
			form = JSON.parseObject(r.param("AddCategoryInfomation"));
		} catch (RuntimeException e) {
			form = null;
		}
		if (form == null) {
			return Reply.platformFail("问诊单格式不正确");
		}
		User u = signedIn(form.getString("Patientid"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		String source = str(form, "ConsulationSource");
		if (!source.matches("[123]")) {
			return Reply.platformFail("咨询类别不正确");
		}
		JSONArray problems = new JSONArray();
		StringBuilder question = new StringBuilder();
		JSONArray list = form.getJSONArray("problemlist");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject p = list.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("problem", str(p, "problem"));
			o.put("answer", str(p, "answer"));
			o.put("ordersort", str(p, "ordersort"));
			problems.add(o);
			if (str(p, "answer").length() > 0) {
				question.append(question.length() == 0 ? "" : "；").append(str(p, "problem")).append("：").append(str(p, "answer"));
			}
		}
		if (question.length() == 0) {
			return Reply.platformFail("请填写问诊内容");
		}
		JSONArray files = new JSONArray();
		for (String name : str(form, "AllFileName").split(",")) {
			if (name.trim().length() > 0) {
				if (!u.files.containsKey(name.trim() + ".jpg")) {
					return Reply.platformFail("图片未上传成功，请重新选择");
				}
				files.add(name.trim());
			}
		}
		int seq = 1;
		for (User other : mServer.state.users) {
			seq += other.consultations.size();
		}
		JSONObject c = new JSONObject(true);
		c.put("id", "C" + String.format("%04d", seq));
		c.put("consulationsource", source);
		c.put("sourcetype", str(form, "SourceType"));
		c.put("createdate", State.now());
		c.put("question", question.toString());
		c.put("problems", problems);
		c.put("files", files);
		c.put("problemstop", 0);
		c.put("replies", new JSONArray());
		u.consultations.add(c);
		JSONObject data = new JSONObject();
		data.put("id", c.getString("id"));
		return Reply.platform(data);
	}

	/**
	 * 咨询列表(来源 ConsulationSource，空为全部)：{id, replaymessagecontent, problemstop, readstate, createdate, replaydealtime,
	 * SourceType, ConsulationSource}；有未读回复的 readstate 为 "true"；SourceType 给来源(列表按它显示专家类别)
	 */
	private Reply consultations(Request r) {
		User u = mServer.state.findBySn(r.param("patientid"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		String source = r.param("ConsulationSource");
		JSONArray data = new JSONArray();
		for (JSONObject c : u.consultations) {
			if (source.length() > 0 && !source.equals(c.getString("consulationsource"))) {
				continue;
			}
			JSONObject last = lastReply(c);
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("replaymessagecontent", last == null ? "" : last.getString("content"));
			o.put("problemstop", c.getIntValue("problemstop"));
			o.put("readstate", unread(c) ? "true" : "false");
			o.put("createdate", str(c, "createdate"));
			o.put("replaydealtime", last == null ? "" : last.getString("time"));
			o.put("SourceType", c.getString("consulationsource"));
			o.put("ConsulationSource", c.getString("consulationsource"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** 一条咨询的详情(一项)：问答、回复(几条回复连在一起)、患者反馈；看过即把回复记为已读 */
	private Reply consultation(Request r) {
		User u = mServer.state.findBySn(r.param("patientid"));
		JSONObject c = u == null ? null : find(u.consultations, r.param("id"));
		if (c == null) {
			return Reply.platformFail("没有该咨询");
		}
		JSONArray info = new JSONArray();
		List<JSONObject> problems = list(c, "problems");
		for (JSONObject p : problems) {
			JSONObject o = new JSONObject(true);
			o.put("problem", p.getString("problem"));
			o.put("answer", str(p, "answer"));
			info.add(o);
		}
		if (problems.isEmpty()) {
			JSONObject o = new JSONObject(true);
			o.put("problem", "咨询内容");
			o.put("answer", str(c, "question"));
			info.add(o);
		}
		StringBuilder replies = new StringBuilder();
		for (JSONObject reply : list(c, "replies")) {
			replies.append(replies.length() == 0 ? "" : "\n").append(reply.getString("content"));
			reply.put("read", true);
		}
		JSONObject last = lastReply(c);
		JSONObject feedback = c.getJSONObject("feedback");
		JSONObject o = new JSONObject(true);
		o.put("consulationinfolist", info);
		o.put("createdate", str(c, "createdate"));
		o.put("replaydealtime", last == null ? "" : last.getString("time"));
		o.put("replaymessagecontent", replies.toString());
		o.put("feedbackpatientdealtime", feedback == null ? "" : feedback.getString("time"));
		o.put("feedbackpatientcontent", feedback == null ? "" : feedback.getString("content"));
		JSONArray data = new JSONArray();
		data.add(o);
		return Reply.platform(data);
	}

	/** 患者对回复的反馈，一条咨询一次；解答完毕的不能再反馈 */
	private Reply feedback(Request r) {
		User u = signedIn(r.param("patientid"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject c = find(u.consultations, r.param("id"));
		if (c == null) {
			return Reply.platformFail("没有该咨询");
		}
		if (c.getIntValue("problemstop") == 1) {
			return Reply.platformFail("该咨询已解答完毕");
		}
		if (c.getJSONObject("feedback") != null) {
			return Reply.platformFail("您已反馈过该咨询");
		}
		String content = r.param("feedbackpatientcontent");
		if (content.length() == 0) {
			return Reply.platformFail("请填写反馈内容");
		}
		JSONObject feedback = new JSONObject(true);
		feedback.put("content", content);
		feedback.put("time", State.now());
		c.put("feedback", feedback);
		JSONObject data = new JSONObject();
		data.put("id", c.getString("id"));
		return Reply.platform(data);
	}

	// ---------------------------------------------------------------- 老的儿科问诊

	/** ConsultDoctorActivity：十一项都要填，sex 为 1 或 2 */
	private Reply addBabeAsk(Request r) {
		User u = signedIn(r.param("personid"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("登录已失效，请重新登录");
		}
		JSONObject ask = new JSONObject(true);
		ask.put("id", "B" + String.format("%04d", u.babeAsks.size() + 1));
		ask.put("createdate", State.now());
		for (String key : BABE_ASK) {
			if (r.param(key).length() == 0) {
				return Reply.platformFail("请填写完整信息");
			}
			ask.put(key, r.param(key));
		}
		if (!ask.getString("sex").matches("[12]")) {
			return Reply.platformFail("性别不正确");
		}
		u.babeAsks.add(ask);
		JSONObject data = new JSONObject();
		data.put("id", ask.getString("id"));
		return Reply.platform(data);
	}

	/** ConsultListActivity：问诊记录，新的在前，按 pageindex(从 1 起)、pagesize 分页 */
	private Reply babeAsks(Request r) {
		User u = mServer.state.findBySn(r.param("personid"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		int index = number(r.param("pageindex"), 1);
		int size = number(r.param("pagesize"), 10);
		List<JSONObject> asks = TfService.sorted(u.babeAsks, "createdate", true);
		JSONArray data = new JSONArray();
		for (int i = Math.max(0, (index - 1) * size); i < asks.size() && i < index * size; i++) {
			data.add(asks.get(i));
		}
		return Reply.platform(data);
	}

	// ---------------------------------------------------------------- 图片上传、体医页面

	/** UpdateConsultRequest：UploadService/UploadConsultationRecordMediaData/{名}/{token}/{长度}/{sn}/jpg，请求体为图片 */
	Reply upload(Request r) {
		String[] parts = r.path.substring(UPLOAD.length()).split("/");
		if (parts.length != 5 || parts[0].length() == 0) {
			return Reply.entityFail(1, "地址不正确");
		}
		User u = signedIn(parts[3], parts[1]);
		if (u == null) {
			return Reply.entityFail(1, "登录已失效，请重新登录");
		}
		if (r.body.length == 0) {
			return Reply.entityFail(1, "没有图片");
		}
		u.files.put(parts[0] + "." + parts[4], r.body);
		return Reply.entity(null);
	}

	/**
	 * ApplicationHomeActivity 的体医健康(代码里是外部地址)：取令牌与打开页面都访问 ylIndex，
	 * token 须是 md5(md5(username + timestamp + salt1) + salt2)(种子 sportshealth)。
	 * 服务头一次见到的令牌由它收下(用户在体医健康登录)，回 {state:true}；带着收下的令牌来时是向用户问好的欢迎页。
	 */
	Reply sportsHealth(Request r) {
		if (!r.path.equals("ylIndex")) {
			return null;
		}
		JSONObject keys = mServer.seed.object("sportshealth");
		String username = r.param("username");
		String token = Accounts.md5(Accounts.md5(username + r.param("timestamp") + keys.getString("salt1")) + keys.getString("salt2"));
		JSONObject state = new JSONObject(true);
		if (username.length() == 0 || !token.equals(r.param("token"))) {
			state.put("state", false);
			state.put("msg", "登录已失效，请重新登录");
			return Reply.raw(state);
		}
		if (!token.equals(mServer.state.sportsHealthTokens.put(username, token))) {
			state.put("state", true);
			return Reply.raw(state);
		}
		String name = r.param("nickname").length() > 0 ? r.param("nickname") : r.param("username");
		return Reply.html("<html><head><title>体医健康</title></head><body><h1>体医健康</h1><p>"
				+ name.replace("<", "&lt;") + "，欢迎来到运动健康社区。</p></body></html>");
	}

	// ----------------------------------------------------------------

	/** 按 sn(patientid 即 sn)找用户，token 须是其当前登录 */
	private User signedIn(String sn, String token) {
		User u = mServer.state.findBySn(sn);
		return u != null && u.token.length() > 0 && u.token.equals(token) ? u : null;
	}

	private static boolean unread(JSONObject c) {
		for (JSONObject reply : list(c, "replies")) {
			if (!reply.getBooleanValue("read")) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject lastReply(JSONObject c) {
		List<JSONObject> replies = list(c, "replies");
		return replies.isEmpty() ? null : TfService.latest(replies, "time");
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONObject o, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = o.getJSONArray(key);
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	private static int number(String s, int otherwise) {
		return s.matches("\\d{1,6}") && Integer.parseInt(s) > 0 ? Integer.parseInt(s) : otherwise;
	}
}
