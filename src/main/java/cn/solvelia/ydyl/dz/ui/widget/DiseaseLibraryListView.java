/*
 * Draws the 27 index letters in equal vertical cells and maps the y of a touch to a cell index.
 * The chosen index bolds that letter in onDraw and decides when the listener hears of a change.
 * Release or cancel clears the choice and ends the touch.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 疾病库右侧的字母索引条："#" 和 A-Z 竖排，手指按住或滑过某个字母时回调，松开时回调结束。
 */
public class DiseaseLibraryListView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		/** 手指所在的字母变了；y、x 是手指在本 View 里的位置 */
		void onTouchingLetterChanged(String letter, float y, float x);

		/** 手指抬起或离开 */
		void onTouchingLetterEnd();
	}

	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint();
	private int choose = -1;

	public DiseaseLibraryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setFakeBoldText(i == choose);
			// 字母画在各自格子的垂直中间
			float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		float y = event.getY();
		// Example: height 540 and y 45 give (int)(45 / 540 * 27) = 2, the letter B. A y at or
		// below the bottom gives 27 or more and is ignored, while the cast truncates a small
		// negative value to 0.
		int index = (int) (y / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index], y, event.getX());
				}
				invalidate();
			}
			// Returning true on ACTION_DOWN keeps the following move and up events coming to this
			// view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (listener != null) {
				listener.onTouchingLetterEnd();
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
