/*
 * Adapter for a ListView of first-level departments that shows each name and marks one row as
 * selected. getView reuses rows through a ViewHolder stored as the view tag. It paints the
 * selected row white with its name view selected, and every other row in the normal colour. The
 * caller sets the highlighted index with setSelectedPosition and swaps in new data with refresh.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL1Entity;

import java.util.List;

/**
 * Lists first-level departments by name; the row at selectedPosition is highlighted.
 */
public class AppointmentDeptL1Adapter extends BaseAdapter {

	/**
	 * Kept for reading colours in getView.
	 */
	private Context context;
	/**
	 * Must not be null, because getCount calls size on it.
	 */
	private List<AppointmentDeptL1Entity> list;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;

	public AppointmentDeptL1Adapter(Context context, List<AppointmentDeptL1Entity> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across refresh.
		return position;
	}

	/**
	 * Only stores the index; the highlight shows when the list redraws.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_appointment_dept_l1, null);
			viewHolder = new ViewHolder();
			// Views are looked up once per new row and taken from the tag afterwards.
			viewHolder.ll_dept1 = (LinearLayout) convertView.findViewById(R.id.ll_dept1);
			viewHolder.tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_deptname.setText(list.get(position).getDeptname());
		// 选中行与普通行背景不同；两个分支都设置，回收的行不会带着旧的高亮
		if (selectedPosition == position) {
			viewHolder.tv_deptname.setSelected(true);
			viewHolder.ll_dept1.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.tv_deptname.setSelected(false);
			viewHolder.ll_dept1.setBackgroundColor(context.getResources().getColor(R.color.bg_dept1_n));
		}
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<AppointmentDeptL1Entity> l) {
		if (l != null) {
			// Keeps the caller's list itself, so later changes to it show on the next redraw.
			// selectedPosition is not reset and may now point at a different department or past
			// the end.
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		LinearLayout ll_dept1;
		TextView tv_deptname;
	}
}
