/*
 * A second-level department holding only its name. The same type is nested in doctor and
 * resource-template records.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

/**
 * 二级科室(GetDeptL2SS 的 data)
 */
public class AppointmentDeptL2Entity {

	private String deptname; // 科室名称

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
}
