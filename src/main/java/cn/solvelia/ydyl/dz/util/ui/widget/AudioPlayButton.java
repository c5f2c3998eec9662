package cn.solvelia.ydyl.dz.util.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息的喇叭图标：播放时声波一格一格循环出现，停止时显示全部声波。
 * 默认朝右，接收的消息用 setRotateDegree(180) 转向左边。
 */
public class AudioPlayButton extends View {

	private static final int WAVE_COUNT = 3;
	private static final long FRAME_TIME = 300;
	private static final int DEFAULT_SIZE_DP = 24;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private float mRotateDegree;
	private boolean mPlaying;
	// 当前显示的声波数
	private int mWaves = WAVE_COUNT;

	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			mWaves = mWaves % WAVE_COUNT + 1;
			invalidate();
			postDelayed(this, FRAME_TIME);
		}
	};

	public AudioPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF666666);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setRotateDegree(float degree) {
		mRotateDegree = degree;
		invalidate();
	}

	public void startAudio() {
		if (mPlaying) {
			return;
		}
		mPlaying = true;
		mWaves = 1;
		removeCallbacks(mFrameRunnable);
		postDelayed(mFrameRunnable, FRAME_TIME);
		invalidate();
	}

	public void stopAudio() {
		mPlaying = false;
		removeCallbacks(mFrameRunnable);
		mWaves = WAVE_COUNT;
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlaying) {
			removeCallbacks(mFrameRunnable);
			postDelayed(mFrameRunnable, FRAME_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mFrameRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		if (size <= 0) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.save();
		canvas.rotate(mRotateDegree, cx, cy);
		// 声源点在左侧，声波向右展开
		float left = cx - size / 2f;
		float step = size / (WAVE_COUNT + 1);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(left + step / 2f, cy, step / 3f, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(step / 4f);
		for (int i = 1; i <= mWaves; i++) {
			float r = step * i;
			mRect.set(left + step / 2f - r, cy - r, left + step / 2f + r, cy + r);
			canvas.drawArc(mRect, -45, 90, false, mPaint);
		}
		canvas.restore();
	}
}
