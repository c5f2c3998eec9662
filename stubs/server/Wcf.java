// Server stand-in: the WCF hosts (/wcf/, /wcf1/ .. /wcf4/; /wcf3/ is HttpRequest's default), in the HttpManager envelope.
package server;

import com.alibaba.fastjson.JSONObject;

public class Wcf implements StandInServer.Api {

	private final StandInServer mServer;

	Wcf(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		if (r.host.equals("wcf") && r.path.startsWith(HealthRecords.FILES)) return new HealthRecords(mServer).file(r);
		if (r.host.equals("wcf") && r.path.startsWith(Messages.FILES)) return new Messages(mServer).file(r);
		if (r.host.equals("wcf") && r.path.startsWith(Zones.UPLOAD)) return new Zones(mServer).upload(r);
		if (r.host.equals("wcf") && r.path.startsWith(Gratification.FILES + "/")) return new Gratification(mServer).file(r);
		switch (r.host + "/" + r.path) {
		case "wcf3/GetVersion":
			return getVersion(r);
		case "wcf3/GetMessageNew":
			return new Messages(mServer).getMessageNew(r);
		case "wcf3/DeleteUserMessage": return new Messages(mServer).deleteUserMessage(r);
		case "wcf1/UpdateReceiverState": return new Messages(mServer).updateReceiverState(r);
		case "wcf/HospitalService.svc/UpdateIsRead": case "wcf/TFSearchPayService.svc/searchBalances": return new Reports(mServer).wcf(r);
		case "wcf3/FindPassword": case "wcf3/GetUserInfo": case "wcf3/UpdateUserInfo": case "wcf2/SetFeedback": case "wcf4/GetImage":
			return mServer.accounts.wcf(r);
		default:
			return r.path.startsWith("UploadService/UpdateUserLogo/") ? mServer.accounts.wcf(r) : null;
		}
	}

	/** CheckVersionRequest：按客户端版本(头信息 ClientVer)与种子里的当前版本、最低版本比较 */
	private Reply getVersion(Request r) {
		String clientVer = r.param("ClientVer");
		if (clientVer.length() == 0) {
			return Reply.entityFail(1, "缺少客户端版本号");
		}
		JSONObject app = mServer.seed.object("app");
		JSONObject data = new JSONObject(true);
		int updateType;
		if (compareVersion(clientVer, app.getString("minversion")) < 0) {
			updateType = 1; // 强制更新
		} else if (compareVersion(clientVer, app.getString("version")) < 0) {
			updateType = 2; // 可选更新
		} else {
			updateType = 0;
		}
		data.put("updatetype", updateType);
		data.put("url", updateType == 0 ? "" : mServer.baseAddress() + app.getString("apk"));
		data.put("memo", updateType == 0 ? "" : app.getString("memo"));
		return Reply.entity(data);
	}

	/** 按点分的数字逐段比较，"1.0" 与 "1.0.0" 相等 */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String d = s.replaceAll("\\D", "");
		return d.length() == 0 ? 0 : Integer.parseInt(d);
	}
}
