/*
 * Shows a list of rows, each with a name and a checkbox, built from maps that must hold a "name"
 * and a "check" entry. When a checkbox changes, its value is written back into that row's map
 * under "check", so getData returns the current selection. With checkFlag false, the boxes only
 * display the stored state.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

import java.util.List;
import java.util.Map;

public class LaeaseFamilyListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String,Object>> data;
	//checkbox是否呈可点击状态
	private boolean checkFlag = true;
	public LaeaseFamilyListAdapter(Context context, List<Map<String,Object>> data){
		this.context = context;
		this.data = data;
		inflater =  LayoutInflater.from(context);
	}
	/**
	 * Pass false to show each stored check value in a box the user cannot toggle.
	 */
	public LaeaseFamilyListAdapter(Context context, List<Map<String,Object>> data, boolean checkFlag){
		this.context = context;
		this.data = data;
		this.checkFlag = checkFlag;
		inflater =  LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder here, so both child views are looked up on every bind.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_laease_family_bind_list, null);
		}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(data.get(position).get("name").toString());

			CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			// The old listener is removed before setChecked. Otherwise a recycled row's listener
			// would fire and write this row's value into the map of the position it showed before.
			cb_select.setOnCheckedChangeListener(null);
			// The value is read through toString and parseBoolean, so a Boolean true or the text
			// "true" in any case shows as checked, and anything else shows as unchecked.
			cb_select.setChecked(Boolean.parseBoolean(data.get(position).get("check").toString()));
			
			if(checkFlag){
				cb_select.setOnCheckedChangeListener(new CheckedChange(position));
			}else{
				// No listener is attached in this mode, so the stored maps never change.
				cb_select.setClickable(false);
			}
		return convertView;
	}
	public List<Map<String, Object>> getData() {
		return data;
	}
	/**
	 * Bound to one row position and stores a Boolean, which the next bind reads back through
	 * toString.
	 */
	class CheckedChange implements CompoundButton.OnCheckedChangeListener{
		private int position;
		public CheckedChange(int position){
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			data.get(position).put("check", isChecked);
		}
	}
}
