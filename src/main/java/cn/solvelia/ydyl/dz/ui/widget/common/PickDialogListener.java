package cn.solvelia.ydyl.dz.ui.widget.common;

/**
 * 选择图片框事件回调接口
 */
public interface PickDialogListener {

	/**
	 * 左边按钮被点击
	 */
	void onLeftBtnClick();

	/**
	 * 右边按钮被点击
	 */
	void onRightBtnClick();

	/**
	 * 对话框被取消
	 */
	void onCancel();

	/**
	 * 选项被点击
	 * 
	 * @param index
	 *            选项下标，这个下标会包括添加选项的基础上
	 * @param text
	 *            选项文字
	 */
	void onListItemClick(int index, String text);
	
	/**
	 * 选项时触发长按
	 */
	void onListItemLongClick(int index, String text);
}
