/*
 * Bean for one waist measurement in centimetres. The field named tapes is a boxed Double and stays
 * null until set.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测腰围记录(tapedatas)
 */
public class AppZjTape {

	private Date meterdate; // 测量时间
	private Double tapes; // 腰围，cm

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getTapes() {
		return tapes;
	}

	public void setTapes(Double tapes) {
		this.tapes = tapes;
	}
}
