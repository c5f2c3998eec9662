/*
 * Shows department choices, each row one text made of the hospital name and the level-2 department
 * name. Items live in ArrayAdapter's own storage and are filled through its add methods, because
 * the constructor passes no list. getView inflates item_appointment_hospital itself and reuses
 * child views through a ViewHolder tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdeptEntity;

public class AppointmentselectdeptAdapter extends ArrayAdapter<AppointmentSelectdeptEntity>
{

	Context context;
	public AppointmentselectdeptAdapter(Context context) {
		// Resource 0 is passed because the overridden getView below inflates its own row layout.
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appointment_hospital, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_hosname = (TextView) convertView.findViewById(R.id.tv_hosname);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppointmentSelectdeptEntity deptlist = getItem(position);
		// A space joins the two names, so "A" and "B" show as "A B".
		viewHolder.tv_hosname.setText(deptlist.getHospitalname()+" "+deptlist.getDept2name());
		return convertView;
	}
	
	public class ViewHolder {
		TextView tv_hosname;
	}

}
