/*
 * Fixed code-to-name dictionaries for the health record screens. The static block loads region
 * data once into two maps keyed by code, one holding names and one holding parent codes, with
 * provinces parented to ROOT. The province, city, district and street getters all filter the
 * parent map for the children of one code, and getMapId walks the same map upward to build a
 * semicolon path. The small lists (sex, blood types, departments) are built fresh as
 * LinkedHashMaps on each call, and two helpers turn dates into yyyy-MM-dd.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 健康档案用到的字典：性别、血型、检查科室和行政区划。
 * 字典都是 代码 -> 名称；界面按代码排序显示名称，保存时提交代码。
 * 行政区划用 GB/T 2260 的代码，乡镇街道用统计用区划代码的前 9 位。
 */
public class HealthRecordDictionary {

	// 行政区划的顶层(省份的上级)
	private static final String ROOT = "0";

	// 地区代码 -> 名称
	private static final Map<String, String> REGION_NAMES = new HashMap<String, String>();
	// 地区代码 -> 上级代码
	private static final Map<String, String> REGION_PARENTS = new HashMap<String, String>();

	static {
		// 省
		region("110000", ROOT, "北京市");
		region("310000", ROOT, "上海市");
		region("320000", ROOT, "江苏省");
		region("330000", ROOT, "浙江省");
		region("440000", ROOT, "广东省");
		// 市
		region("110100", "110000", "市辖区");
		region("310100", "310000", "市辖区");
		region("320100", "320000", "南京市");
		region("320500", "320000", "苏州市");
		region("330100", "330000", "杭州市");
		region("330200", "330000", "宁波市");
		region("440100", "440000", "广州市");
		region("440300", "440000", "深圳市");
		// 区县
		region("110101", "110100", "东城区");
		region("110102", "110100", "西城区");
		region("110105", "110100", "朝阳区");
		region("110108", "110100", "海淀区");
		region("310101", "310100", "黄浦区");
		region("310104", "310100", "徐汇区");
		region("310105", "310100", "长宁区");
		region("310106", "310100", "静安区");
		region("310115", "310100", "浦东新区");
		region("320102", "320100", "玄武区");
		region("320104", "320100", "秦淮区");
		region("320105", "320100", "建邺区");
		region("320106", "320100", "鼓楼区");
		region("320505", "320500", "虎丘区");
		region("320506", "320500", "吴中区");
		region("320508", "320500", "姑苏区");
		region("330102", "330100", "上城区");
		region("330105", "330100", "拱墅区");
		region("330106", "330100", "西湖区");
		region("330203", "330200", "海曙区");
		region("330212", "330200", "鄞州区");
		region("440103", "440100", "荔湾区");
		region("440104", "440100", "越秀区");
		region("440106", "440100", "天河区");
		region("440303", "440300", "罗湖区");
		region("440304", "440300", "福田区");
		region("440305", "440300", "南山区");
		// 乡镇街道，没有列出的区县由用户手工填写
		region("110101001", "110101", "东华门街道");
		region("110101002", "110101", "景山街道");
		region("110101003", "110101", "交道口街道");
		region("110101004", "110101", "安定门街道");
		region("110101005", "110101", "北新桥街道");
		region("310104003", "310104", "天平路街道");
		region("310104004", "310104", "湖南路街道");
		region("310104007", "310104", "斜土路街道");
		region("310104008", "310104", "枫林路街道");
		region("310104010", "310104", "长桥街道");
		region("310104011", "310104", "田林街道");
		region("310104012", "310104", "虹梅路街道");
		region("310104013", "310104", "康健新村街道");
		region("310104014", "310104", "徐家汇街道");
		region("310104015", "310104", "凌云路街道");
		region("310104016", "310104", "龙华街道");
		region("310104017", "310104", "漕河泾街道");
		region("310104103", "310104", "华泾镇");
	}

	/**
	 * Writes both maps under the same code, so a repeated code would replace the earlier name and
	 * parent.
	 */
	private static void region(String id, String parentId, String name) {
		REGION_NAMES.put(id, name);
		REGION_PARENTS.put(id, parentId);
	}

	/**
	 * 性别(GB/T 2261.1)
	 */
	public Map<String, String> getSexDictonary() {
		// A LinkedHashMap keeps the order 0, 1, 2, 9, and a new map on each call means a caller's
		// changes do not reach later callers.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("0", "未知的性别");
		map.put("1", "男");
		map.put("2", "女");
		map.put("9", "未说明的性别");
		return map;
	}

