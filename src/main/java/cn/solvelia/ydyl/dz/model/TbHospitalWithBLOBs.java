/*
 * Adds two String fields, remark and serviceterm, with plain accessors, to everything inherited
 * from TbHospital.
 */
package cn.solvelia.ydyl.dz.model;

public class TbHospitalWithBLOBs extends TbHospital {

    private String remark;

    private String serviceterm;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getServiceterm() {
		return serviceterm;
	}

	public void setServiceterm(String serviceterm) {
		this.serviceterm = serviceterm;
	}


}
