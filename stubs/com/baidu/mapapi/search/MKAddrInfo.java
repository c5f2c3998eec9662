// Stand-in for the Baidu map SDK: a geocoding reply (the app ignores it; the stand-in search never sends one).
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
