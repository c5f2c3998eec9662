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
	// 所在街道(机构代码)、居委 id 与名称(PerfectAddressActivity)
	String orgcode = "";
	String classid = "";
	String classname = "";

	// 当前登录：token 与登录的设备(phonecode)，没有登录时 token 为 ""
	String token = "";
	String phonecode = "";

	// 推送：个推 client id
	String clientid = "";
	String phonetype = "";

	// 体质辨识结果 {id, main, other, time, result, SCORE1..SCORE9}
	final List<JSONObject> constitutions = new ArrayList<JSONObject>();
	// 预约/就诊 {id, hospitalid, deptid, doctorid, scheduledate, cancelflag("1" 已预约 "2" 已就诊 "0" 已取消), appraiseflag("1" 待评价 "0" 已评价)}
	// App 里预约的另有 numsourceid, templateid, timestart, timeend, username, idcard, medicinecardno, orderid, takepassword…(Appointments.java)
	// 评价后另有 satisfaction {五项得分, contentevaluation, time} 与 satisfactionfiles [图片文件名](Gratification.java)
	final List<JSONObject> appointments = new ArrayList<JSONObject>();
	// 排队 {hospitalid, deptid, hy, medicalcardno, medicalcardtype}
	final List<JSONObject> queues = new ArrayList<JSONObject>();
	// 用药提醒：每个提醒时间一项 {id, medname, remindtime "HH:mm:ss"}，同一提醒(id)的各项还带 sn, frequency, repeat, times,
	// begindate "yyyy-MM-dd", days, inputuser, isremind, lastmodifydate, enddate, delflag, inputdate (Medicines)
	final List<JSONObject> reminders = new ArrayList<JSONObject>();
	// 咨询 {id, consulationsource, question, replies:[{content, time, read}]}；专区问诊单另有 sourcetype, createdate, problems:[{problem, answer, ordersort}], files, problemstop, feedback:{content, time}(Zones)
	final List<JSONObject> consultations = new ArrayList<JSONObject>();
	// 老的儿科问诊 {id, createdate, sex, birthday, healthdescribe, …, afraidproblem}(Zones)
	final List<JSONObject> babeAsks = new ArrayList<JSONObject>();
	// 服务套餐订单 {orderid, ordertime, delflag("1" 已关闭), orderstate("1" 已支付), lines:[{cardid, count}], paysn, paytype, flownumber, transactionmethod, paytime}(Packages)
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	// 激活的服务卡 {cardnumber, time, list:[{item, cycle, num}]}(Packages)
	final List<JSONObject> activations = new ArrayList<JSONObject>();
	// 就诊卡 {medicalcardno, medicalcardtye("0" 社保卡 "2" 医联卡), username, idcard, hospitalname, hospitalcode, ylmemberId}
	final List<JSONObject> medicalcards = new ArrayList<JSONObject>();
	// 已读的检验报告单号
	final Set<String> readReports = new LinkedHashSet<String>();
	// 检验报告解读申请 {id, reportid, reportname, hospitalid, hospitalname, reporttime, applytime, readstate}
	final List<JSONObject> reportReadings = new ArrayList<JSONObject>();
	// 健康档案(HealthRecords)：基础档案，没有建档时为 null；检查检验记录、病史、自测数据；上传的图片 文件名 -> 内容
	JSONObject healthRecord;
	final List<JSONObject> checkRecords = new ArrayList<JSONObject>();
	final List<JSONObject> diseaseRecords = new ArrayList<JSONObject>();
	final List<JSONObject> measurements = new ArrayList<JSONObject>();
	final java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();

	/** 登录、注册接口回给 PersonEntity 的内容 */
	JSONObject person() {
		JSONObject o = new JSONObject(true);
		o.put("sn", sn);
		o.put("token", token);
		o.put("usertype", 2);
		o.put("userid", sn);
		// 患者 id(自测数据的 logicid 等)，用 sn
		o.put("patientid", sn);
		o.put("orgcode", orgcode);
		o.put("username", username);
		o.put("realname", realname);
		o.put("mobile", mobile);
		o.put("sex", sex);
		o.put("birthday", birthday);
		o.put("idcard", idcard);
		o.put("stunumber", stunumber);
		o.put("medicalcard", medicalcard);
		// 就诊卡号(个人信息页的条码)：第一张医联卡
		for (JSONObject c : medicalcards) {
			if ("2".equals(c.getString("medicalcardtye"))) {
				o.put("cardnumber", c.getString("medicalcardno"));
				break;
			}
		}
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
		o.put("babeasks", new JSONArray(new ArrayList<Object>(babeAsks)));
		o.put("medicalcards", new JSONArray(new ArrayList<Object>(medicalcards)));
		o.put("readreports", new JSONArray(new ArrayList<Object>(readReports)));
		o.put("reportreadings", new JSONArray(new ArrayList<Object>(reportReadings)));
		o.put("healthrecord", healthRecord);
		o.put("checkrecords", new JSONArray(new ArrayList<Object>(checkRecords)));
		o.put("diseaserecords", new JSONArray(new ArrayList<Object>(diseaseRecords)));
		o.put("measurements", new JSONArray(new ArrayList<Object>(measurements)));
		o.put("files", new JSONArray(new ArrayList<Object>(files.keySet())));
		// 深拷贝，测试拿到的内容不随服务器状态变化
		return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
	}
}
