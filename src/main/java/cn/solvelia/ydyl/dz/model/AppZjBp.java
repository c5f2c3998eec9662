/*
 * Bean for one self-measured blood pressure reading. Systolic and diastolic are boxed Integers, so
 * each stays null until its setter is called.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测血压记录
 */
public class AppZjBp {

	private Date meterdate; // 测量时间
	private Integer sbp; // 收缩压
	private Integer dbp; // 舒张压

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Integer getSbp() {
		return sbp;
	}

	public void setSbp(Integer sbp) {
		this.sbp = sbp;
	}

	public Integer getDbp() {
		return dbp;
	}

	public void setDbp(Integer dbp) {
		this.dbp = dbp;
	}
}
