/*
 * Pairs a measurement time with a body mass index value. Both fields stay null until they are set.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测体脂记录
 */
public class AppZjFat {

	private Date meterdate; // 测量时间
	private Double bmi; // 体质指数

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getBmi() {
		return bmi;
	}

	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}
}
