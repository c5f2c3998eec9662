/*
 * Drives a three-page ViewPager intro. Each page inflates item_bootpager, selects its picture by
 * image level, and sets up the start button and the page indicator: pages 0 and 1 hide the button
 * and swap the two indicator backgrounds, while the last page hides the indicator row. A click on
 * the start button is forwarded to the OnSkipListener, if one is set. Page views are kept in
 * mViews by position so destroyItem removes the same view that was added.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;

/**
 * 引导界面适配
 **/
public class BootPagerAdapter extends PagerAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * The size must match getCount's 3; positions 0 to 2 index into it.
	 */
	private View[] mViews = new View[3];
	private OnSkipListener mOnSkipListener;

	public BootPagerAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 设置点击进入按钮的监听
	public void setOnSkipListener(OnSkipListener onSkipListener) {
		this.mOnSkipListener = onSkipListener;
	}

	@Override
	public void destroyItem(View arg0, int position, Object arg2) {
		((ViewPager) arg0).removeView(mViews[position]);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(View arg0, int position) {

		View v = mLayoutInflater.inflate(R.layout.item_bootpager, null);

		ImageView iv = (ImageView) v.findViewById(R.id.iv);
		// 通过setImageLevel方法获取到对应的图片
		iv.setImageLevel(position + 1);

		View btnStart = v.findViewById(R.id.btn_start);
		// Every page's button shares one listener, but the first two pages hide their button, so
		// only the last page's button can be tapped.
		btnStart.setOnClickListener(mOnClickListener);
		View ll = v.findViewById(R.id.ll_index);
		View ivIndex1 = v.findViewById(R.id.iv_index1);
		View ivIndex2 = v.findViewById(R.id.iv_index2);

		if (position == 0) {
			// 隐藏按钮
			btnStart.setVisibility(View.INVISIBLE);
			// On page 0, iv_index1 gets the pager1 background and iv_index2 gets pager2; page 1
			// swaps them, so the two dots trade looks as the user pages.
			ivIndex1.setBackgroundResource(R.drawable.bg_bootpager_pager1);
			ivIndex2.setBackgroundResource(R.drawable.bg_bootpager_pager2);
		} else if (position == 1) {
			btnStart.setVisibility(View.INVISIBLE);
			ivIndex1.setBackgroundResource(R.drawable.bg_bootpager_pager2);
			ivIndex2.setBackgroundResource(R.drawable.bg_bootpager_pager1);
		} else {
			ll.setVisibility(View.GONE);
		}

		mViews[position] = v;

		((ViewPager) arg0).addView(mViews[position], 0);

		// The view itself is returned as the page key, which makes the identity check in
		// isViewFromObject match.
		return mViews[position];
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击进入后
			if (mOnSkipListener != null) {
				mOnSkipListener.onSkip();
			}

		}
	};

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * 点击按钮进入回调
	 */
	public interface OnSkipListener {
		void onSkip();
	}
}
