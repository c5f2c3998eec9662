/*
 * Bean for one time of day, stored as HH:mm:ss text, at which a medication reminder is due.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 用药提醒的一个提醒时间
 */
public class DrugRemindtime {

	private String remindtime; // HH:mm:ss

	public String getRemindtime() {
		return remindtime;
	}

	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
}
