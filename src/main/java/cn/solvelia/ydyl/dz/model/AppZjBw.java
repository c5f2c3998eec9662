/*
 * Bean for one self-measured body weight reading. weight is a boxed Double and stays null until it
 * is set.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测体重记录
 */
public class AppZjBw {

	private Date meterdate; // 测量时间
	private Double weight; // 体重，kg

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}
}
