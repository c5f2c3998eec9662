// Server stand-in: WEB_ADDRESS (/web/) pages built from the seed, and the images under /images/, /viwepager/ and /web/.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Web implements StandInServer.Api {

	private final StandInServer mServer;

	Web(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		if (r.path.length() == 0) {
			return null;
		}
		if (r.host.equals("images")) {
			return Reply.png(Png.draw(r.path, 120, 120));
		}
		if (r.host.equals("viwepager")) {
			return Reply.png(Png.draw(r.path, 640, 280));
		}
		String lower = r.path.toLowerCase();
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".gif")) {
			return Reply.png(Png.draw(r.path, 120, 120));
		}
		if (r.path.startsWith("lab/") || r.path.startsWith("queue/")) return new Reports(mServer).web(r);
		if (r.path.equals("Base/HeadLine.aspx")) {
			return shared(r);
		}
		if (r.path.equals("hospital_guide/hospital_guide_main/hospital_guide_enter.html")) {
			return guideEnter();
		}
		if (r.path.startsWith("expert/") && r.path.endsWith(".html")) {
			return expert(r.path.substring("expert/".length(), r.path.length() - ".html".length()));
		}
		JSONObject h = mServer.seed.find("hospitals", "guide", r.path);
		if (h != null) {
			return guide(h);
		}
		JSONObject c = mServer.seed.find("carousels.home", "link", r.path);
		if (c != null) {
			return page(c.getString("title"), "<p>" + esc(c.getString("content")) + "</p>");
		}
		return null;
	}

	/** 分享出去的页面(UmengShareUtil.getShareUrl)：type 1 今日头条，type 2 健康资讯文章 */
	private Reply shared(Request r) {
		String id = r.param("id");
		JSONObject item;
		if ("1".equals(r.param("type"))) {
			item = mServer.seed.find("headlines", "id", id);
		} else if ("2".equals(r.param("type"))) {
			item = mServer.seed.find("articles", "id", id);
		} else {
			item = null;
		}
		if (item == null) {
			return null;
		}
		// 内容本身就是 HTML
		return page(item.getString("title"), "<p>" + esc(item.getString("publishtime")) + "</p>" + item.getString("content"));
	}

	/** HospitalWebviewActivity：有院内导航的医院列表 */
	private Reply guideEnter() {
		StringBuilder sb = new StringBuilder("<ul>");
		for (JSONObject h : mServer.seed.list("hospitals")) {
			String guide = h.getString("guide");
			if (guide != null && guide.length() > 0) {
				sb.append("<li><a href=\"").append(mServer.baseAddress()).append("/web/").append(esc(guide)).append("\">")
						.append(esc(h.getString("hospitalname"))).append("</a></li>");
			}
		}
		sb.append("</ul>");
		return page("就医指南", sb.toString());
	}

	/** 院内导航：医院信息与各科室所在位置 */
	private Reply guide(JSONObject h) {
		StringBuilder sb = new StringBuilder();
		sb.append("<p>").append(esc(h.getString("hospitallevel"))).append("</p>");
		sb.append("<p>地址：").append(esc(h.getString("address"))).append("</p>");
		sb.append("<p>电话：").append(esc(h.getString("tel"))).append("</p>");
		sb.append("<table>");
		for (JSONObject d : mServer.seed.filter("departments", "hospitalid", h.getString("hospitalid"))) {
			if (d.getString("location") != null && d.getString("location").length() > 0) {
				sb.append("<tr><td>").append(esc(d.getString("deptname"))).append("</td><td>")
						.append(esc(d.getString("location"))).append("</td></tr>");
			}
		}
		sb.append("</table>");
		return page(h.getString("hospitalname") + " 院内导航", sb.toString());
	}

	/** 专家轮播图的介绍页：这一类的专家 */
	private Reply expert(String experttype) {
		List<JSONObject> doctors = mServer.seed.filter("doctors", "experttype", experttype);
		if (doctors.isEmpty()) {
			return null;
		}
		JSONObject type = mServer.seed.find("experttypes", "id", experttype);
		StringBuilder sb = new StringBuilder();
		for (JSONObject d : doctors) {
			JSONObject h = mServer.seed.hospital(d.getString("hospitalid"));
			sb.append("<h2>").append(esc(d.getString("name"))).append(" ").append(esc(d.getString("professionalgrade")))
					.append("</h2>");
			sb.append("<p>").append(esc(h == null ? "" : h.getString("hospitalname"))).append("</p>");
			sb.append("<p>").append(esc(d.getString("description"))).append("</p>");
		}
		return page(type == null ? "专家介绍" : type.getString("name"), sb.toString());
	}

	private static Reply page(String title, String body) {
		return Reply.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body><h1>"
				+ esc(title) + "</h1>\n" + body + "\n</body></html>\n");
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
