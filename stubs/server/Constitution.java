// Server stand-in: the constitution test's results, saved and read on HOST_DALLAVAN, listed and deleted on HOST_BSOFTNEW, all in User.constitutions.
package server;

import static server.Seed.number;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class Constitution {

	private Constitution() {
	}

	/** ConstitutionResultActivity：保存一次辨识结果(九种体质的原始分、判定结果、主要体质、辨识时间) */
	static Reply insert(StandInServer s, Request r) {
		User u = signedIn(s, r.param("sn"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("请重新登录");
		}
		if (r.param("result").length() == 0) {
			return Reply.platformFail("请先完成体质辨识");
		}
		String time = r.param("inputdate");
		if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
			time = State.now();
		}
		JSONObject c = new JSONObject(true);
		c.put("id", nextId(s));
		c.put("main", r.param("main"));
		c.put("time", time);
		c.put("result", r.param("result"));
		for (int i = 1; i <= 9; i++) {
			c.put("SCORE" + i, r.param("SCORE" + i));
		}
		u.constitutions.add(c);
		return Reply.platform(row(c));
	}

	/** ConstitutionMainActivity：最近一次结果，data 为只有一项的数组；没有记录时失败 */
	static Reply selectMaxTime(StandInServer s, Request r) {
		User u = signedIn(s, r.param("sn"), r.param("token"));
		if (u == null) {
			return Reply.platformFail("请重新登录");
		}
		JSONObject c = TfService.latest(u.constitutions, "time");
		if (c == null) {
			return Reply.platformFail("暂无体质辨识记录");
		}
		JSONArray data = new JSONArray();
		data.add(row(c));
		return Reply.platform(data);
	}

	/** ConstitutionRecordsActivity：按辨识时间新的在前，pageIndex 从 1 起 */
	static Reply list(StandInServer s, Request r) {
		User u = s.state.findBySn(r.param("sn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		int pageIndex = number(r.param("pageIndex"), 1);
		int pageSize = number(r.param("pageSize"), 10);
		List<JSONObject> all = TfService.sorted(u.constitutions, "time", true);
		JSONArray data = new JSONArray();
		for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < all.size() && i < pageIndex * pageSize; i++) {
			data.add(row(all.get(i)));
		}
		return Reply.platform(data);
	}

	/** ConstitutionRecordsQueueActivity：删除登录用户自己的一条记录 */
	static Reply delete(StandInServer s, Request r) {
		String token = r.param("token");
		for (User u : s.state.users) {
			if (token.length() > 0 && u.token.equals(token)) {
				for (JSONObject c : u.constitutions) {
					if (r.param("id").equals(c.getString("id"))) {
						u.constitutions.remove(c);
						return Reply.platform(row(c));
					}
				}
				return Reply.platformFail("记录不存在");
			}
		}
		return Reply.platformFail("请重新登录");
	}

	/** 记录在列表与详情里的样子(ConstitutionRecords1、ConstitutionModel) */
	private static JSONObject row(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("id", c.getString("id"));
		o.put("main", c.getString("main"));
		o.put("result", c.getString("result"));
		o.put("inputdate", c.getString("time"));
		return o;
	}

	private static User signedIn(StandInServer s, String sn, String token) {
		User u = s.state.findBySn(sn);
		return u != null && token.length() > 0 && u.token.equals(token) ? u : null;
	}

	/** 所有用户的记录里最大的数字 id 加一 */
	private static String nextId(StandInServer s) {
		long max = 0;
		for (User u : s.state.users) {
			for (JSONObject c : u.constitutions) {
				max = Math.max(max, number(c.getString("id"), 0));
			}
		}
		return String.valueOf(max + 1);
	}
}
