/*
 * Supplies the rows of a drop-down of search categories, one string per row in list order. It has
 * no refresh method, so the rows change only when the caller edits the list it passed in and then
 * calls notifyDataSetChanged.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

import java.util.List;

/**
 * The search categories of the drop-down (医院, 科室, 医生), one text per row.
 */
public class GroupAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;

	public GroupAdapter(Context context, List<String> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, because the count is read from it
		// directly.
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
			convertView = inflater.inflate(R.layout.item_group, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_group.setText(list.get(position));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_group;
	}
}
