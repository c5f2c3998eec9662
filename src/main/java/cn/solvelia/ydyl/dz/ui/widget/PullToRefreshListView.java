/*
 * Supplies a plain ListView to the pull-up refresh base and decides when an upward pull may begin.
 * An empty or adapter-less list always may. Otherwise the last row must be on screen with its
 * bottom at or above the bottom padding.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放 ListView 的上拉刷新控件，列表用 getRefreshableView() 取。
 */
public class PullToRefreshListView extends PullToRefreshBaseView<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
			return false;
		}
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// A null last child means nothing is laid out yet, so no pull starts.
		return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
