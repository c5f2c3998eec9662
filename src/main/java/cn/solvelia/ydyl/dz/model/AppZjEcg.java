/*
 * Bean for one self-measured heart rate in beats per minute. The rate is a boxed Integer and stays
 * null until it is set.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

/**
 * 自测心率记录(ecgdatas)
 */
public class AppZjEcg {

	private Date meterdate; // 测量时间
	private Integer heartrate; // 心率，次/分

	public Date getMeterdate() {
		return meterdate;
	}

	public void setMeterdate(Date meterdate) {
		this.meterdate = meterdate;
	}

	public Integer getHeartrate() {
		return heartrate;
	}

	public void setHeartrate(Integer heartrate) {
		this.heartrate = heartrate;
	}
}
