// Server stand-in: CCBUSINESS_ADDRESS (/ccbusiness/), the Java REST service, raw replies for si/... paths.
package server;

import com.alibaba.fastjson.JSONObject;

public class Ccbusiness implements StandInServer.Api {

	private final StandInServer mServer;

	Ccbusiness(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		if (r.path.equals("activate/regPerson")) {
			return mServer.accounts.regPerson(r);
		}
		if (!r.path.startsWith("si/")) {
			return null;
		}
		// HttpClientUtil 每次都带 openId、openKey
		JSONObject open = mServer.seed.object("openapi");
		if (!r.param("openId").equals(open.getString("openid")) || !r.param("openKey").equals(open.getString("openkey"))) {
			return fail("openId 或 openKey 无效");
		}
		if (r.path.startsWith("si/lab/") || r.path.startsWith("si/report/")) return new Reports(mServer).ccbusiness(r);
		switch (r.path) {
		case "si/weather":
			return weather(r);
		case "si/selfhealth/lastdata":
		case "si/selfhealth/height":
		case "si/selfhealth/bg":
		case "si/selfhealth/tape":
		case "si/selfhealth/ecg":
		case "si/selfhealth/spo2":
		case "si/selfhealth/step":
		case "si/selfhealth/bp":
		case "si/selfhealth/bw":
			return new HealthRecords(mServer).selfHealth(r);
		case "si/medicine/getMedicsFuzzy": case "si/medicine/getMedicDetail": case "si/medicine/setGrade":
			return Medicines.handle(mServer, r);
		default:
			return null;
		}
	}

	/** 失败时的正文，页面按 success/msg 读 */
	static Reply fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("success", false);
		o.put("msg", msg);
		return Reply.raw(o);
	}

	/** ServiceActivity：城市(简称)的天气：温度、天气、由温度和天气算出的生活指数 */
	private Reply weather(Request r) {
		String city = r.param("cityname");
		JSONObject w = mServer.seed.find("weather", "city", city);
		if (w == null) {
			return fail("没有" + city + "的天气");
		}
		int low = w.getIntValue("low");
		int high = w.getIntValue("high");
		String tianqi = w.getString("weather");
		JSONObject o = new JSONObject(true);
		o.put("tianqi_dushu", low + "~" + high + "℃");
		o.put("zhishu", zhishu(low, high, tianqi, w.getString("wind")));
		o.put("tianqi", tianqi);
		return Reply.raw(o);
	}

	private static String zhishu(int low, int high, String tianqi, String wind) {
		StringBuilder sb = new StringBuilder();
		sb.append("穿衣：");
		if (high >= 28) {
			sb.append("炎热，宜穿短袖、短裙等清凉夏装");
		} else if (high >= 23) {
			sb.append("舒适，宜穿衬衫、薄外套");
		} else if (high >= 15) {
			sb.append("较凉，宜穿夹克、薄毛衣");
		} else if (high >= 5) {
			sb.append("寒冷，宜穿棉衣、厚外套");
		} else {
			sb.append("严寒，宜穿羽绒服");
		}
		sb.append("；感冒：");
		sb.append(high - low >= 10 ? "昼夜温差大，较易发生感冒，请适当增减衣服" : "天气条件较好，感冒较少发生");
		sb.append("；紫外线：");
		if (tianqi.startsWith("晴")) {
			sb.append("强，外出请注意防晒");
		} else if (tianqi.startsWith("多云")) {
			sb.append("中等，外出可涂防晒霜");
		} else {
			sb.append("弱");
		}
		if (tianqi.contains("雨") || tianqi.contains("雪")) {
			sb.append("；出行：有降水，出门请带雨具");
		}
		if (wind != null && wind.length() > 0) {
			sb.append("；风力：").append(wind);
		}
		return sb.toString();
	}
}
