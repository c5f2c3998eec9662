// Stand-in for the Baidu location SDK: the options a LocationClient is started with.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType;
	private String addrType;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	// 定位间隔（毫秒）
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
