// Stand-in for the Baidu map SDK: one public-transport plan (drawn by TransitOverlay).
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {
}
