/*
 * ArrayAdapter that shows one hospital name per row, reading entries from ArrayAdapter's own list
 * through getItem. The resource 0 given to super is never used, because getView inflates its own
 * row layout and reuses rows through a ViewHolder tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelecthospitalEntity;

/**
 * Hospitals found by name or kept in the search history, one name per row. Items come through
 * ArrayAdapter's add, addAll and clear.
 */
public class AppointmentselecthospitalAdapter extends ArrayAdapter<AppointmentSelecthospitalEntity> {

	/**
	 * Used only to get a LayoutInflater in getView.
	 */
	Context context;

	public AppointmentselecthospitalAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appointment_selecthospital, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_hosname = (TextView) convertView.findViewById(R.id.tv_hosname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem is ArrayAdapter's own and already returns the entity type, so no cast is needed.
		AppointmentSelecthospitalEntity hospital = getItem(position);
		viewHolder.tv_hosname.setText(hospital.getHospitalname());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_hosname;
	}

}
