package cn.solvelia.ydyl.dz.util.solvelia;

import cn.solvelia.ydyl.dz.R;

/**
 * 天气文字和天气图标
 */
public class WeatherToResUtil {

	// 天气现象代码(00-32, 49, 53-58)对应的文字, 接口给代码时用
	private static final String[][] CODES = { { "00", "晴" }, { "01", "多云" }, { "02", "阴" }, { "03", "阵雨" },
			{ "04", "雷阵雨" }, { "05", "雷阵雨伴有冰雹" }, { "06", "雨夹雪" }, { "07", "小雨" }, { "08", "中雨" },
			{ "09", "大雨" }, { "10", "暴雨" }, { "11", "大暴雨" }, { "12", "特大暴雨" }, { "13", "阵雪" }, { "14", "小雪" },
			{ "15", "中雪" }, { "16", "大雪" }, { "17", "暴雪" }, { "18", "雾" }, { "19", "冻雨" }, { "20", "沙尘暴" },
			{ "21", "小到中雨" }, { "22", "中到大雨" }, { "23", "大到暴雨" }, { "24", "暴雨到大暴雨" }, { "25", "大暴雨到特大暴雨" },
			{ "26", "小到中雪" }, { "27", "中到大雪" }, { "28", "大到暴雪" }, { "29", "浮尘" }, { "30", "扬沙" },
			{ "31", "强沙尘暴" }, { "32", "浓雾" }, { "49", "强浓雾" }, { "53", "霾" }, { "54", "中度霾" }, { "55", "重度霾" },
			{ "56", "严重霾" }, { "57", "大雾" }, { "58", "特强浓雾" } };

	/**
	 * 天气文字: 接口给代码(如 "01")时换成文字("多云"), 给文字时去掉首尾空白原样返回
	 */
	public static String getWeather(String tianqi) {
		if (tianqi == null) {
			return "";
		}
		String s = tianqi.trim();
		for (String[] code : CODES) {
			if (code[0].equals(s)) {
				return code[1];
			}
		}
		return s;
	}

	/**
	 * 天气图标: 按当前天气(“转”之前的部分)取 ic_weather_* 图标; 图标没打包进资源或认不出天气时为 0(不显示)
	 */
	public static int getPicRes(String tianqi) {
		String w = getWeather(tianqi);
		int turn = w.indexOf("转");
		if (turn > 0) {
			w = w.substring(0, turn);
		}
		String name;
		if (w.contains("雪")) {
			name = "ic_weather_xue";
		} else if (w.contains("雨")) {
			name = "ic_weather_yu";
		} else if (w.contains("霾") || w.contains("沙") || w.contains("尘")) {
			name = "ic_weather_mai";
		} else if (w.contains("雾")) {
			name = "ic_weather_wu";
		} else if (w.contains("阴")) {
			name = "ic_weather_ying";
		} else if (w.contains("云")) {
			name = "ic_weather_duoyun";
		} else if (w.contains("晴")) {
			name = "ic_weather_qing";
		} else {
			return 0;
		}
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (NoSuchFieldException e) {
			return 0;
		} catch (IllegalAccessException e) {
			return 0;
		}
	}
}
