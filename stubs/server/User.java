// Server stand-in: one patient account and what the app stored for it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class User {

	String sn = "";
	String mobile = "";
	String username = "";
	String password = "";
	String realname = "";
	String sex = "";
	String birthday = "";
	String idcard = "";
	String stunumber = "";
	String medicalcard = "";
	String createtime = "";

	// 当前登录：token 与登录的设备(phonecode)，没有登录时 token 为 ""
	String token = "";
	String phonecode = "";

	// 推送：个推 client id
	String clientid = "";
	String phonetype = "";

	// 体质辨识结果 {main, other, time}
	final List<JSONObject> constitutions = new ArrayList<JSONObject>();
	// 预约/就诊 {id, hospitalid, deptid, doctorid, scheduledate, cancelflag("1" 已预约 "2" 已就诊 "0" 已取消), appraiseflag("1" 待评价 "0" 已评价)}
	final List<JSONObject> appointments = new ArrayList<JSONObject>();
	// 排队 {hospitalid, deptid, hy, medicalcardno, medicalcardtype}
	final List<JSONObject> queues = new ArrayList<JSONObject>();
	// 用药提醒 {id, medname, remindtime "HH:mm:ss"}
	final List<JSONObject> reminders = new ArrayList<JSONObject>();
	// 咨询 {id, consulationsource, question, replies:[{content, time, read}]}
	final List<JSONObject> consultations = new ArrayList<JSONObject>();
	// 已读的检验报告单号
	final Set<String> readReports = new LinkedHashSet<String>();

	/** 登录、注册接口回给 PersonEntity 的内容 */
	JSONObject person() {
		JSONObject o = new JSONObject(true);
		o.put("sn", sn);
		o.put("token", token);
		o.put("usertype", 2);
		o.put("userid", sn);
		o.put("username", username);
		o.put("realname", realname);
		o.put("mobile", mobile);
		o.put("sex", sex);
		o.put("birthday", birthday);
		o.put("idcard", idcard);
		o.put("stunumber", stunumber);
		o.put("medicalcard", medicalcard);
		o.put("serverCurTicks", System.currentTimeMillis());
		return o;
	}

	/** 测试查看用：账户与保存的全部内容 */
	JSONObject toJson() {
		JSONObject o = person();
		o.remove("serverCurTicks");
		o.put("password", password);
		o.put("phonecode", phonecode);
		o.put("clientid", clientid);
		o.put("phonetype", phonetype);
		o.put("createtime", createtime);
		o.put("constitutions", new JSONArray(new ArrayList<Object>(constitutions)));
		o.put("appointments", new JSONArray(new ArrayList<Object>(appointments)));
		o.put("queues", new JSONArray(new ArrayList<Object>(queues)));
		o.put("reminders", new JSONArray(new ArrayList<Object>(reminders)));
		o.put("consultations", new JSONArray(new ArrayList<Object>(consultations)));
		o.put("readreports", new JSONArray(new ArrayList<Object>(readReports)));
		// 深拷贝，测试拿到的内容不随服务器状态变化
		return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
	}
}
