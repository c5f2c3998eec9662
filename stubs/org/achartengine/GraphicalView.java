// Stand-in for achartengine: a line-chart View that holds the dataset and renderer it is given, draws them, pans on drag and reports the tapped point.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// 最近一次按下的位置（没有时为 NaN），以及拖动中的上一个位置
	private float mTouchX = Float.NaN;
	private float mTouchY = Float.NaN;
	private float mLastX;
	private float mLastY;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	// 数据或设置改变后重画（可在任意线程调用）
	public void repaint() {
		postInvalidate();
	}

	// 最近一次点击命中的点；未开启点击、没有点击或离所有点都超过 selectableBuffer 时为 null
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (!mRenderer.isClickEnabled() || Float.isNaN(mTouchX) || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Frame f = new Frame();
		SeriesSelection best = null;
		double bestDistance = mRenderer.getSelectableBuffer();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				double y = series.getY(i);
				double d = Math.hypot(f.px(x) - mTouchX, f.py(y) - mTouchY);
				if (d <= bestDistance) {
					bestDistance = d;
					best = new SeriesSelection(s, i, x, y);
				}
			}
		}
		return best;
	}

	/**
	 * Only drag panning is handled here; unlike achartengine, this view has no pinch zoom and
	 * never draws zoom buttons, whatever the renderer's zoom settings say.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean pan = mRenderer.isPanXEnabled() || mRenderer.isPanYEnabled();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = mLastX = event.getX();
			mTouchY = mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pan && getWidth() > 0 && getHeight() > 0) {
				pan(mLastX - event.getX(), event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		default:
			break;
		}
		boolean handled = super.onTouchEvent(event);
		return handled || pan;
	}

	// 按拖动的像素平移坐标范围，不超出 panLimits
	private void pan(float dxPixels, float dyPixels) {
		Frame f = new Frame();
		double[] limits = mRenderer.getPanLimits();
		if (mRenderer.isPanXEnabled() && f.right > f.left) {
			double d = dxPixels * (f.xMax - f.xMin) / (f.right - f.left);
			double[] r = shift(f.xMin, f.xMax, d, limits, 0);
			mRenderer.setXAxisMin(r[0]);
			mRenderer.setXAxisMax(r[1]);
		}
		if (mRenderer.isPanYEnabled() && f.bottom > f.top) {
			double d = dyPixels * (f.yMax - f.yMin) / (f.bottom - f.top);
			double[] r = shift(f.yMin, f.yMax, d, limits, 2);
			mRenderer.setYAxisMin(r[0]);
			mRenderer.setYAxisMax(r[1]);
		}
		invalidate();
	}

	private static double[] shift(double min, double max, double d, double[] limits, int at) {
		double newMin = min + d;
		double newMax = max + d;
		if (limits != null && limits.length >= at + 2) {
			if (newMin < limits[at]) {
				newMax += limits[at] - newMin;
				newMin = limits[at];
			}
			if (newMax > limits[at + 1]) {
				newMin -= newMax - limits[at + 1];
				newMax = limits[at + 1];
			}
		}
		return new double[] { newMin, newMax };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Frame f = new Frame();
		XYMultipleSeriesRenderer r = mRenderer;

		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getMarginsColor() != 0 ? r.getMarginsColor() : r.getBackgroundColor());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(r.getBackgroundColor());
			canvas.drawRect(f.left, f.top, f.right, f.bottom, mPaint);
		}

		// 标题
		mPaint.setStyle(Paint.Style.FILL);
		if (r.getChartTitle() != null) {
			mPaint.setColor(r.getLabelsColor());
			mPaint.setTextSize(r.getChartTitleTextSize());
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(r.getChartTitle(), getWidth() / 2f, r.getMargins()[0] + r.getChartTitleTextSize(), mPaint);
		}
		if (r.getYTitle() != null) {
			mPaint.setColor(r.getLabelsColor());
			mPaint.setTextSize(r.getAxisTitleTextSize());
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.save();
			canvas.rotate(-90, r.getAxisTitleTextSize(), (f.top + f.bottom) / 2f);
			canvas.drawText(r.getYTitle(), r.getAxisTitleTextSize(), (f.top + f.bottom) / 2f, mPaint);
			canvas.restore();
		}

		// y 刻度与横向网格
		mPaint.setTextSize(r.getLabelsTextSize());
		int yLabels = r.getYLabels();
		for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
			double y = f.yMin + i * (f.yMax - f.yMin) / yLabels;
			float py = f.py(y);
			if (r.isShowGrid()) {
				// Grid lines take the axes colour at about a quarter alpha here, whereas
				// achartengine draws them in its own separate grid colour.
				mPaint.setColor(0x40000000 | (r.getAxesColor() & 0x00FFFFFF));
				canvas.drawLine(f.left, py, f.right, py, mPaint);
			}
			mPaint.setColor(r.getYLabelsColor(0));
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format(y), f.left - 4, py + r.getLabelsTextSize() / 3, mPaint);
		}

		// x 数字刻度、文字标签与纵向网格
		mPaint.setColor(r.getXLabelsColor());
		mPaint.setTextAlign(r.getXLabelsAlign());
		int xLabels = r.getXLabels();
		for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
			double x = f.xMin + i * (f.xMax - f.xMin) / xLabels;
			canvas.drawText(format(x), f.px(x), f.bottom + r.getLabelsTextSize() + 4, mPaint);
		}
		for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
			double x = label.getKey();
			if (x < f.xMin || x > f.xMax) {
				continue;
			}
			float px = f.px(x);
			if (r.isShowGrid()) {
				mPaint.setColor(0x40000000 | (r.getAxesColor() & 0x00FFFFFF));
				canvas.drawLine(px, f.top, px, f.bottom, mPaint);
			}
			mPaint.setColor(r.getXLabelsColor());
			canvas.drawText(label.getValue(), px, f.bottom + r.getLabelsTextSize() + 4, mPaint);
		}

		// 坐标轴
		mPaint.setColor(r.getAxesColor());
		canvas.drawLine(f.left, f.bottom, f.right, f.bottom, mPaint);
		canvas.drawLine(f.left, f.top, f.left, f.bottom, mPaint);

		// 各条折线、数据点和图例
		float legendX = f.left;
		float legendY = getHeight() - r.getMargins()[2] - 2;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			if (r.getSeriesRendererCount() == 0) {
				break;
			}
			XYSeriesRenderer sr = r.getSeriesRendererAt(s % r.getSeriesRendererCount());

			canvas.save();
			canvas.clipRect(f.left, f.top - r.getPointSize(), f.right, f.bottom + r.getPointSize());
			mPaint.setColor(sr.getColor());
			mPaint.setStrokeWidth(2);
			mPaint.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = f.px(series.getX(i));
				float py = f.py(series.getY(i));
				if (i == 0) {
					path.moveTo(px, py);
				} else {
					path.lineTo(px, py);
				}
			}
			canvas.drawPath(path, mPaint);
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = f.px(series.getX(i));
				float py = f.py(series.getY(i));
				if (sr.getPointStyle() == PointStyle.CIRCLE) {
					mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(px, py, r.getPointSize(), mPaint);
				}
				if (r.isDisplayChartValues()) {
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setTextAlign(Paint.Align.CENTER);
					mPaint.setTextSize(r.getLabelsTextSize());
					canvas.drawText(format(series.getY(i)), px, py - r.getPointSize() - 4, mPaint);
				}
			}
			canvas.restore();
			mPaint.setStrokeWidth(0);

			if (series.getTitle() != null) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(r.getLegendTextSize());
				mPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawLine(legendX, legendY - r.getLegendTextSize() / 3, legendX + 20, legendY - r.getLegendTextSize() / 3, mPaint);
				mPaint.setColor(r.getLabelsColor());
				canvas.drawText(series.getTitle(), legendX + 26, legendY, mPaint);
				legendX += 40 + mPaint.measureText(series.getTitle());
			}
		}
	}

	// 整数不带小数，其余保留两位
	private static String format(double v) {
		// Non-integers are rounded to two decimal places here, whereas achartengine prints them in
		// full unless a label format is set.
		if (v == Math.rint(v) && Math.abs(v) < 1e15) {
			return String.valueOf((long) v);
		}
		return String.valueOf(Math.round(v * 100) / 100.0);
	}

	// 绘图区（像素）和坐标范围：渲染器给定的范围优先，否则按数据取
	private class Frame {
		final float left, top, right, bottom;
		final double xMin, xMax, yMin, yMax;

		Frame() {
			XYMultipleSeriesRenderer r = mRenderer;
			int[] m = r.getMargins();
			float titleSpace = r.getChartTitle() != null ? r.getChartTitleTextSize() : 0;
			float legendSpace = mDataset.getSeriesCount() > 0 ? r.getLegendTextSize() * 1.5f : 0;
			left = m[1];
			top = m[0] + titleSpace;
			right = getWidth() - m[3];
			bottom = getHeight() - m[2] - legendSpace - r.getLabelsTextSize() - 4;

			double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE;
			double dyMin = Double.MAX_VALUE, dyMax = -Double.MAX_VALUE;
			for (int s = 0; s < mDataset.getSeriesCount(); s++) {
				XYSeries series = mDataset.getSeriesAt(s);
				for (int i = 0; i < series.getItemCount(); i++) {
					dxMin = Math.min(dxMin, series.getX(i));
					dxMax = Math.max(dxMax, series.getX(i));
					dyMin = Math.min(dyMin, series.getY(i));
					dyMax = Math.max(dyMax, series.getY(i));
				}
			}
			if (dxMin > dxMax) {
				dxMin = 0;
				dxMax = 1;
				dyMin = 0;
				dyMax = 1;
			}
			double x0 = Double.isNaN(r.getXAxisMin()) ? dxMin : r.getXAxisMin();
			double x1 = Double.isNaN(r.getXAxisMax()) ? dxMax : r.getXAxisMax();
			double y0 = Double.isNaN(r.getYAxisMin()) ? dyMin : r.getYAxisMin();
			double y1 = Double.isNaN(r.getYAxisMax()) ? dyMax : r.getYAxisMax();
			if (x1 <= x0) {
				x1 = x0 + 1;
			}
			if (y1 <= y0) {
				y1 = y0 + 1;
			}
			xMin = x0;
			xMax = x1;
			yMin = y0;
			yMax = y1;
		}

		float px(double x) {
			return (float) (left + (x - xMin) * (right - left) / (xMax - xMin));
		}

		float py(double y) {
			return (float) (bottom - (y - yMin) * (bottom - top) / (yMax - yMin));
		}
	}
}
