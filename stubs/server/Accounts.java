// Server stand-in: the account paths (campus and one-tap login, passwords, real-name info, areas, profile, avatar, feedback) on the hosts that serve them.
package server;

import static server.Seed.number;
import static server.Seed.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Accounts {

	static final String TOKEN_FAILED = "Token 验证失败!";

	private final StandInServer mServer;
	private final SecureRandom mRandom = new SecureRandom();

	/** 这些路径保存的内容，随 State 一起从种子重来 */
	static class Kept {
		// 运营商取号：Axon_key -> 网关认出的手机号
		final Map<String, String> gatewayNumbers = new HashMap<String, String>();
		// 取号流程各步的上报 {unidcode, netlogintype, time}
		final List<JSONObject> reports = new ArrayList<JSONObject>();
		// 完善信息失败的上报 {sn, errorinfo, time}
		final List<JSONObject> serviceErrors = new ArrayList<JSONObject>();
		// 意见反馈 {sn, title, message, time}
		final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
		// "发出"的找回密码短信 {mobile, content, time}
		final List<JSONObject> sms = new ArrayList<JSONObject>();
		// sn -> 上传的头像
		final Map<String, byte[]> logos = new HashMap<String, byte[]>();
	}

	Accounts(StandInServer server) {
		mServer = server;
	}

	private State state() {
		return mServer.state;
	}

	private Kept kept() {
		return mServer.state.accounts;
	}

	/** 当前登录的 token 对应的用户，没有时为 null */
	private User byToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		for (User u : state().users) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	// 设备码：GET 带头信息时 phonecode 与 DevID 相同
	private static String phonecode(Request r) {
		String phonecode = r.param("phonecode");
		return phonecode.length() > 0 ? phonecode : r.param("DevID");
	}

	// ---------------------------------------------------------------- /bsoftnew/ (平台信封)

	Reply bsoftnew(Request r) {
		switch (r.path) {
		case "OtherLoginNew":
			return campusLogin(r);
		case "OtherNewLogin":
			return gatewayLogin(r);
		case "InsertReport":
			return insertReport(r);
		case "getPwd":
			return resetPassword(r);
		case "UpdatePwd":
			return updatePassword(r);
		case "CheckToken":
			return checkToken(r);
		case "UpdatePatientBaseInfo":
			return updateArea(r);
		case "GetExistPatientAreaInfo":
			return areaInfo(r);
		case "QuerySchool":
			return streets(r);
		case "GetGrade":
			return communities(r);
		case "GetClass":
			return committees(r);
		default:
			return null;
		}
	}

	/** LoginYLActivity：校园通账号(种子 campusaccounts)登录，登进它绑定的用户 */
	private Reply campusLogin(Request r) {
		if (!"2".equals(r.param("logintype")) || !"1".equals(r.param("loginModule"))) {
			return Reply.platformFail("不支持的登录方式");
		}
		JSONObject account = mServer.seed.find("campusaccounts", "username", r.param("username"));
		if (account == null || !account.getString("password").equals(r.param("password"))) {
			return Reply.platformFail("用户名或密码错误");
		}
		User u = state().findBySn(account.getString("sn"));
		if (u == null) {
			return Reply.platformFail("该账号未绑定用户");
		}
		state().login(u, phonecode(r));
		return Reply.platform(u.person());
	}

	/** LoginActivity 一键登录：手机号须是运营商网关为这个 unidcode 认出的号码 */
	private Reply gatewayLogin(Request r) {
		String mobile = r.param("username");
		String unidcode = r.param("unidcode");
		if (!"2".equals(r.param("loginModule")) || unidcode.length() == 0 || !mobile.equals(kept().gatewayNumbers.get(unidcode))) {
			return Reply.platformFail("本机号码验证失败");
		}
		User u = state().findByMobile(mobile);
		if (u == null) {
			return Reply.platformFail("该手机号未注册");
		}
		kept().gatewayNumbers.remove(unidcode);
		state().login(u, phonecode(r));
		return Reply.platform(u.person());
	}

	/** LoginActivity：一键登录各步的结果上报 */
	private Reply insertReport(Request r) {
		JSONObject o = new JSONObject(true);
		o.put("unidcode", r.param("unidcode"));
		o.put("netlogintype", r.param("netlogintype"));
		o.put("time", State.now());
		kept().reports.add(o);
		return Reply.platform(new JSONObject());
	}

	/** VerifyMobilePhoneActivity：凭短信验证码重设密码 */
	private Reply resetPassword(Request r) {
		String mobile = r.param("mobile");
		User u = state().findByMobile(mobile);
		if (u == null) {
			return Reply.platformFail("该手机号未注册");
		}
		String password = r.param("password");
		if (password.length() < 6) {
			return Reply.platformFail("密码至少 6 位");
		}
		if (!state().takeCheckCode(mobile, r.param("code"))) {
			return Reply.platformFail("验证码错误");
		}
		u.password = password;
		JSONObject data = new JSONObject();
		data.put("mobile", mobile);
		return Reply.platform(data);
	}

	/** ChangePasscodeActivity：核对原密码后改密码，回给新的账户信息 */
	private Reply updatePassword(Request r) {
		User u = byToken(r.paramAnyCase("token"));
		if (u == null || !u.sn.equals(r.param("newsn"))) {
			return Reply.platformFail(TOKEN_FAILED);
		}
		if (!u.password.equals(r.param("oldpassword"))) {
			return Reply.platformFail("原密码错误");
		}
		String password = r.param("newpassword");
		if (password.length() < 6) {
			return Reply.platformFail("密码至少 6 位");
		}
		u.password = password;
		return Reply.platform(u.person());
	}

	/** PerfectInformationActivity、PerfectAddressActivity：token 仍有效时回给账户信息 */
	private Reply checkToken(Request r) {
		User u = byToken(r.paramAnyCase("Token"));
		if (u == null) {
			return Reply.platformFail(TOKEN_FAILED);
		}
		return Reply.platform(u.person());
	}

	/** PerfectAddressActivity：保存所在街道(orgCode)、社区与居委(classId、className) */
	private Reply updateArea(Request r) {
		User u = byToken(r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail(TOKEN_FAILED);
		}
		JSONObject street = mServer.seed.find("areas", "orgcode", r.param("orgCode"));
		String className = r.param("className");
		JSONObject data = new JSONObject();
		if (street == null || className.length() == 0 || !inStreet(street, r.param("classId"), className)) {
			data.put("issuccess", "0");
			return Reply.platform(data);
		}
		u.orgcode = street.getString("orgcode");
		u.classid = r.param("classId");
		u.classname = className;
		data.put("issuccess", "1");
		return Reply.platform(data);
	}

	// 居委属于这个街道；没有居委的社区以社区名(className)保存
	private static boolean inStreet(JSONObject street, String classId, String className) {
		for (JSONObject c : list(street, "communities")) {
			if (classId.length() == 0 && className.equals(c.getString("name")) && list(c, "committees").isEmpty()) {
				return true;
			}
			for (JSONObject w : list(c, "committees")) {
				if (classId.equals(w.getString("classid")) && className.equals(w.getString("name"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** PerfectAddressActivity：已保存的街道、社区、居委名称 */
	private Reply areaInfo(Request r) {
		User u = byToken(r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail(TOKEN_FAILED);
		}
		JSONObject street = mServer.seed.find("areas", "orgcode", u.orgcode);
		if (street == null) {
			return Reply.platformFail("尚未填写所在地址");
		}
		String community = "";
		String committee = u.classname;
		for (JSONObject c : list(street, "communities")) {
			if (u.classid.length() == 0 ? u.classname.equals(c.getString("name")) : has(c, u.classid)) {
				community = c.getString("name");
			}
		}
		if (u.classid.length() == 0) {
			committee = "";
		}
		JSONObject data = new JSONObject(true);
		data.put("hospitalname", street.getString("name"));
		data.put("gradename", community);
		data.put("name", committee);
		return Reply.platform(data);
	}

	private static boolean has(JSONObject community, String classId) {
		for (JSONObject w : list(community, "committees")) {
			if (classId.equals(w.getString("classid"))) {
				return true;
			}
		}
		return false;
	}

	/** QuerySchool(HttpManager 信封)：名称含 name 的街道，按 PageSize、PageIndex 分页 */
	private Reply streets(Request r) {
		String name = r.param("name");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject s : mServer.seed.list("areas")) {
			if (s.getString("name").contains(name)) {
				found.add(s);
			}
		}
		int size = number(r.param("PageSize"), 20);
		int index = number(r.param("PageIndex"), 1);
		JSONArray data = new JSONArray();
		for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
			JSONObject o = new JSONObject(true);
			o.put("Name", found.get(i).getString("name"));
			o.put("OrgCode", found.get(i).getString("orgcode"));
			data.add(o);
		}
		return Reply.entity(data);
	}

	/** GetGrade：街道下的社区 */
	private Reply communities(Request r) {
		JSONObject street = mServer.seed.find("areas", "orgcode", r.param("orgCode"));
		if (street == null) {
			return Reply.entityFail(1, "没有这个街道");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : list(street, "communities")) {
			JSONObject o = new JSONObject(true);
			o.put("Name", c.getString("name"));
			o.put("GradeSN", c.getString("gradesn"));
			data.add(o);
		}
		return Reply.entity(data);
	}

	/** GetClass：社区下的居委 */
	private Reply committees(Request r) {
		String gradeSn = r.param("GradeSN");
		for (JSONObject s : mServer.seed.list("areas")) {
			for (JSONObject c : list(s, "communities")) {
				if (gradeSn.equals(c.getString("gradesn"))) {
					JSONArray data = new JSONArray();
					for (JSONObject w : list(c, "committees")) {
						JSONObject o = new JSONObject(true);
						o.put("Name", w.getString("name"));
						o.put("ClassId", w.getString("classid"));
						o.put("ClassSN", w.getString("classid"));
						data.add(o);
					}
					return Reply.entity(data);
				}
			}
		}
		return Reply.entityFail(1, "没有这个社区");
	}

	// ---------------------------------------------------------------- /tfhospital/ /tfservice/ (平台信封)

	/** PerfectInformationActivity：实名信息(UserInfo 为 JSON)登记到账户，第一次登记时建档(stunumber) */
	Reply register(Request r) {
		User u = byToken(r.paramAnyCase("token"));
		if (u == null) {
			return Reply.platformFail(TOKEN_FAILED);
		}
		JSONObject info;
		try {
			info = JSON.parseObject(r.param("UserInfo"));
		} catch (RuntimeException e) {
			info = null;
		}
		if (info == null) {
			return Reply.platformFail("缺少 UserInfo");
		}
		String name = str(info, "username");
		String idcard = str(info, "identitycardno").toUpperCase();
		if (name.length() == 0) {
			return Reply.platformFail("请填写姓名");
		}
		if (!idcard.matches("\\d{17}[0-9X]")) {
			return Reply.platformFail("身份证号码不正确");
		}
		for (User other : state().users) {
			if (other != u && idcard.equals(other.idcard)) {
				return Reply.platformFail("该身份证号已被其他账号登记");
			}
		}
		u.realname = name;
		u.idcard = idcard;
		u.sex = "2".equals(str(info, "sex")) ? "2" : "1";
		u.birthday = idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14);
		if (u.stunumber.length() == 0) {
			u.stunumber = "P" + u.sn;
		}
		return Reply.platform(u.person());
	}

	/** PerfectInformationActivity：第三次起登记失败时上报填写的内容 */
	Reply addTfService(Request r) {
		User u = state().findBySn(r.param("newsn"));
		if (u == null) {
			return Reply.platformFail("用户不存在");
		}
		JSONObject o = new JSONObject(true);
		o.put("sn", u.sn);
		o.put("errorinfo", r.param("errorinfo"));
		o.put("time", State.now());
		kept().serviceErrors.add(o);
		return Reply.platform(new JSONObject());
	}

	// ---------------------------------------------------------------- /wcf*/ (HttpManager 信封)

	Reply wcf(Request r) {
		if (r.host.equals("wcf") && r.path.startsWith("UploadService/UpdateUserLogo/")) {
			return updateLogo(r);
		}
		switch (r.host + "/" + r.path) {
		case "wcf3/FindPassword":
			return findPassword(r);
		case "wcf3/GetUserInfo":
			return userInfo(r);
		case "wcf3/UpdateUserInfo":
			return updateUserInfo(r);
		case "wcf2/SetFeedback":
			return feedback(r);
		case "wcf4/GetImage":
			return image(r);
		default:
			return null;
		}
	}

	/** FindPasswordActivity：机构代码与手机号对得上时设一个新密码，用短信发到这个手机 */
	private Reply findPassword(Request r) {
		User u = state().findByMobile(r.param("Mobile"));
		if (u == null || u.orgcode.length() == 0 || !u.orgcode.equals(r.param("OrgCode"))) {
			return Reply.entityFail(1, "机构代码与手机号不匹配");
		}
		// The new password is six random digits. The message is only appended to kept().sms and is
		// never delivered to the phone, unlike a real password-recovery text.
		u.password = String.format("%06d", mRandom.nextInt(1000000));
		JSONObject o = new JSONObject(true);
		o.put("mobile", u.mobile);
		o.put("content", "您的移动医疗账号 " + u.username + " 的新密码为 " + u.password + "，请登录后修改");
		o.put("time", State.now());
		kept().sms.add(o);
		return Reply.entity(null);
	}

	/** UserInfoRequest：token 的账户信息 */
	private Reply userInfo(Request r) {
		User u = byToken(r.param("Token"));
		if (u == null) {
			return Reply.entityFail(1, TOKEN_FAILED);
		}
		return Reply.entity(u.person());
	}

	/** ChangeBindPhoneActivity：改绑定手机；password 不为空时一并改密码 */
	private Reply updateUserInfo(Request r) {
		User u = byToken(r.param("Token"));
		if (u == null) {
			return Reply.entityFail(1, TOKEN_FAILED);
		}
		String mobile = r.param("mobile");
		if (!Bsoftnew.isMobile(mobile)) {
			return Reply.entityFail(1, "手机号码格式不正确");
		}
		User other = state().findByAccount(mobile);
		if (other != null && other != u) {
			return Reply.entityFail(1, "该手机号已被其他账号使用");
		}
		String password = r.param("password");
		if (password.length() > 0 && password.length() < 6) {
			return Reply.entityFail(1, "密码至少 6 位");
		}
		u.mobile = mobile;
		if (password.length() > 0) {
			u.password = password;
		}
		return Reply.entity(u.person());
	}

	/** FeedbackActivity：保存一条反馈 */
	private Reply feedback(Request r) {
		User u = byToken(r.param("token"));
		if (u == null) {
			return Reply.entityFail(1, TOKEN_FAILED);
		}
		String message = r.param("message");
		if (message.length() == 0) {
			return Reply.entityFail(1, "请填写反馈内容");
		}
		JSONObject o = new JSONObject(true);
		o.put("sn", u.sn);
		o.put("title", r.param("Title"));
		o.put("message", message);
		o.put("time", State.now());
		kept().feedbacks.add(o);
		return Reply.entity(null);
	}

	/** UpdateUserLogoRequest：UploadService/UpdateUserLogo/{token}/{长度}/{sn}/jpg，请求体为图片 */
	private Reply updateLogo(Request r) {
		String[] parts = r.path.split("/");
		if (parts.length != 6) {
			return Reply.entityFail(1, "地址不正确");
		}
		User u = byToken(parts[2]);
		if (u == null || !u.sn.equals(parts[4])) {
			return Reply.entityFail(1, TOKEN_FAILED);
		}
		if (r.body.length == 0) {
			return Reply.entityFail(1, "没有图片");
		}
		kept().logos.put(u.sn, r.body);
		return Reply.entity(null);
	}

	/** XxtUtil.getAvatarUrl：Type 2 为用户头像，没上传过时没有(404) */
	private Reply image(Request r) {
		byte[] logo = "2".equals(r.param("Type")) ? kept().logos.get(r.param("TagID")) : null;
		return logo == null ? null : new Reply(200, "image/jpeg", logo);
	}

	// ---------------------------------------------------------------- /ccbusiness/ (原样回复)

	/** RegUserInfoActivity：老的注册，账号、密码与个人信息一起建一个账户 */
	Reply regPerson(Request r) {
		String username = r.param("username");
		String password = r.param("password");
		String mobile = r.param("mobile");
		JSONObject o = new JSONObject(true);
		String error = null;
		if (username.length() == 0 || password.length() < 6) {
			error = "账号或密码不正确";
		} else if (state().findByAccount(username) != null || state().findByAccount(mobile) != null) {
			error = "该账号已注册";
		} else if (r.param("name").length() == 0 || !r.param("idcard").toUpperCase().matches("\\d{17}[0-9X]")) {
			error = "姓名或身份证号不正确";
		} else if (!Bsoftnew.isMobile(mobile)) {
			error = "手机号码格式不正确";
		}
		if (error != null) {
			o.put("success", false);
			o.put("msg", error);
			return Reply.raw(o);
		}
		User u = state().register(mobile, password);
		u.username = username;
		u.realname = r.param("name");
		u.idcard = r.param("idcard").toUpperCase();
		u.birthday = r.param("birthday");
		u.sex = "2".equals(r.param("sex")) ? "2" : "1";
		u.orgcode = r.param("orgcode");
		u.classname = r.param("className");
		o.put("success", true);
		o.put("msg", "注册成功，请登录");
		return Reply.raw(o);
	}

	// ---------------------------------------------------------------- /apk/ (新版本安装包)

	/** DownloadService：GetVersion 给出的安装包，内容由种子里的当前版本与说明生成 */
	Reply apk(Request r) {
		JSONObject app = mServer.seed.object("app");
		String name = app.getString("apk");
		if (name == null || !name.equals("/apk/" + r.path)) {
			return null;
		}
		// The archive holds only assets/version.txt and 48 KB of random bytes seeded from the
		// version string's hashCode, so the same version always yields the same bytes. It is not
		// an installable Android package, unlike the file a real update server sends.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write((app.getString("version") + "\n" + app.getString("memo") + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			// 不压缩的资源，让下载有几次进度
			byte[] res = new byte[48 * 1024];
			new Random(app.getString("version").hashCode()).nextBytes(res);
			ZipEntry entry = new ZipEntry("res/raw/data.bin");
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(res.length);
			CRC32 crc = new CRC32();
			crc.update(res);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(res);
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	// ---------------------------------------------------------------- /ishwap/ (运营商取号网关的替身)

	/** LoginActivity 一键登录要访问的运营商网关(代码里是外部地址)：inet 给出取号地址，getmob 回本机号码 */
	Reply gateway(Request r) {
		// Any request that carries the seed's spid and a matching MD5 of spID + timestamp + secret
		// gets the one fixed number from the seed's operator object. A real carrier gateway
		// reports the number of the line the request came from. getmob records that number under
		// Axon_key so that gatewayLogin can accept it once.
		JSONObject op = mServer.seed.object("operator");
		JSONObject o = new JSONObject(true);
		boolean signed = op.getString("spid").equals(r.param("spID"))
				&& md5(r.param("spID") + r.param("timestamp") + op.getString("secret")).equals(r.param("response"));
		switch (r.path) {
		case "inet":
			o.put("retCode", signed ? "0" : "1");
			o.put("url", mServer.baseAddress() + "/ishwap/getmob");
			return Reply.raw(o);
		case "getmob":
			o.put("retCode", signed && r.param("Axon_key").length() > 0 ? "0" : "1");
			if (signed) {
				kept().gatewayNumbers.put(r.param("Axon_key"), op.getString("mobile"));
				o.put("mob", op.getString("mobile"));
			}
			return Reply.raw(o);
		default:
			return null;
		}
	}

	// MD5Util.GetMD5Code 的写法：32 位小写十六进制
	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<JSONObject> list(JSONObject o, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = o.getJSONArray(key);
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}
}
