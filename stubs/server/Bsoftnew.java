// Server stand-in: HOST_BSOFTNEW (/bsoftnew/), the account service, in the platform envelope.
package server;

import com.alibaba.fastjson.JSONObject;

public class Bsoftnew implements StandInServer.Api {

	private final StandInServer mServer;

	Bsoftnew(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "SelectMedConstitutionList":
			return Constitution.list(mServer, r);
		case "DeleteMedConstitution":
			return Constitution.delete(mServer, r);
		case "CheckPhoneCode":
			return checkPhoneCode(r);
		case "GetOrderUseInfo":
			return new Packages(mServer).handle(r);
		case "LoginNew":
		case "Login":
			return login(r);
		case "GetMobileCheckCodeNew":
			return getMobileCheckCode(r);
		case "AddMobileUser":
			return addMobileUser(r);
		case "OtherLoginNew": case "OtherNewLogin": case "InsertReport": case "getPwd": case "UpdatePwd": case "CheckToken": case "UpdatePatientBaseInfo": case "GetExistPatientAreaInfo": case "QuerySchool": case "GetGrade": case "GetClass":
			return mServer.accounts.bsoftnew(r);
		default:
			return null;
		}
	}

	/** SplashActivity：这个 token 与设备是否仍是该用户当前的登录，"false" 表示已在别处登录或已退出 */
	private Reply checkPhoneCode(Request r) {
		User u = mServer.state.findBySn(r.paramAnyCase("Newsn"));
		String token = r.paramAnyCase("Token");
		String phonecode = r.param("phonecode");
		boolean current = u != null && u.token.length() > 0 && u.token.equals(token) && u.phonecode.equals(phonecode);
		JSONObject data = new JSONObject();
		data.put("state", current ? "true" : "false");
		return Reply.platform(data);
	}

	/** LoginActivity(LoginNew)、RegisterActivity(Login)：logintype 2 为手机号(或用户名)加密码 */
	private Reply login(Request r) {
		if (!"2".equals(r.param("logintype"))) {
			return Reply.platformFail("不支持的登录方式");
		}
		String username = r.param("username");
		String password = r.param("password");
		if (username.length() == 0 || password.length() == 0) {
			return Reply.platformFail("请输入用户名和密码");
		}
		User u = mServer.state.findByAccount(username);
		if (u == null || !u.password.equals(password)) {
			return Reply.platformFail("用户名或密码错误");
		}
		// 设备码：GET 带头信息时 phonecode 与 DevID 相同
		String phonecode = r.param("phonecode");
		if (phonecode.length() == 0) {
			phonecode = r.param("DevID");
		}
		mServer.state.login(u, phonecode);
		return Reply.platform(u.person());
	}

	/** RegisterActivity、VerifyMobilePhoneActivity：给手机号"发"4 位验证码 */
	private Reply getMobileCheckCode(Request r) {
		String mobile = r.param("mobile");
		if (!isMobile(mobile)) {
			return Reply.platformFail("手机号码格式不正确");
		}
		mServer.state.sendCheckCode(mobile);
		JSONObject data = new JSONObject();
		data.put("mobile", mobile);
		return Reply.platform(data);
	}

	/** RegisterActivity：手机号、密码、验证码注册 */
	private Reply addMobileUser(Request r) {
		String mobile = r.param("mobile");
		String password = r.param("password");
		if (!isMobile(mobile)) {
			return Reply.platformFail("手机号码格式不正确");
		}
		if (password.length() < 6) {
			return Reply.platformFail("密码至少 6 位");
		}
		if (mServer.state.findByMobile(mobile) != null) {
			return Reply.platformFail("该手机号已注册");
		}
		if (!mServer.state.takeCheckCode(mobile, r.param("checkcode"))) {
			return Reply.platformFail("验证码错误");
		}
		User u = mServer.state.register(mobile, password);
		JSONObject data = new JSONObject(true);
		data.put("sn", u.sn);
		data.put("mobile", u.mobile);
		return Reply.platform(data);
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}
}
