// Server stand-in: in-app messages (GetMessageNew, DeleteUserMessage, UpdateReceiverState, the message files) and the pushes that announce them.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Messages {

	/** 图片、语音消息的文件：HOST_ADDRESS + FilePath + "/" + FileName，FilePath 以此开头 */
	static final String FILES = "msgfiles/";

	private final StandInServer mServer;

	Messages(StandInServer server) {
		mServer = server;
	}

	/** 种子里的图片(smstype 2)、语音(smstype 4)消息：没有文字，带文件名和时长 */
	static JSONObject media(JSONObject m, JSONObject seed) {
		String type = seed.getString("smstype");
		if (type == null || "1".equals(type)) {
			return m;
		}
		m.put("SmsType", type);
		m.put("SmsContent", "");
		m.put("FileName", seed.getString("filename"));
		m.put("FilePath", FILES + m.getString("ID"));
		m.put("FileType", "2".equals(type) ? "png" : "wav");
		m.put("During", "4".equals(type) ? seed.getString("during") : "0");
		return m;
	}

	/** 消息的批次号：发送时间的毫秒数，末三位为 ID，同一秒里的两条也不相同 */
	static long batchNumber(String sendTime, long id) {
		try {
			long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sendTime).getTime();
			return t / 1000 * 1000 + id % 1000;
		} catch (ParseException e) {
			return id;
		}
	}

	/** 某用户删掉的消息 ID */
	private Set<Long> deletedBy(String sn) {
		Set<Long> set = mServer.state.messageDeletions.get(sn);
		if (set == null) {
			set = new HashSet<Long>();
			mServer.state.messageDeletions.put(sn, set);
		}
		return set;
	}

	/** 用户能看到的消息中 ID 大于 afterId 的(副本，按 ID 升序) */
	private List<JSONObject> visible(String sn, long afterId) {
		Set<Long> deleted = deletedBy(sn);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : mServer.state.messagesOf(sn, afterId)) {
			if (!deleted.contains(m.getLong("ID"))) {
				out.add((JSONObject) m.clone());
			}
		}
		return out;
	}

	private User byToken(String token) {
		if (token.length() == 0) {
			return null;
		}
		for (User u : mServer.state.users) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	/** MessageRequest(wcf3)：用户收发的、没有删掉的消息中 ID 大于 MsgID 的(MsgID 为 0 时是全部) */
	Reply getMessageNew(Request r) {
		String sn = r.param("SN");
		if (mServer.state.findBySn(sn) == null) {
			return Reply.entityFail(1, "用户不存在");
		}
		long after;
		try {
			after = Long.parseLong(r.param("MsgID"));
		} catch (NumberFormatException e) {
			after = 0;
		}
		JSONArray data = new JSONArray();
		data.addAll(visible(sn, after));
		return Reply.entity(data);
	}

	/** DeleteMessageRequest(wcf3)：删掉与 SN 的会话中批次号为 BatchNumber 的一条，BatchNumber 为 0 时删掉整个会话；只对删的人不可见 */
	Reply deleteUserMessage(Request r) {
		User u = byToken(r.param("Token"));
		if (u == null) {
			return Reply.entityFail(1, "Token 验证失败!");
		}
		String other = r.param("SN");
		String batch = r.param("BatchNumber");
		int count = 0;
		for (JSONObject m : visible(u.sn, 0)) {
			boolean between = other.equals(m.getString("SenderSN")) || other.equals(m.getString("ReceiverSN"));
			if (between && ("0".equals(batch) || batch.equals(m.getString("BatchNumber")))) {
				deletedBy(u.sn).add(m.getLong("ID"));
				count++;
			}
		}
		if (count == 0 && !"0".equals(batch)) {
			return Reply.entityFail(1, "消息不存在");
		}
		return Reply.entity(null);
	}

	/** SendMessageActivity 打开会话时(wcf1，平台接口)：SenderSN 发给 ReceiverSN 的、ID 不大于 id 的消息记为已读 */
	Reply updateReceiverState(Request r) {
		User u = byToken(r.param("Token"));
		if (u == null || !u.sn.equals(r.param("ReceiverSN"))) {
			return Reply.platformFail("Token 验证失败!");
		}
		long id;
		try {
			id = Long.parseLong(r.param("id"));
		} catch (NumberFormatException e) {
			return Reply.platformFail("消息不存在");
		}
		int count = 0;
		for (JSONObject m : mServer.state.messagesOf(u.sn, 0)) {
			if (m.getLongValue("ID") <= id && r.param("SenderSN").equals(m.getString("SenderSN"))
					&& u.sn.equals(m.getString("ReceiverSN")) && "0".equals(m.getString("ReceiverState"))) {
				m.put("ReceiverState", "1");
				count++;
			}
		}
		JSONObject data = new JSONObject();
		data.put("count", count);
		return Reply.platform(data);
	}

	/** 消息的文件(wcf)：图片按文件名画，语音是时长为 During 秒的提示音 */
	Reply file(Request r) {
		for (JSONObject m : mServer.state.messages) {
			String path = m.getString("FilePath") + "/" + m.getString("FileName");
			if (m.getString("FileName") != null && path.equals(r.path)) {
				if ("2".equals(m.getString("SmsType"))) {
					return Reply.png(Png.draw(m.getString("FileName"), 160, 120));
				}
				return new Reply(200, "audio/wav", tone(Integer.parseInt(m.getString("During"))));
			}
		}
		return null;
	}

	/** 8 kHz 单声道 8 位 WAV，440 Hz */
	private static byte[] tone(int seconds) {
		int n = 8000 * Math.max(1, seconds);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeAscii(out, "RIFF");
		writeInt(out, 36 + n);
		writeAscii(out, "WAVEfmt ");
		writeInt(out, 16);
		out.write(1);
		out.write(0);
		out.write(1);
		out.write(0);
		writeInt(out, 8000);
		writeInt(out, 8000);
		out.write(1);
		out.write(0);
		out.write(8);
		out.write(0);
		writeAscii(out, "data");
		writeInt(out, n);
		for (int i = 0; i < n; i++) {
			out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		return out.toByteArray();
	}

	private static void writeAscii(ByteArrayOutputStream out, String s) {
		for (int i = 0; i < s.length(); i++) {
			out.write(s.charAt(i));
		}
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v);
		out.write(v >> 8);
		out.write(v >> 16);
		out.write(v >> 24);
	}

	/** 推送的信封(NotificationReceiver、GeTuiReceiver 读)：sn 为收推送的用户 */
	private static String envelope(String sn, String type, long timestamp, JSONObject content) {
		JSONObject o = new JSONObject(true);
		o.put("sn", sn);
		o.put("messagetype", type);
		o.put("timestamp", String.valueOf(timestamp));
		o.put("messagecontent", content);
		return JSON.toJSONString(o);
	}

	/** 发给手机号 mobile 的用户一条文字消息，返回宣告它的推送(messagetype 1)；没有这个用户为 null */
	String pushMessage(String mobile, String senderSn, String senderName, String content) {
		User u = mServer.state.findByMobile(mobile);
		if (u == null) {
			return null;
		}
		JSONObject m = mServer.state.addMessage(senderSn, senderName, u.sn, u.realname, content, null);
		JSONObject c = new JSONObject(true);
		for (String key : new String[] { "ID", "SmsType", "SenderSN", "SenderName", "SmsContent", "FileName", "FilePath", "FileType", "During" }) {
			if (m.containsKey(key)) {
				c.put(key, m.get(key));
			}
		}
		return envelope(u.sn, "1", m.getLongValue("BatchNumber"), c);
	}

	/** 用户咨询 id 的未读回复条数，返回宣告它的推送(messagetype 2)；没有这个咨询为 null */
	String pushConsultation(String mobile, String consultationId) {
		User u = mServer.state.findByMobile(mobile);
		if (u == null) {
			return null;
		}
		for (JSONObject c : u.consultations) {
			if (consultationId.equals(c.getString("id"))) {
				int unread = 0;
				JSONArray replies = c.getJSONArray("replies");
				for (int i = 0; replies != null && i < replies.size(); i++) {
					if (!replies.getJSONObject(i).getBooleanValue("read")) {
						unread++;
					}
				}
				JSONObject content = new JSONObject(true);
				content.put("id", c.getString("id"));
				content.put("unread", String.valueOf(unread));
				content.put("usersn", u.sn);
				content.put("consulationsource", c.getString("consulationsource"));
				return envelope(u.sn, "2", System.currentTimeMillis(), content);
			}
		}
		return null;
	}

	/** 用户在设备 phonecode 上登录：原来登录的设备收到的单点登录推送(messagetype 3，带原设备的设备码) */
	String signInElsewhere(String mobile, String phonecode) {
		User u = mServer.state.findByMobile(mobile);
		if (u == null) {
			return null;
		}
		String previous = u.phonecode;
		mServer.state.login(u, phonecode);
		JSONObject content = new JSONObject(true);
		content.put("phonecode", previous);
		return envelope(u.sn, "3", System.currentTimeMillis(), content);
	}

	/** 这个手机号用户能看到的消息(副本)，没有这个用户为 null */
	JSONArray of(String mobile) {
		User u = mServer.state.findByMobile(mobile);
		if (u == null) {
			return null;
		}
		return JSON.parseArray(JSON.toJSONString(visible(u.sn, 0)));
	}
}