	/**
	 * ABO 血型
	 */
	public Map<String, String> getBloodDictonary() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("1", "A型");
		map.put("2", "B型");
		map.put("3", "O型");
		map.put("4", "AB型");
		map.put("5", "不详");
		return map;
	}

	/**
	 * Rh(D) 血型
	 */
	public Map<String, String> getRHBloodDictonary() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("1", "阴性");
		map.put("2", "阳性");
		map.put("3", "不详");
		return map;
	}

	/**
	 * 检查科室(诊疗科目代码)
	 */
	public Map<String, String> getCheckDept() {
		// Codes are strings with leading zeros, so "03" and "3" are different keys.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("03", "内科");
		map.put("04", "外科");
		map.put("05", "妇产科");
		map.put("07", "儿科");
		map.put("10", "眼科");
		map.put("11", "耳鼻咽喉科");
		map.put("12", "口腔科");
		map.put("13", "皮肤科");
		map.put("30", "医学检验科");
		map.put("32", "医学影像科");
		map.put("50", "中医科");
		return map;
	}

	/**
	 * 省份
	 */
	public Map<String, String> getProvince(Context context) {
		// Provinces are the regions whose parent is ROOT; five are loaded above.
		return childrenOf(ROOT);
	}

	/**
	 * 省份下的市
	 */
	public Map<String, String> getCity(Context context, String pid) {
		return childrenOf(pid);
	}

	/**
	 * 市下的区县
	 */
	public Map<String, String> getDistricts(Context context, String pid) {
		return childrenOf(pid);
	}

	/**
	 * 区县下的乡镇街道，没有时为空
	 */
	public Map<String, String> getStreetMap(Context context, String countycode) {
		// A district with no listed streets, e.g. 320102, gives an empty map, not null.
		return childrenOf(countycode);
	}

	/**
	 * 地区代码对应的名称，未知代码返回 ""
	 */
	public String getNameofId(Context context, String id) {
		// A null id and an unknown code both end up as "".
		String name = id == null ? null : REGION_NAMES.get(id);
		return name == null ? "" : name;
	}

	/**
	 * 区县的完整代码路径 "省;市;区县"。先按代码找，找不到再按名称找，都找不到返回 ""。
	 */
	public String getMapId(Context context, String code, String name) {
		String id = null;
		// The code wins; the name is searched only when the code is null or unknown. Name lookup
		// returns the first match in HashMap order, and "市辖区" is the name of both 110100 and
		// 310100, so which of the two a name search finds is not fixed.
		if (code != null && REGION_NAMES.containsKey(code)) {
			id = code;
		} else if (name != null) {
			id = getKeyOfValue(REGION_NAMES, name);
		}
		if (id == null) {
			return "";
		}
		StringBuilder path = new StringBuilder(id);
		String parent = REGION_PARENTS.get(id);
		// Example: 110101 has parent 110100, giving "110100;110101". That has parent 110000,
		// giving "110000;110100;110101". Its parent is ROOT, so the loop stops.
		while (parent != null && !ROOT.equals(parent)) {
			path.insert(0, parent + ";");
			parent = REGION_PARENTS.get(parent);
		}
		return path.toString();
	}

	/**
	 * 按名称反查代码，没有时返回 null
	 */
	public String getKeyOfValue(Map<String, String> map, String value) {
		// Linear scan that returns the first matching key in the map's iteration order.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equals(value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * 比较两个值，null 当作 "" 处理
	 */
	public boolean isEqual(String a, String b) {
		// So isEqual(null, "") is true.
		return (a == null ? "" : a).equals(b == null ? "" : b);
	}

	/**
	 * 选好日期后以 yyyy-MM-dd 写到 view 上
	 */
	public DatePickerDialog.OnDateSetListener setTimeOfView(final TextView view) {
		return new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
				// The DatePicker month is 0-based, hence the +1. For example, 2015, month 2, day 5
				// becomes "2015-03-05".
				view.setText(year + "-" + twoDigits(monthOfYear + 1) + "-" + twoDigits(dayOfMonth));
			}
		};
	}

	/**
	 * 把服务器的时间(如 "2015/3/2 0:00:00" 或 "2015-03-02 00:00:00")转成 yyyy-MM-dd；
	 * 认不出的原样返回，null 返回 ""。
	 */
	public String changeTimeString(String time) {
		if (time == null) {
			return "";
		}
		String date = time.trim();
		// Example: "2015/3/2 0:00:00" is cut to "2015/3/2", then "/" becomes "-" to give parts
		// 2015, 3, 2, and the result is "2015-03-02".
		int space = date.indexOf(' ');
		if (space > 0) {
			date = date.substring(0, space);
		}
		String[] parts = date.replace('/', '-').split("-");
		// Input such as "20150302" splits into one part and comes back as the original, untrimmed
		// string.
		if (parts.length != 3) {
			return time;
		}
		try {
			return parts[0] + "-" + twoDigits(Integer.parseInt(parts[1])) + "-" + twoDigits(Integer.parseInt(parts[2]));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	private static String twoDigits(int n) {
		// Only values below 10 get a leading zero; 10 and above are unchanged.
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private static Map<String, String> childrenOf(String parentId) {
		// The result is a HashMap, so the order of the children is not defined; any ordering is up
		// to the caller.
		Map<String, String> map = new HashMap<String, String>();
		if (parentId == null) {
			return map;
		}
		// Scans every loaded region on each call.
		for (Map.Entry<String, String> entry : REGION_PARENTS.entrySet()) {
			if (parentId.equals(entry.getValue())) {
				map.put(entry.getKey(), REGION_NAMES.get(entry.getKey()));
			}
		}
		return map;
	}
}
