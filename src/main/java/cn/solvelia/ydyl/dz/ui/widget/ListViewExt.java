/*
 * Adds a hidden header row and a footer row to a ListView and turns raw touch y values from the
 * caller into refresh or load-more requests. doActionDown records the start y. doActionMove
 * compares the drag distance with a 40 dp threshold and sets pending and the header or footer
 * text. doActionUp turns pending into its return value and marks the list refreshing or loading.
 * While either flag is set, new pulls are ignored until stopRefresh or stopLoad clears it.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 可下拉刷新、上拉加载更多的 ListView。它自带一个头部行，所以数据的第 i 条在列表里是第 i + 1 行。
 * 调用方把 DOWN/MOVE/UP 分别交给 doActionDown/doActionMove/doActionUp：doActionUp 返回 1 表示刷新，
 * 2 表示加载下一页；结束后分别调 stopRefresh、stopLoad。
 */
public class ListViewExt extends ListView {

	private static final int ACTION_NONE = 0;
	private static final int ACTION_REFRESH = 1;
	private static final int ACTION_LOAD_MORE = 2;

	private TextView header;
	private TextView footer;
	private boolean footerAdded;
	private boolean refreshing;
	private boolean loading;
	private float startY;
	/**
	 * Holds the action armed by the latest move (0, 1 or 2). doActionUp reads it and clears it.
	 */
	private int pending = ACTION_NONE;
	private int pullDistance;

	public ListViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// On a density-3.0 screen this is 120 px of drag before a release does anything.
		pullDistance = (int) (40 * density);
		int pad = (int) (12 * density);

		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(pad, pad, pad, pad);
		header.setVisibility(View.GONE);
		// isSelectable false keeps the header row from being clicked or selected. It stays GONE
		// until a downward pull at the top.
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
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
	}

	public void doActionDown(float y) {
		startY = y;
		pending = ACTION_NONE;
	}

	/**
	 * A pull down at the top arms a refresh; a pull up with the footer on screen arms a load.
	 */
	public void doActionMove(float y, boolean hasFooter) {
		// Positive dy means the finger moved down since doActionDown. Example: start 300, now 450
		// gives dy 150, which is over 120 at density 3, so pending becomes refresh.
		float dy = y - startY;
		if (!refreshing && !loading && dy > 0 && isAtTop()) {
			pending = dy > pullDistance ? ACTION_REFRESH : ACTION_NONE;
			header.setVisibility(View.VISIBLE);
			header.setText(pending == ACTION_REFRESH ? R.string.widget_release_refresh
					: R.string.widget_pull_down_refresh);
		} else if (!refreshing && !loading && dy < 0 && hasFooter && footerAdded
				&& getLastVisiblePosition() >= getCount() - 1) {
			// getCount() includes the header and footer rows, so the check above passes only once
			// the footer row is at least partly on screen. -dy is the upward drag.
			pending = -dy > pullDistance ? ACTION_LOAD_MORE : ACTION_NONE;
			footer.setText(pending == ACTION_LOAD_MORE ? R.string.widget_release_load
					: R.string.widget_pull_up_load);
		} else {
			// Any other drag, or any drag while busy, disarms the action and resets only the rows
			// that a running refresh or load is not using.
			pending = ACTION_NONE;
			if (!refreshing) {
				header.setVisibility(View.GONE);
			}
			if (!loading) {
				footer.setText(R.string.widget_pull_up_load);
			}
		}
	}

	/**
	 * Returns 1 to refresh, 2 to load the next page, 0 for nothing.
	 */
	public int doActionUp(boolean hasFooter) {
		int action = pending;
		pending = ACTION_NONE;
		if (action == ACTION_REFRESH) {
			refreshing = true;
			header.setText(R.string.widget_refreshing);
			return ACTION_REFRESH;
		}
		// hasFooter and footerAdded are checked again because removeFooter may have run between
		// the move and the up.
		if (action == ACTION_LOAD_MORE && hasFooter && footerAdded) {
			loading = true;
			footer.setText(R.string.widget_loading);
			return ACTION_LOAD_MORE;
		}
		if (!refreshing) {
			header.setVisibility(View.GONE);
		}
		if (!loading) {
			footer.setText(R.string.widget_pull_up_load);
		}
		return ACTION_NONE;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void stopLoad() {
		loading = false;
		footer.setText(R.string.widget_pull_up_load);
	}

	private boolean isAtTop() {
		if (getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = getChildAt(0);
		// At position 0 the first child is the header. The list counts as at the top when that
		// child has not scrolled above the top padding, or when no child is laid out yet.
		return first == null || first.getTop() >= getPaddingTop();
	}
}
