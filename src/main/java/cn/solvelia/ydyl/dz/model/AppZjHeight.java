/*
 * Bean for one self-measured height in centimetres. It has a nullable time and a boxed Double
 * value.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测身高记录(heightdatas)
 */
public class AppZjHeight {

	private Date meterdate; // 测量时间
	private Double height; // 身高，cm

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}
}
