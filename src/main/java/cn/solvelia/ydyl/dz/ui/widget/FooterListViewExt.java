package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 带"上拉加载更多"底栏的 ListView。调用方在自己的 OnTouchListener 里把 MOVE 交给 doActionMove，
 * UP 交给 doActionUp；doActionUp 返回 1 时去取下一页，取完调 stopLoad，没有更多时调 removeFooter。
 * The footer is there from the start.
 */
public class FooterListViewExt extends ListView {

	private TextView footer;
	private boolean footerAdded;
	private boolean loading;
	private boolean readyToLoad;
	/** 开始上拉时手指的 y，-1 表示还没开始 */
	private float startY = -1;
	/** 上拉超过这个距离松手才加载 */
	private int pullDistance;

	public FooterListViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		pullDistance = (int) (40 * density);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setText(R.string.widget_pull_up_load);
		addFooter();
	}

	public void addFooter() {
		if (!footerAdded) {
			addFooterView(footer, null, false);
			footerAdded = true;
		}
	}

	public void removeFooter() {
		if (footerAdded) {
			removeFooterView(footer);
			footerAdded = false;
		}
		loading = false;
		resetPull();
	}

	/**
	 * Tracks a pull-up that starts once the footer is on screen; the footer text tells whether
	 * letting go now would load.
	 */
	public void doActionMove(float y, boolean hasFooter) {
		if (!hasFooter || !footerAdded || loading) {
			return;
		}
		if (getLastVisiblePosition() < getCount() - 1) {
			resetPull();
			return;
		}
		if (startY < 0) {
			startY = y;
			return;
		}
		readyToLoad = startY - y > pullDistance;
		footer.setText(readyToLoad ? R.string.widget_release_load : R.string.widget_pull_up_load);
	}

	/**
	 * Returns 1 when the finger is lifted after pulling far enough up at the end of the list: the
	 * footer then shows "loading" until stopLoad. Returns 0 otherwise.
	 */
	public int doActionUp(boolean hasFooter) {
		boolean load = hasFooter && footerAdded && !loading && readyToLoad;
		resetPull();
		if (load) {
			loading = true;
			footer.setText(R.string.widget_loading);
			return 1;
		}
		return 0;
	}

	/** 这一页加载结束（成功或失败），底栏回到可上拉状态 */
	public void stopLoad() {
		loading = false;
		resetPull();
	}

	private void resetPull() {
		startY = -1;
		readyToLoad = false;
		if (!loading) {
			footer.setText(R.string.widget_pull_up_load);
		}
	}
}
