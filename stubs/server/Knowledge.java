// Server stand-in: disease knowledge (HOST_TF_SERVICE), health info and headlines (HOST_DALLAVAN), read from the seed, in the platform envelope.
package server;

import static server.Seed.number;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Knowledge {

	// Constants.rtid：健康资讯的“全部”页与往期头条用的栏目 id（种子里的资讯栏目不用这个 id）
	private static final String ALL = "1";

	private Knowledge() {
	}

	/** HOST_TF_SERVICE 的疾病知识接口 */
	static Reply tfService(StandInServer s, Request r) {
		switch (r.path) {
		case "GetPersonDiseaseList":
			return personDiseases(s, r);
		case "GetDetpList":
			return depts(s, r);
		case "GetDetpDiseaseList":
			return deptDiseases(s, r);
		case "GetDiseaseDetail":
			return diseaseDetail(s, r);
		default:
			return null;
		}
	}

	/** HOST_DALLAVAN 的健康资讯与头条接口 */
	static Reply dallavan(StandInServer s, Request r) {
		switch (r.path) {
		case "GetHeathInformationcategoryListNew":
			return categories(s);
		case "GetHealthInfoList":
			return articles(s, r);
		case "GetHealthInfoContent":
			return article(s, r);
		case "GetTodayHeadline":
			return todayHeadline(s);
		case "GetPastHeadline":
			return pastHeadlines(s, r);
		case "GetPastHeadlineDetailByID":
			return headline(s, r);
		default:
			return null;
		}
	}

	/** DiseaseCommonActivity：某类人群(type 1 常见、2 男性、3 女性、4 老人、5 儿童)的疾病，分页 */
	private static Reply personDiseases(StandInServer s, Request r) {
		String type = r.param("type");
		if (!type.matches("[1-5]")) {
			return Reply.platformFail("人群类型不正确");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject d : s.seed.list("diseases")) {
			JSONArray types = d.getJSONArray("persontypes");
			if (types != null && types.contains(type)) {
				found.add(d);
			}
		}
		return Reply.platform(diseaseRows(page(found, r.param("pageindex"), r.param("pagesize"))));
	}

	/** DiseaseDepartmentsActivity：科室 {id, title, remark}，分页 */
	private static Reply depts(StandInServer s, Request r) {
		JSONArray data = new JSONArray();
		for (JSONObject d : page(s.seed.list("diseasedepts"), r.param("pageindex"), r.param("pagesize"))) {
			JSONObject o = new JSONObject(true);
			o.put("id", d.getString("id"));
			o.put("title", d.getString("name"));
			o.put("remark", d.getString("remark"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** DiseaseDepartmentListActivity：一个科室的疾病，分页 */
	private static Reply deptDiseases(StandInServer s, Request r) {
		if (s.seed.find("diseasedepts", "id", r.param("deptid")) == null) {
			return Reply.platformFail("没有该科室");
		}
		List<JSONObject> found = s.seed.filter("diseases", "deptid", r.param("deptid"));
		return Reply.platform(diseaseRows(page(found, r.param("pageindex"), r.param("pagesize"))));
	}

	/** DiseaseDetailActivity：疾病的各部分，没有的部分不给 */
	private static Reply diseaseDetail(StandInServer s, Request r) {
		JSONObject d = s.seed.find("diseases", "id", r.param("id"));
		if (d == null) {
			return Reply.platformFail("没有该疾病");
		}
		JSONObject o = new JSONObject(true);
		o.put("diseaseid", d.getString("id"));
		o.put("diseasetitle", d.getString("title"));
		for (String key : new String[] { "introduction", "epidemiology", "cause", "pathogenesis", "clinical", "complication",
				"labcheck", "othercheck", "diagnosis", "diffdiagnosis", "treatment", "prognosis", "prevention" }) {
			if (d.getString(key) != null) {
				o.put(key, d.getString(key));
			}
		}
		return Reply.platform(o);
	}

	/** ResarticleListActivity：资讯栏目 {id, title, image} */
	private static Reply categories(StandInServer s) {
		JSONArray data = new JSONArray();
		for (JSONObject c : s.seed.list("healthcategories")) {
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("title", c.getString("name"));
			o.put("image", c.getString("image"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/**
	 * JkzxFragment：栏目的文章，新的在前，pagenumber 从 1 起；“全部”页的 category_id 是 Constants.rtid。
	 * createdtime 给 new Date(String) 能读的 yyyy/MM/dd HH:mm:ss。
	 */
	private static Reply articles(StandInServer s, Request r) {
		String category = r.param("category_id");
		List<JSONObject> found = ALL.equals(category) ? s.seed.list("articles") : s.seed.filter("articles", "categoryid", category);
		JSONArray data = new JSONArray();
		for (JSONObject a : page(TfService.sorted(found, "publishtime", true), r.param("pagenumber"), r.param("pagesize"))) {
			JSONObject o = new JSONObject(true);
			o.put("id", a.getString("id"));
			o.put("title", a.getString("title"));
			o.put("summary", a.getString("summary"));
			o.put("res_icon", a.getString("res_icon"));
			o.put("createdtime", slashed(a.getString("publishtime")));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** ResarticleActivity：一篇文章 */
	private static Reply article(StandInServer s, Request r) {
		JSONObject a = s.seed.find("articles", "id", r.param("id"));
		if (a == null) {
			return Reply.platformFail("文章不存在");
		}
		JSONObject o = new JSONObject(true);
		o.put("id", a.getString("id"));
		o.put("title", a.getString("title"));
		o.put("res_icon", a.getString("res_icon"));
		o.put("content", a.getString("content"));
		o.put("publish_time", a.getString("publishtime"));
		return Reply.platform(o);
	}

	/** SubscriptionActivity、MessageActivity：最新的一条头条，publish_time 为 yyyy-MM-dd HH:mm:ss */
	private static Reply todayHeadline(StandInServer s) {
		JSONObject h = TfService.latest(s.seed.list("headlines"), "publishtime");
		if (h == null) {
			return Reply.platformFail("暂无头条");
		}
		JSONObject o = headlineDetail(h);
		o.put("publish_time", h.getString("publishtime"));
		return Reply.platform(o);
	}

	/**
	 * SubscriptionPreviousActivity：最新一条之前的头条，新的在前，pageindex 从 1 起；
	 * 头条只有一个栏目(Constants.rtid)，翻页时 category_id 可不带。publish_time 给 new Date(String) 能读的写法。
	 */
	private static Reply pastHeadlines(StandInServer s, Request r) {
		String category = r.param("category_id");
		if (category.length() > 0 && !ALL.equals(category)) {
			return Reply.platform(new JSONArray());
		}
		List<JSONObject> past = TfService.sorted(s.seed.list("headlines"), "publishtime", true);
		if (!past.isEmpty()) {
			past.remove(0);
		}
		JSONArray data = new JSONArray();
		for (JSONObject h : page(past, r.param("pageindex"), r.param("pagesize"))) {
			JSONObject o = new JSONObject(true);
			o.put("id", h.getString("id"));
			o.put("res_icon", h.getString("res_icon"));
			o.put("title", h.getString("title"));
			o.put("summary", h.getString("summary"));
			o.put("publish_time", slashed(h.getString("publishtime")));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** SubdcriptionDetailedActivity：一条往期头条 */
	private static Reply headline(StandInServer s, Request r) {
		JSONObject h = s.seed.find("headlines", "id", r.param("id"));
		if (h == null) {
			return Reply.platformFail("头条不存在");
		}
		return Reply.platform(headlineDetail(h));
	}

	private static JSONObject headlineDetail(JSONObject h) {
		JSONObject o = new JSONObject(true);
		o.put("id", h.getString("id"));
		o.put("isshowpage", h.getIntValue("isshowpage"));
		o.put("res_icon", h.getString("res_icon"));
		o.put("title", h.getString("title"));
		o.put("content", h.getString("content"));
		return o;
	}

	private static JSONArray diseaseRows(List<JSONObject> diseases) {
		JSONArray data = new JSONArray();
		for (JSONObject d : diseases) {
			JSONObject o = new JSONObject(true);
			o.put("diseaseid", d.getString("id"));
			o.put("diseasetitle", d.getString("title"));
			data.add(o);
		}
		return data;
	}

	/** 第 index 页(从 1 起)，每页 size 项；缺省为第 1 页、10 项 */
	private static List<JSONObject> page(List<JSONObject> list, String index, String size) {
		int i = number(index, 1);
		int n = number(size, 10);
		int from = Math.max(0, (i - 1) * n);
		if (from >= list.size() || n <= 0) {
			return new ArrayList<JSONObject>();
		}
		return new ArrayList<JSONObject>(list.subList(from, Math.min(list.size(), from + n)));
	}

	// 2025-03-10 09:00:00 -> 2025/03/10 09:00:00
	private static String slashed(String time) {
		return time == null ? null : time.replace('-', '/');
	}
}
