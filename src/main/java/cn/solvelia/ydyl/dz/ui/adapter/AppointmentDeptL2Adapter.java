/*
 * Adapter that shows the name of each second-level department in a ListView row, reusing rows
 * through a ViewHolder kept in the view tag. refresh swaps in a new list and redraws. Unlike the
 * first-level adapter, it keeps no selection state.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL2Entity;

import java.util.List;

/**
 * Lists the second-level departments of the selected first-level department, by name.
 */
public class AppointmentDeptL2Adapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount calls size on it.
	 */
	private List<AppointmentDeptL2Entity> list;
	private LayoutInflater inflater;

	public AppointmentDeptL2Adapter(Context context, List<AppointmentDeptL2Entity> list) {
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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_appointment_dept_l2, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_deptname.setText(list.get(position).getDeptname());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<AppointmentDeptL2Entity> l) {
		if (l != null) {
			// Stores the given list itself rather than a copy; an empty list is accepted and shows
			// no rows.
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_deptname;
	}
}
