/*
 * One medication reminder on the service page: drug name and reminder time, both kept as raw
 * Strings with no parsing or format check.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的用药提醒(GetNewService 的 yytx)
 */
public class ServiceYYTXEntity {

	private String medname; // 药品名称
	private String remindtime; // 提醒时间

	public String getMedname() {
		return medname;
	}

	public void setMedname(String medname) {
		this.medname = medname;
	}

	public String getRemindtime() {
		return remindtime;
	}

	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
}
