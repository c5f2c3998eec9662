/*
 * Draws a Gallery in which each child is scaled and faded according to its distance from the
 * gallery's horizontal center. The transform is computed per child as a static transformation.
 */
package cn.solvelia.ydyl.dz.ui.adapter.fancy;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 卡片轮换的 Gallery：中间一项原样显示，离中间越远的项越小、越淡。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	/** 离开中间一整项宽时的缩放和透明度 */
	private static final float UNSELECTED_SCALE = 0.75f;
	private static final float UNSELECTED_ALPHA = 0.5f;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childWidth = child.getWidth();
		// A child not yet laid out has width 0; returning false draws it untransformed and avoids
		// dividing by zero.
		if (childWidth == 0) {
			return false;
		}
		float center = getWidth() / 2f;
		float childCenter = child.getLeft() + childWidth / 2f;
		// 0 在正中间，1 表示偏离了一整项宽或更远
		float offset = Math.min(1f, Math.abs(childCenter - center) / childWidth);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// Example: in a gallery 600 wide, a child 200 wide at left 350 has its center at 450, 150
		// off center, so offset is 0.75. Its alpha becomes 0.625 and its scale 0.8125, about the
		// child's own center.
		t.setAlpha(1f - (1f - UNSELECTED_ALPHA) * offset);
		float scale = 1f - (1f - UNSELECTED_SCALE) * offset;
		Matrix matrix = t.getMatrix();
		matrix.postScale(scale, scale, childWidth / 2f, child.getHeight() / 2f);
		return true;
	}
}
