/*
 * Lists body weight readings, one row per AppZjBw, showing the measurement time to the minute and
 * the weight. The adapter keeps the constructor's list by reference, which must be non-null
 * because getCount reads its size. getView, refresh and add all work on that list. Each row keeps
 * its two text views in a ViewHolder stored as the row's tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.AppZjBw;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyBwAdapter extends BaseAdapter{
	Context context;
	public List<AppZjBw> list;
	LayoutInflater inflater;
	public SurveyBwAdapter(Context context,List<AppZjBw> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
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
		ViewHolder viewHolder = null;
		// Only a new row is inflated and has its views looked up; a recycled row takes them from
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_survey_bw, null);
			viewHolder = new ViewHolder();
			viewHolder.textview_jmyy_name = (TextView) convertView.findViewById(R.id.textview_jmyy_name);
			viewHolder.textview_jmyy_zc = (TextView) convertView.findViewById(R.id.textview_jmyy_zc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textview_jmyy_name.setText(DateUtil.dateTostring(list.get(position).getMeterdate(), "yyyy-MM-dd HH:mm"));
		viewHolder.textview_jmyy_zc.setText(""+list.get(position).getWeight());
		return convertView;
	}
	/**
	 * Null or empty input clears the held list in place rather than replacing it, so the adapter
	 * shows no rows afterwards.
	 */
	public void refresh(List<AppZjBw> list) {
		if (list != null && list.size() > 0)
			this.list = list;
		else
			this.list.clear();
		notifyDataSetChanged();
	}


	public void add(AppZjBw doc) {
		list.add(doc);
		notifyDataSetChanged();
	}


	/**
	 * Appends in the given order after existing rows, with a single redraw.
	 */
	public void add(ArrayList<AppZjBw> docs) {
		list.addAll(docs);
		notifyDataSetChanged();
	}
	public class ViewHolder {
		TextView textview_jmyy_name;
		TextView textview_jmyy_zc;
		

	}
}
