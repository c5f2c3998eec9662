/*
 * Lists special-disease article entities by title, one text view per row. A ViewHolder stored in
 * the row's tag means recycled rows only have their text reset. refresh points the adapter at a
 * new list and notifies the view.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;

import java.util.List;

/**
 * Articles of a special-disease category, one title per row.
 */
public class SpecialDiseaseResAdapter extends BaseAdapter {

	private List<SpecialDiseaseResEntity> list;
	private LayoutInflater inflater;

	public SpecialDiseaseResAdapter(Context context, List<SpecialDiseaseResEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity at the row, so a click listener can reach its title and other fields
		// without a second lookup.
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
			convertView = inflater.inflate(R.layout.item_special_disease_res, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_res_title = (TextView) convertView.findViewById(R.id.tv_res_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the title is bound, and it is set on every call, so a recycled row's old title is
		// always overwritten.
		viewHolder.tv_res_title.setText(list.get(position).getTitle());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<SpecialDiseaseResEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_res_title;
	}
}
