/*
 * Wraps a subclass-built scrollable view in a vertical LinearLayout with a hint row below it, and
 * turns an upward drag past the end into a refresh callback. onInterceptTouchEvent watches DOWN
 * and MOVE. Once the finger has moved up more than the touch slop while isReadyForPull() is true,
 * it takes over the gesture. onTouchEvent then updates the hint on each MOVE and, on UP, calls the
 * listener if the drag passed 40 dp. refreshing blocks new pulls until onRefreshComplete.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 上拉刷新的外壳：里面放一个可滚动的 View，滚到底后继续上拉并松手就回调 OnRefreshListener，
 * 底部的提示行显示当前状态，调用方处理完调 onRefreshComplete。
 */
public abstract class PullToRefreshBaseView<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private T refreshableView;
	private TextView hintView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean pulling;
	private boolean readyToRefresh;
	private float startY;
	private int touchSlop;
	private int pullDistance;

	public PullToRefreshBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (40 * density);

		// createRefreshableView runs inside this constructor, before subclass fields are
		// initialized, so an override must not rely on its own instance fields.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the inner view take all the space the hint row leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		hintView.setPadding(pad, pad, pad, pad);
		hintView.setVisibility(View.GONE);
		addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 建出里面那个可滚动的 View */
	protected abstract T createRefreshableView(Context context);

	/** 里面的 View 是否已滚到底，可以开始上拉 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/** 刷新结束，收起提示行，可以再次上拉 */
	public void onRefreshComplete() {
		refreshing = false;
		hintView.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// startY - y is the upward distance. Example: start 800, now 770 gives 30, which
			// starts a pull if the slop is smaller and the inner view is at its end.
			if (!refreshing && startY - ev.getY() > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent, and the child receives a
		// CANCEL.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach here without a pull, such as ones on the hint row, take the normal
		// LinearLayout path.
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			readyToRefresh = startY - ev.getY() > pullDistance;
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(readyToRefresh ? R.string.widget_release_load : R.string.widget_pull_up_load);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// The mask is applied again because the case labels join UP and CANCEL. A CANCEL never
			// refreshes, even past the threshold.
			if (readyToRefresh && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				refreshing = true;
				hintView.setText(R.string.widget_loading);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (!refreshing) {
				hintView.setVisibility(View.GONE);
			}
			readyToRefresh = false;
			break;
		}
		return true;
	}
}
