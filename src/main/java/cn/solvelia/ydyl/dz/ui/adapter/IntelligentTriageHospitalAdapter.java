/*
 * Lists hospital names and highlights one selected row. getView compares each position with
 * selectedPosition: the matching row gets the selected and pressed text state on the bg_activity
 * background, and every other row gets the bg_dept1_n background. refresh, add and the bulk add
 * change the backing list, then redraw.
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
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageHospitalEntity;

import java.util.ArrayList;
import java.util.List;

public class IntelligentTriageHospitalAdapter extends BaseAdapter {

	private Context context;
	private List<IntelligentTriageHospitalEntity> list;
	private LayoutInflater inflater;

	public IntelligentTriageHospitalAdapter(Context context, List<IntelligentTriageHospitalEntity> list) {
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

	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	/**
	 * Only stores the index; the caller must trigger a redraw, for example through
	 * notifyDataSetChanged, before the highlight changes.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_intelligent_triage_hospital, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_hospital = (LinearLayout) convertView.findViewById(R.id.ll_hospital);
			viewHolder.tv_hosname = (TextView) convertView.findViewById(R.id.tv_hosname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_hosname.setText(list.get(position).getHospitalname());

		// These fields end up pointing at the views of the most recently bound row.
		this.ll_hospital = viewHolder.ll_hospital;
		this.tv_hosname = viewHolder.tv_hosname;

		// Both branches set the full state, so a recycled view never keeps the previous row's
		// highlight.
		if (selectedPosition == position) {
			this.tv_hosname.setSelected(true);
			this.tv_hosname.setPressed(true);
			ll_hospital.setBackgroundColor(context.getResources().getColor(R.color.bg_activity));
		} else {
			this.tv_hosname.setSelected(false);
			this.tv_hosname.setPressed(false);
			ll_hospital.setBackgroundColor(context.getResources().getColor(R.color.bg_dept1_n));
		}
		return convertView;
	}
	private LinearLayout ll_hospital;
	private TextView tv_hosname;

	/**
	 * A non-empty list replaces the reference; null or empty input clears the current list in
	 * place, and selectedPosition is left unchanged either way.
	 */
	public void refresh(List<IntelligentTriageHospitalEntity> l) {
		if (l != null && l.size() > 0) {
			list = l;
		} else {
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void add(IntelligentTriageHospitalEntity entity) {
		list.add(entity);
		notifyDataSetChanged();
	}

	/**
	 * Appends every hospital of the given list at the end with a single redraw.
	 */
	public void add(ArrayList<IntelligentTriageHospitalEntity> arrayList) {
		list.addAll(arrayList);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		LinearLayout ll_hospital;
		TextView tv_hosname;
	}
}
