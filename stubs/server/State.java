// Server stand-in: the state kept in memory (accounts, sessions, SMS codes, messages), first filled from the seed's users.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

	private final SecureRandom mRandom = new SecureRandom();

	final List<User> users = new ArrayList<User>();
	// Accounts 的路径保存的内容(反馈、上报、头像…)
	final Accounts.Kept accounts = new Accounts.Kept();
	private long mNextSn = 100001;

	// 手机号 -> 还没用掉的验证码
	private final Map<String, String> mCheckCodes = new HashMap<String, String>();
	// 手机号 -> 最近发出的验证码(用掉后也留着，给测试看)
	private final Map<String, String> mSentCodes = new HashMap<String, String>();

	// 站内消息，MessageEntity 的键名
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	private long mNextMessageId = 1;
	// 用户 sn -> 他删掉的消息 ID(Messages)
	final Map<String, java.util.Set<Long>> messageDeletions = new HashMap<String, java.util.Set<Long>>();

	// 药品评分：miid -> 各次评分(Medicines，先放入种子里的评分)
	final Map<String, List<Integer>> medicineGrades = new HashMap<String, List<Integer>>();

	// 体医健康收下的令牌：username -> token(Zones)
	final Map<String, String> sportsHealthTokens = new HashMap<String, String>();

	// 发出的服务卡 {cardnumber, activationcode, itemnum, list}(Packages)；种子里没有卡，只有测试要时才发
	final List<JSONObject> cards = new ArrayList<JSONObject>();

	State(Seed seed) {
		for (JSONObject o : seed.list("users")) {
			User u = new User();
			u.sn = o.getString("sn");
			u.mobile = o.getString("mobile");
			u.username = u.mobile;
			u.password = o.getString("password");
			u.realname = str(o, "realname");
			u.sex = str(o, "sex");
			u.birthday = str(o, "birthday");
			u.idcard = str(o, "idcard");
			u.stunumber = str(o, "stunumber");
			u.medicalcard = str(o, "medicalcard");
			u.createtime = str(o, "createtime");
			addAll(u.constitutions, o.getJSONArray("constitutions"));
			addAll(u.appointments, o.getJSONArray("appointments"));
			addAll(u.queues, o.getJSONArray("queues"));
			addAll(u.reminders, o.getJSONArray("reminders"));
			addAll(u.consultations, o.getJSONArray("consultations"));
			addAll(u.orders, o.getJSONArray("orders"));
			addAll(u.activations, o.getJSONArray("activations"));
			addAll(u.medicalcards, o.getJSONArray("medicalcards"));
			HealthRecords.seed(u, o);
			users.add(u);
			mNextSn = Math.max(mNextSn, Long.parseLong(u.sn) + 1);
		}
		// 种子用户收到的消息(医院或客服发来)
		for (JSONObject o : seed.list("users")) {
			User u = findBySn(o.getString("sn"));
			JSONArray msgs = o.getJSONArray("messages");
			for (int i = 0; msgs != null && i < msgs.size(); i++) {
				JSONObject m = msgs.getJSONObject(i);
				Messages.media(addMessage(m.getString("sendersn"), m.getString("sendername"), u.sn, u.realname,
						m.getString("content"), m.getString("sendtime")), m);
			}
		}
	}

	private static String str(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}

	private static void addAll(List<JSONObject> to, JSONArray from) {
		for (int i = 0; from != null && i < from.size(); i++) {
			to.add(from.getJSONObject(i));
		}
	}

	User findBySn(String sn) {
		for (User u : users) {
			if (u.sn.equals(sn)) {
				return u;
			}
		}
		return null;
	}

	User findByMobile(String mobile) {
		for (User u : users) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** 登录名：手机号或用户名；推送接口的 newsn 有时是 sn 有时是手机号，也认 sn */
	User findByAccount(String account) {
		if (account == null || account.length() == 0) {
			return null;
		}
		for (User u : users) {
			if (u.mobile.equals(account) || u.username.equals(account) || u.sn.equals(account)) {
				return u;
			}
		}
		return null;
	}

	User register(String mobile, String password) {
		User u = new User();
		u.sn = String.valueOf(mNextSn++);
		u.mobile = mobile;
		u.username = mobile;
		u.password = password;
		u.createtime = now();
		users.add(u);
		return u;
	}

	/** 开始一次登录：新 token，记下登录的设备；别的设备上的旧登录随之失效 */
	void login(User u, String phonecode) {
		u.token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		u.phonecode = phonecode;
	}

	/** "发送"短信验证码：4 位数字 */
	String sendCheckCode(String mobile) {
		String code = String.format("%04d", mRandom.nextInt(10000));
		mCheckCodes.put(mobile, code);
		mSentCodes.put(mobile, code);
		return code;
	}

	/** 核对并用掉验证码 */
	boolean takeCheckCode(String mobile, String code) {
		String sent = mCheckCodes.get(mobile);
		if (sent != null && sent.equals(code)) {
			mCheckCodes.remove(mobile);
			return true;
		}
		return false;
	}

	String lastCheckCode(String mobile) {
		return mSentCodes.get(mobile);
	}

	/** 发一张服务卡：新卡号，6 位随机激活码(不以 0 开头)，项目照种子里的这类卡 */
	JSONObject issueCard(JSONObject type) {
		JSONObject card = new JSONObject(true);
		card.put("cardnumber", String.format("FW%010d", cards.size() + 1));
		card.put("activationcode", String.valueOf(100000 + mRandom.nextInt(900000)));
		card.put("itemnum", type.getIntValue("itemnum"));
		card.put("list", type.getJSONArray("list"));
		cards.add(card);
		return card;
	}

	JSONObject card(String cardnumber) {
		for (JSONObject c : cards) {
			if (c.getString("cardnumber").equals(cardnumber)) {
				return c;
			}
		}
		return null;
	}

	JSONObject addMessage(String senderSn, String senderName, String receiverSn, String receiverName, String content,
			String sendTime) {
		long id = mNextMessageId++;
		JSONObject m = new JSONObject(true);
		m.put("ID", id);
		m.put("SendTime", sendTime == null ? now() : sendTime);
		m.put("SmsContent", content);
		m.put("SenderSN", senderSn);
		m.put("SenderName", senderName);
		m.put("ReceiverSN", receiverSn);
		m.put("ReceiverName", receiverName);
		m.put("ReceiverState", "0");
		m.put("SmsType", "1");
		m.put("BatchNumber", String.valueOf(Messages.batchNumber(m.getString("SendTime"), id)));
		m.put("ClientBatchNumber", "0");
		messages.add(m);
		return m;
	}

	/** 用户收发的消息中 ID 大于 afterId 的，按 ID 升序 */
	List<JSONObject> messagesOf(String sn, long afterId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : messages) {
			if ((sn.equals(m.getString("SenderSN")) || sn.equals(m.getString("ReceiverSN"))) && m.getLongValue("ID") > afterId) {
				out.add(m);
			}
		}
		return out;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
