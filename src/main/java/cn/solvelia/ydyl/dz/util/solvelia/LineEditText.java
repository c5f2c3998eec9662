/*
 * An EditText that draws a blue 1-pixel line along its bottom edge on top of the normal text
 * rendering.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

	private Paint mPaint;

	// we need this constructor for LayoutInflater
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		// The colour is ARGB: fully opaque pure blue.
		mPaint.setColor(0xFF0000FF);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The parent draws first, so the line is painted over the text and background.
		super.onDraw(canvas);
		// 在底部画一条线
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1 , this.getHeight() - 1, mPaint);
	}
}
