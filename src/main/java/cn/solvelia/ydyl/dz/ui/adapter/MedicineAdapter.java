/*
 * Lists medicines, one row each, showing the name and the manufacturer, with rows recycled through
 * a ViewHolder kept in the row tag. refresh replaces or clears the backing list, while the add
 * methods append to it. Each triggers a redraw.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.MedicSimple;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends BaseAdapter {

	Context context;
	List<MedicSimple> list;
	LayoutInflater inflater;

	public MedicineAdapter(Context contexts,List<MedicSimple>list) {
		this.context = contexts;
		this.list =list;
		inflater = LayoutInflater.from(contexts);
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
			convertView = inflater.inflate(R.layout.item_medicine, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_medicine_name = (TextView) convertView
					.findViewById(R.id.tv_medicine_name);
			viewHolder.tv_medicine_manufacturer = (TextView) convertView
					.findViewById(R.id.tv_medicine_manufacturer);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the secondary name equals the marker "无", only the main name is shown. Otherwise it
		// follows in parentheses: main "X" with secondary "Y" shows "X(Y)".
		String sp=list.get(position).getYpmcSp();
		if("无".equals(sp)){
		viewHolder.tv_medicine_name.setText(list.get(position).getYpmc());
		}else{
			viewHolder.tv_medicine_name.setText(list.get(position).getYpmc()
					+"("+list.get(position).getYpmcSp()+")");
		}
		viewHolder.tv_medicine_manufacturer.setText(list.get(position)
				.getSccj());
		return convertView;
	}

	public class ViewHolder {

		TextView tv_medicine_manufacturer;// 药品生产厂商

		TextView tv_medicine_name;// 药品名字

	}

	/**
	 * A non-empty list replaces the held one. A null or empty list clears the held list in place,
	 * which also empties any caller list the adapter still shares.
	 */
	public void refresh(List<MedicSimple> l) {
		if (l != null && l.size()>0) {
			list = l;
		}else{
			list.clear();
		}
		notifyDataSetChanged();

	}

	public void add(MedicSimple doc) {
		list.add(doc);
		notifyDataSetChanged();
	}

	/**
	 * Appends to whichever list is currently held, which is the constructor's list or the last
	 * non-empty refresh list.
	 */
	public void add(ArrayList<MedicSimple> docs) {
		list.addAll(docs);
		notifyDataSetChanged();
	}

}
