/*
 * Bean for one self-measured glucose reading. bg is a boxed Double, so a reading that is never set
 * stays null rather than 0.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测血糖记录(si/selfhealth/bg 的 dvbgdatas)
 */
public class AppZjBg {

	private Date meterdate; // 测量时间
	private Double bg; // 血糖，mmol/l
	/**
	 * Stored as free text exactly as received, for example Pre Meal, and nothing here checks it
	 * against the listed states.
	 */
	private String clzt; // 测量状态：Pre Meal、Post Meal、Fasting

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getBg() {
		return bg;
	}

	public void setBg(Double bg) {
		this.bg = bg;
	}

	public String getClzt() {
		return clzt;
	}

	public void setClzt(String clzt) {
		this.clzt = clzt;
	}
}
