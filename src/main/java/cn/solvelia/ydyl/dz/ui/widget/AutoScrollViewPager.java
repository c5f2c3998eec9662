/*
 * Turns pages on a timer through its own Handler: each delivered message moves one page and posts
 * the next, and startAutoScroll and stopAutoScroll set the flag that the message checks. Touch
 * dispatch separately watches drags past the first or last page. Depending on the border mode, it
 * either jumps to the other end or lets the parent intercept.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，到最后一页再回到第一页。
 */
public class AutoScrollViewPager extends ViewPager {

	/** 滑到两头时：不处理 */
	private static final int SLIDE_BORDER_MODE_NONE = 0;
	/** 滑到两头时：跳到另一头接着滑 */
	private static final int SLIDE_BORDER_MODE_CYCLE = 1;
	/** 滑到两头时：把触摸交给父 View */
	private static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private static final int WHAT_SCROLL = 0;

	private long interval = 1500;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean isAutoScroll = false;
	private float downX;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_SCROLL && isAutoScroll) {
				scrollOnce();
				// The next message is posted even when scrollOnce did nothing, so scrolling starts
				// by itself once an adapter with two or more pages is set.
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 翻页间隔，毫秒 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 0: nothing special at the first and last page; 1: a swipe past either end jumps to the
	 * other end; 2: a swipe past either end is left to the parent view.
	 */
	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	/** 开始轮播，第一次翻页在 interval 之后；已在轮播时重新计时 */
	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(WHAT_SCROLL);
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one message pending, so repeated startAutoScroll calls do
		// not speed up paging.
		handler.removeMessages(WHAT_SCROLL);
		handler.sendEmptyMessageDelayed(WHAT_SCROLL, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Example with 3 pages: from page 2, next is 3, so the pager jumps to page 0 without
		// animation.
		if (next >= adapter.getCount()) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		PagerAdapter adapter = getAdapter();
		int current = getCurrentItem();
		// last is 0 with no adapter and -1 with an empty one, and pastBorder needs last above 0,
		// so fewer than two pages never count as past a border.
		int last = adapter == null ? 0 : adapter.getCount() - 1;
		// 第一页往右拉，或最后一页往左拉
		boolean pastBorder = last > 0 && action != MotionEvent.ACTION_DOWN
				&& ((current == 0 && ev.getX() > downX) || (current == last && ev.getX() < downX));
		boolean handled = super.dispatchTouchEvent(ev);
		if (pastBorder) {
			if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getParent() != null) {
				// 放在 super 之后，盖掉 ViewPager 拖动时对父 View 的拦截禁止
				getParent().requestDisallowInterceptTouchEvent(false);
			} else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && action == MotionEvent.ACTION_UP) {
				// Only on release: a right drag on the first page lands on the last page, and a
				// left drag on the last page lands on the first, without animation.
				setCurrentItem(current == 0 ? last : 0, false);
			}
		}
		return handled;
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口后不再发翻页消息
		handler.removeMessages(WHAT_SCROLL);
		super.onDetachedFromWindow();
	}
}
