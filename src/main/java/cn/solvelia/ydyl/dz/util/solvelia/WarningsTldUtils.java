package cn.solvelia.ydyl.dz.util.solvelia;

/**
 * 监测值的预警提示
 */
public class WarningsTldUtils {

	/**
	 * 血糖(mmol/L)提示: 低于3.9偏低, 3.9-6.1正常, 6.1-7.0偏高, 7.0-11.1高, 11.1及以上很高
	 */
	public static String bg(double value) {
		if (value <= 0) {
			return "血糖数据无效，请重新测量。";
		} else if (value < 3.9) {
			return "血糖偏低（" + value + " mmol/L，低于3.9），请及时补充糖分，如有心慌、出汗、头晕请尽快就医。";
		} else if (value <= 6.1) {
			return "血糖正常（" + value + " mmol/L，空腹参考范围3.9～6.1），请继续保持。";
		} else if (value < 7.0) {
			return "血糖偏高（" + value + " mmol/L，空腹6.1～7.0），请注意控制饮食、适量运动，定期复查。";
		} else if (value < 11.1) {
			return "血糖高（" + value + " mmol/L，空腹达到7.0以上），请在医生指导下进一步检查和治疗。";
		} else {
			return "血糖很高（" + value + " mmol/L，达到11.1以上），请尽快就医。";
		}
	}
}
