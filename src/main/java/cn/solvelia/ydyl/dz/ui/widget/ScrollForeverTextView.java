/*
 * Keeps a marquee TextView scrolling: it always reports itself focused and passes only focus gains
 * to TextView, so losing focus never stops the marquee.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView：始终当作有焦点，所以 MARQUEE 文字一直滚动，不用抢真正的焦点。
 */
public class ScrollForeverTextView extends TextView {

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// 失去焦点时不交给 TextView，否则跑马灯会停
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing window focus is swallowed for the same reason as losing view focus; gains still
		// go through.
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
