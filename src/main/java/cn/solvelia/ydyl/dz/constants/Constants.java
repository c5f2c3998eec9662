package cn.solvelia.ydyl.dz.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses and fixed keys. Every host is a path under one base address, read from the
 * system property "ydyl.server" and defaulting to this machine's loopback.
 */
public class Constants {

	public static final String SERVER = System.getProperty("ydyl.server", "http://127.0.0.1:8080");

	public static final boolean HAVE_LOG = false;

	// WCF 服务
	public static final String HOST_ADDRESS = SERVER + "/wcf/";
	public static final String HOST_ADDRESS1 = SERVER + "/wcf1/";
	public static final String HOST_ADDRESS2 = SERVER + "/wcf2/";
	public static final String HOST_ADDRESS3 = SERVER + "/wcf3/";
	public static final String HOST_ADDRESS4 = SERVER + "/wcf4/";

	// 平台服务
	public static final String HOST_BSOFTNEW = SERVER + "/bsoftnew/";
	public static final String HOST_DALLAVAN = SERVER + "/dallavan/";
	public static final String HOST_TF_HOSPITAL = SERVER + "/tfhospital/";
	public static final String HOST_TF_SERVICE = SERVER + "/tfservice/";
	public static final String HOST_TRIAGE = SERVER + "/triage/";

	// Java 服务
	public static final String CCBUSINESS_ADDRESS = SERVER + "/ccbusiness/";
	public static final String JAVA_SERVICE_ADDRESS = SERVER + "/javaservice/router";

	// 网站与图片
	public static final String WEB_ADDRESS = SERVER + "/web";
	public static final String image_url = SERVER + "/images/";
	public static final String VIWEPAGER = SERVER + "/viwepager/";
	public static final String UPGRADE_URL = SERVER + "/apk/ydyl_pub.apk";

	// 代码里写定的外部地址：运营商一键登录网关、体医健康服务；各由一个系统属性改指别处
	public static final String ISHWAP_INET = System.getProperty("ydyl.ishwap", "http://www.ishwap.com/inet");
	public static final String SPORTS_HEALTH = System.getProperty("ydyl.sportshealth", "http://sports-health.example/ylIndex");

	public static final String PUSH_APPKEY = "ydylpush";
	public static final String OPEN_ID = "ydylapp";
	public static final String OPEN_KEY = "ydylkey";

	// 健康资讯默认栏目
	public static final String rtid = "1";

	// 咨询来源
	public static final Map<String, String> QUESTION_SOURCE_TYPE = new HashMap<String, String>();
	// 租赁状态
	public static final Map<String, String> LAEASE_ZLZT = new HashMap<String, String>();

	static {
		QUESTION_SOURCE_TYPE.put("1", "儿科专家");
		QUESTION_SOURCE_TYPE.put("2", "高血压专家");
		QUESTION_SOURCE_TYPE.put("3", "中医养生专家");
		LAEASE_ZLZT.put("0", "申请中");
		LAEASE_ZLZT.put("1", "租赁中");
		LAEASE_ZLZT.put("2", "已归还");
	}
}
