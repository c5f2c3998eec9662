/*
 * Shows a list of dictionary strings to pick from, one text view per row taken straight from the
 * list. A row view is inflated from item_dictionary_show only when none is offered for reuse, and
 * its text view is cached in a ViewHolder tag. refresh points the adapter at a new list and
 * notifies the view.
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
 * Dictionary values to choose from (blood type, region, department...), one text per row.
 */
public class DictionaryShowAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;

	public DictionaryShowAdapter(Context context, List<String> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the String itself, so a click handler can cast the item back to String and use
		// it directly.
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
			convertView = inflater.inflate(R.layout.item_dictionary_show, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_dictionary_name = (TextView) convertView.findViewById(R.id.tv_dictionary_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_dictionary_name.setText(list.get(position));
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<String> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_dictionary_name;
	}
}
