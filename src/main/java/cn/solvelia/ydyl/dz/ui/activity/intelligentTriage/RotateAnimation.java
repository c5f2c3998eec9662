package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴翻转的 3D 动画: 前半程转到侧面 (0 到 90 度), 后半程从另一侧转回正面 (-90 到 0 度),
 * 所以过半时换上的图不会左右颠倒。每一帧把进度交给 InterpolatedTimeListener。
 */
public class RotateAnimation extends Animation {

	private static final long DURATION = 800;
	// 转到侧面时视图往后退的最大距离, 看起来更有纵深
	private static final float DEPTH_Z = 300.0f;

	private final float centerX;
	private final float centerY;
	private final boolean clockwise;
	private final Camera camera = new Camera();
	private InterpolatedTimeListener listener;

	/**
	 * centerX, centerY: 转轴在视图里的位置; clockwise 为 true 时按 rotateY 的正方向转, false 反向。
	 */
	public RotateAnimation(float centerX, float centerY, boolean clockwise) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.clockwise = clockwise;
		setDuration(DURATION);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public interface InterpolatedTimeListener {
		/** 每帧调用, interpolatedTime 从 0 到 1, 过 0.5 时视图正好侧对屏幕 */
		void interpolatedTime(float interpolatedTime);
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		float degrees = interpolatedTime * 180.0f;
		if (interpolatedTime > 0.5f) {
			degrees -= 180.0f;
		}
		if (!clockwise) {
			degrees = -degrees;
		}
		// 两端为 0, 中点最远
		float depth = DEPTH_Z * (1.0f - Math.abs(1.0f - 2.0f * interpolatedTime));

		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// 以 (centerX, centerY) 为中心转
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
