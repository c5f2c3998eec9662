/*
 * Bean for one blood oxygen saturation reading as a percentage. The time and the value both stay
 * null until set.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测血氧记录(spo2datas)
 */
public class AppZjSpo2 {

	private Date meterdate; // 测量时间
	private Double spo2; // 血氧饱和度，%

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getSpo2() {
		return spo2;
	}

	public void setSpo2(Double spo2) {
		this.spo2 = spo2;
	}
}
