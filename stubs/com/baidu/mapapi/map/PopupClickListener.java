// Stand-in for the Baidu map SDK: clicks on the parts of a PopupOverlay.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	// index: 被点击的图片在 showPopup 的数组中的位置
	void onClickedPopup(int index);
}
