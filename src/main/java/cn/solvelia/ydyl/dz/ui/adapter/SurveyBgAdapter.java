/*
 * Lists blood glucose readings, one row per AppZjBg, showing the measurement time, a meal-state
 * label and the glucose value. The list passed to the constructor is held by reference and must
 * not be null, since getCount reads its size. refresh, both add overloads and getView all work on
 * that same list. Rows reuse inflated views through a ViewHolder kept in the row tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.AppZjBg;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyBgAdapter extends BaseAdapter{
	Context context;
	public List<AppZjBg> list;
	LayoutInflater inflater;
	public SurveyBgAdapter(Context context,List<AppZjBg> list){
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
		if (convertView == null) {
			// Uses the three-text row layout that SurveyBpAdapter also uses.
			convertView = inflater.inflate(R.layout.item_survey_bp, null);
			viewHolder = new ViewHolder();
			viewHolder.textview_jmyy_name = (TextView) convertView.findViewById(R.id.textview_jmyy_name);
			viewHolder.textview_jmyy_ssy = (TextView) convertView.findViewById(R.id.textview_jmyy_ssy);
			viewHolder.textview_survey_szy = (TextView) convertView.findViewById(R.id.textview_jmyy_szy);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The measurement date is formatted to the minute.
		viewHolder.textview_jmyy_name.setText(DateUtil.dateTostring(list.get(position).getMeterdate(), "yyyy-MM-dd HH:mm"));
		String type;
		// The state string is compared case-insensitively, so "pre meal" also matches. Any value
		// other than the three listed falls back to the random-reading label, and a null state
		// would throw here.
		if(list.get(position).getClzt().equalsIgnoreCase("Pre Meal")){
			type="餐前血糖";
		}else if(list.get(position).getClzt().equalsIgnoreCase("Post Meal")){
			type="餐后血糖";
		}else if(list.get(position).getClzt().equalsIgnoreCase("Fasting")){
			type="空腹血糖";
		}else{
			type="随机血糖";
		}
		viewHolder.textview_jmyy_ssy.setText(type);
		viewHolder.textview_survey_szy.setText(""+list.get(position).getBg());
		return convertView;
	}
	public void refresh(List<AppZjBg> list) {
		// A non-empty list replaces the reference. Null or empty input clears the current list in
		// place, which also empties the list object the caller first handed in.
		if (list != null && list.size() > 0)
			this.list = list;
		else
			this.list.clear();
		notifyDataSetChanged();
	}


	public void add(AppZjBg doc) {
		list.add(doc);
		notifyDataSetChanged();
	}


	/**
	 * Appends all given readings after the existing ones and redraws once rather than once per
	 * item.
	 */
	public void add(ArrayList<AppZjBg> docs) {
		list.addAll(docs);
		notifyDataSetChanged();
	}
	public class ViewHolder {
		TextView textview_jmyy_name;
		TextView textview_jmyy_ssy;
		TextView textview_survey_szy;

	}
}
