// Server stand-in: HOST_TRIAGE (/triage/), carousels and triage, in the platform envelope.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Triage implements StandInServer.Api {

	private final StandInServer mServer;

	Triage(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "GetHomePageCarouse":
			return getHomePageCarouse(r);
		case "GetHomeDoctorCarouse":
			return getHomeDoctorCarouse(r);
		case "GetDodyPartMptomByPartID":
		case "GetSymptomProblemRelationListById":
		case "GetMptomdeptListByID":
		case "GetTFDeptList":
		case "GetHospitalAndDeptAndDoctorByDeptID":
		case "GetDoctorListByDept2ID":
			return new TriageJobs(mServer).handle(r);
		default:
			return null;
		}
	}

	/** ApplicationHomeActivity：首页轮播图；图片在 /viwepager/ 下，有链接的点开 /web/ 下的介绍页 */
	private Reply getHomePageCarouse(Request r) {
		String clientos = r.param("clientos");
		JSONArray data = new JSONArray();
		for (JSONObject c : mServer.seed.list("carousels.home")) {
			if (!forClient(c, clientos)) {
				continue;
			}
			String link = c.getString("link");
			boolean hasLink = link != null && link.length() > 0;
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("version", c.getString("version"));
			o.put("res_smallpng", c.getString("image"));
			o.put("islinkurl", hasLink ? "1" : "0");
			o.put("linkurl", hasLink ? mServer.baseAddress() + "/web/" + link : "");
			o.put("homepagetitle", c.getString("title"));
			data.add(o);
		}
		return Reply.platform(data);
	}

	/** ApplicationHomeActivity、SpecialDiseaseMainActivity：专家轮播图，链接为该类专家的介绍页 */
	private Reply getHomeDoctorCarouse(Request r) {
		String clientos = r.param("clientos");
		JSONArray data = new JSONArray();
		for (JSONObject c : mServer.seed.list("carousels.doctor")) {
			if (!forClient(c, clientos)) {
				continue;
			}
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("version", c.getString("version"));
			o.put("res_smallpng", c.getString("image"));
			o.put("ishomepage", c.getBooleanValue("homepage") ? "1" : "0");
			o.put("experttype", c.getString("experttype"));
			o.put("linkurl", mServer.baseAddress() + "/web/expert/" + c.getString("experttype") + ".html");
			data.add(o);
		}
		return Reply.platform(data);
	}

	// 种子里 clientos 为空的各端都用
	private static boolean forClient(JSONObject c, String clientos) {
		String os = c.getString("clientos");
		return os == null || os.length() == 0 || os.equals(clientos);
	}
}
