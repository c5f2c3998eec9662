/*
 * Lists blood-oxygen readings, one row per reading with its meter date and its Spo2 value. Row
 * views come from item_survey_spo2 and hold a ViewHolder with the time and value text views, so a
 * recycled row only has its two texts reset. The list is a public field and there is no refresh
 * method; callers that change it call notifyDataSetChanged afterwards.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.AppZjSpo2;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;

import java.util.List;

/**
 * Shows one blood oxygen reading per row: time and saturation (%).
 */
public class SurveySpo2Adapter extends BaseAdapter{
	Context context;
	public List<AppZjSpo2> list;
	LayoutInflater inflater;
	public SurveySpo2Adapter(Context context,List<AppZjSpo2> list){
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
			convertView = inflater.inflate(R.layout.item_survey_spo2, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_survey_time = (TextView) convertView.findViewById(R.id.tv_survey_time);
			viewHolder.tv_survey_value = (TextView) convertView.findViewById(R.id.tv_survey_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The time text comes from DateUtil.dateTostring with the pattern yyyy-MM-dd HH:mm, the
		// same pattern the other survey adapters pass.
		viewHolder.tv_survey_time.setText(DateUtil.dateTostring(list.get(position).getMeterdate(), "yyyy-MM-dd HH:mm"));
		// 前面加 "" 转成文本，setText 不会把数值当成资源 id
		viewHolder.tv_survey_value.setText(""+list.get(position).getSpo2());
		return convertView;
	}
	public class ViewHolder {
		TextView tv_survey_time;
		TextView tv_survey_value;
	}
}
