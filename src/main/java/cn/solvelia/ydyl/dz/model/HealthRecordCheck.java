/*
 * String-only bean for one item in a list of examination records: its id, whether it is an
 * examination or a physical checkup, and the place and time. labtype is text, so "0" and "1" are
 * compared as strings, and place and time are free text.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 检查/体检记录列表项(GetLabRecordInfo 的 data)
 */
public class HealthRecordCheck {

	private String id;
	private String labtype; // "0" 检查，"1" 体检
	private String checksite; // 检查地点
	private String checktime; // 检查时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabtype() {
		return labtype;
	}

	public void setLabtype(String labtype) {
		this.labtype = labtype;
	}

	public String getChecksite() {
		return checksite;
	}

	public void setChecksite(String checksite) {
		this.checksite = checksite;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}
}
