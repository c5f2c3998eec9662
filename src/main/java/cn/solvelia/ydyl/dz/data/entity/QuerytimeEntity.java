/*
 * Plain Serializable holder of text fields for one time slot: a number, start and end times, a
 * numSourceId and a reserveOrderNum. It has no parsing of its own, so its values arrive only
 * through the setters.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields alters that value for later serialized copies.
 */
public class QuerytimeEntity implements Serializable {

	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	private String endTime;

	private String numSourceId;

	private String reserveOrderNum;

	private String startTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getNumSourceId() {
		return numSourceId;
	}

	public void setNumSourceId(String numSourceId) {
		this.numSourceId = numSourceId;
	}

	public String getReserveOrderNum() {
		return reserveOrderNum;
	}

	public void setReserveOrderNum(String reserveOrderNum) {
		this.reserveOrderNum = reserveOrderNum;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
