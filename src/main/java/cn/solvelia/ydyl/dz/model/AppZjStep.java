/*
 * Bean for one step count reading. steps is a boxed Integer, so a count that was never set is null
 * rather than 0.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测步数记录(stepdatas)
 */
public class AppZjStep {

	private Date meterdate; // 测量时间
	private Integer steps; // 步数

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Integer getSteps() {
		return steps;
	}

	public void setSteps(Integer steps) {
		this.steps = steps;
	}
}
