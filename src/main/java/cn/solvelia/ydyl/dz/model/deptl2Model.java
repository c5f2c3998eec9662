/*
 * Serializable bean for one second-level department with its code and name. serialVersionUID is
 * fixed at 1, so serialized copies stay readable only while the fields remain compatible.
 */
package cn.solvelia.ydyl.dz.model;

import java.io.Serializable;

/**
 * 号源模板里的二级科室
 */
public class deptl2Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deptcode; // 科室代码
	private String deptname; // 科室名称

	public String getDeptcode() {
		return deptcode;
	}

	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
}
