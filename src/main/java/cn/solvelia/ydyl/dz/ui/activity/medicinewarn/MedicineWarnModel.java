/*
 * Static state for the reminder being edited. CustomMedicineWarnDialog writes it on confirm, and
 * the values stay until overwritten.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicinewarn;

import java.util.List;

/**
 * 正在添加或修改的服药提醒: 每天几次和各次的时间 ("HH:mm"),
 * 由 MedicineWarnAddActivity 和 CustomMedicineWarnDialog 共用。
 */
public class MedicineWarnModel {

	private static int times = 1;
	private static List<String> alltime;

	public static int getTimes() {
		return times;
	}

	/**
	 * No check is made here; the value is stored as given.
	 */
	public static void setTimes(int times) {
		MedicineWarnModel.times = times;
	}

	/** 还没有选过时间时为 null */
	public static List<String> getAlltime() {
		return alltime;
	}

	public static void setAlltime(List<String> alltime) {
		MedicineWarnModel.alltime = alltime;
	}
}
