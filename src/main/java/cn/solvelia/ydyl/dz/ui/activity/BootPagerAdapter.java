/*
 * Supplies the guide's three pages, each one a new inflation of item_bootpager. A page's image
 * level is its position plus one. The last view built for each position is kept so destroyItem can
 * remove it.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;

class BootPagerAdapter extends PagerAdapter{

	/**
	 * The array size has to match getCount, because positions index straight into it.
	 */
	private View[] mViews = new View[3];

	private LayoutInflater mLayoutInflater;

	private Context mContext;

	public BootPagerAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mViews[position]);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = mLayoutInflater.inflate(R.layout.item_bootpager, null);
		ImageView iv = (ImageView) v.findViewById(R.id.iv);
		// 按页码切换引导图片
		iv.setImageLevel(position+1);

		mViews[position] = v;
		((ViewPager) container).addView(mViews[position], 0);
		return mViews[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is enough to match a view to
		// its page.
		return view == object;
	}

}
