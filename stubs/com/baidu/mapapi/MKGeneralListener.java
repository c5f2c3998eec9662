// Stand-in for the Baidu map SDK: listener type taken by BMapManager.init (the stand-in reports nothing to it).
package com.baidu.mapapi;

public interface MKGeneralListener {
}
