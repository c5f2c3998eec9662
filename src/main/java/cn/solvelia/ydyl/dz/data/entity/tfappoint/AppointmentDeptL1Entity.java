/*
 * A first-level department of a hospital open for appointments: an id and a name, both stored as
 * given.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 一级科室(GetDeptL1ByHospitalIdSS 的 data)
 */
public class AppointmentDeptL1Entity {

	private String deptid; // 科室ID
	private String deptname; // 科室名称

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
}
