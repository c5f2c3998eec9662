package cn.solvelia.ydyl.dz.ui.adapter.fancy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 用的 Adapter：子类实现 getCoverFlowItem 来给出每一项的 View。
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int i, View reusableView, ViewGroup viewGroup) {
		return getCoverFlowItem(i, reusableView, viewGroup);
	}

	/**
	 * reuseableView is a view this adapter returned before, or null.
	 */
	public abstract View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup);
}
