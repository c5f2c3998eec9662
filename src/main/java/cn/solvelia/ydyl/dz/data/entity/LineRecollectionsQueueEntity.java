/*
 * Pairs the RESCODE and RDSURL strings, filled by the two-argument constructor or the setters and
 * returned unchanged.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

public class LineRecollectionsQueueEntity extends BaseEntity implements
		Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * 队列编号 队列URL
	 */
	private String RESCODE;
	private String RDSURL;

	public String getRESCODE() {
		return RESCODE;
	}

	public void setRESCODE(String rESCODE) {
		RESCODE = rESCODE;
	}

	public String getRDSURL() {
		return RDSURL;
	}

	public void setRDSURL(String rDSURL) {
		RDSURL = rDSURL;
	}

	/**
	 * Leaves both fields null.
	 */
	public LineRecollectionsQueueEntity() {
		super();
	}

	/**
	 * The code comes first and the URL second; both are Strings, so reversing them still compiles.
	 */
	public LineRecollectionsQueueEntity(String rESCODE, String rDSURL) {
		super();
		RESCODE = rESCODE;
		RDSURL = rDSURL;
	}

}
