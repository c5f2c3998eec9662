/*
 * Adapter listing past constitution tests in a ListView, one row each with the test date and the
 * result as text. Rows are reused through a ViewHolder stored as the view tag, and refresh
 * replaces the list and redraws.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.ConstitutionRecords1;

import java.util.List;

/**
 * Past constitution test results, one per row: the test date and the result.
 */
public class ConstitutionRecordsAdapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount calls size on it.
	 */
	private List<ConstitutionRecords1> list;
	private LayoutInflater inflater;

	public ConstitutionRecordsAdapter(Context context, List<ConstitutionRecords1> list) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_constitution_records, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_records_date = (TextView) convertView.findViewById(R.id.tv_records_date);
			viewHolder.tv_records_result = (TextView) convertView.findViewById(R.id.tv_records_result);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both fields are set on every call, so a reused row shows only the current record.
		viewHolder.tv_records_date.setText(list.get(position).getInputdate());
		viewHolder.tv_records_result.setText(list.get(position).getResult());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<ConstitutionRecords1> l) {
		if (l != null) {
			// Keeps the caller's list itself, not a copy, so later changes to it show on the next
			// redraw.
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_records_date;// 测试时间
		TextView tv_records_result;// 测试结果
	}
}
