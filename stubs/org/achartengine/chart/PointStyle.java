// Stand-in for achartengine: how the points of a series are marked.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
