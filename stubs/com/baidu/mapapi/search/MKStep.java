// Stand-in for the Baidu map SDK: one step of a route (where it is and what to do there).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
	private GeoPoint point;
	private String content;

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
