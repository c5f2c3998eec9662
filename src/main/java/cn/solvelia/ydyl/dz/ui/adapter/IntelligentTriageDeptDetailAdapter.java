/*
 * Binds department detail entities to rows showing the department name and the doctor count,
 * caching the two TextViews in a ViewHolder on each row view. refresh, add and the bulk add change
 * the backing list, then redraw.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDeptDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class IntelligentTriageDeptDetailAdapter extends BaseAdapter {

	Context context;
	List<IntelligentTriageDeptDetailEntity> list;
	LayoutInflater inflater;

	public IntelligentTriageDeptDetailAdapter(Context context, List<IntelligentTriageDeptDetailEntity> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created once per inflated view and stored as its tag, so recycled views
		// skip findViewById.
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_intelligent_triage_dept_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);
			viewHolder.tv_doctor_num = (TextView) convertView.findViewById(R.id.tv_doctor_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_deptname.setText(list.get(position).getDept2name());
		viewHolder.tv_doctor_num.setText(list.get(position).getDoctorcount());

		return convertView;
	}

	/**
	 * A non-empty list replaces the reference, so later add calls change the caller's list; null
	 * or empty input clears the current list in place instead.
	 */
	public void refresh(List<IntelligentTriageDeptDetailEntity> l) {
		if (l != null && l.size() > 0) {
			list = l;
		} else {
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void add(IntelligentTriageDeptDetailEntity entity) {
		list.add(entity);
		notifyDataSetChanged();
	}

	/**
	 * Adds every entity of the given list at the end with a single redraw.
	 */
	public void add(ArrayList<IntelligentTriageDeptDetailEntity> arrayList) {
		list.addAll(arrayList);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView tv_deptname;
		TextView tv_doctor_num;
	}

}
