/*
 * A Gallery that turns every fling into a single-item step and, on touch, writes pause and resume
 * flags into the JkzxFragment it was given before normal touch handling.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import cn.solvelia.ydyl.dz.ui.fragment.JkzxFragment;

/**
 * 资讯页顶部的轮播图: 一次滑动只翻一张; 手指按住时暂停自动轮播, 松开后由 JkzxFragment 的计时线程恢复
 */
public class GuideGallery extends Gallery {

	private JkzxFragment mImageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(JkzxFragment imageActivity) {
		mImageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向右滑看上一张, 向左滑看下一张
		boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
		// Sending a DPAD key makes Gallery move one item instead of scrolling by velocity;
		// returning true consumes the fling.
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mImageActivity != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// 暂停: 计时任务在 timeCondition 为 false 时等待
				mImageActivity.timeFlag = true;
				if (mImageActivity.timeTaks != null) {
					mImageActivity.timeTaks.timeCondition = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 计时线程看到 timeFlag 为 false 时恢复轮播
				mImageActivity.timeFlag = false;
				break;
			}
		}
		// Touches always reach Gallery, so dragging still works while paused; without a fragment
		// only that runs.
		return super.onTouchEvent(event);
	}
}
