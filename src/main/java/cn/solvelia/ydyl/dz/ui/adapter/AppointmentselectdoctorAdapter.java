/*
 * Shows doctor choices, each row one text made of the hospital name, the level-1 department name
 * and the doctor's name. Items are held by ArrayAdapter itself, since the constructor passes no
 * list, and are filled through its add methods. getView inflates item_appointment_hospital and
 * reuses child views through a ViewHolder tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdoctorEntity;

public class AppointmentselectdoctorAdapter extends ArrayAdapter<AppointmentSelectdoctorEntity>
{

	Context context;
	public AppointmentselectdoctorAdapter(Context context) {
		// Resource 0 is passed because the overridden getView inflates its own layout for each
		// row.
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appointment_hospital, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_hosname = (TextView) convertView.findViewById(R.id.tv_hosname);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AppointmentSelectdoctorEntity doctorlist = getItem(position);
		// Single spaces join the three values, so "A", "B" and "C" show as "A B C".
		viewHolder.tv_hosname.setText(doctorlist.getHospitalname()+" "+doctorlist.getDept1name()+" "+doctorlist.getDoctorname());
		return convertView;
	}
	
	public class ViewHolder {
		TextView tv_hosname;
	}

}
