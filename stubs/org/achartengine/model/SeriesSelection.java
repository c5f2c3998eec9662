// Stand-in for achartengine: the point of a series that a tap on the chart hit.
package org.achartengine.model;

public class SeriesSelection {
	private final int mSeriesIndex;
	private final int mPointIndex;
	private final double mXValue;
	private final double mValue;

	public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
		mSeriesIndex = seriesIndex;
		mPointIndex = pointIndex;
		mXValue = xValue;
		mValue = value;
	}

	// 该点的 y 值
	public double getValue() {
		return mValue;
	}
}
