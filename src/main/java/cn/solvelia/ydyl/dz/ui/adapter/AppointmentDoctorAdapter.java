/*
 * Adapter for a ListView of doctors. Each row shows the doctor's name, title, clinic time and
 * introduction, plus an icon picked from the available field. Rows are reused through a ViewHolder
 * kept as the view tag, so getView sets every field on each call to overwrite the previous
 * doctor's values. refresh replaces the list and redraws.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDoctorInfoEntity1;

import java.util.List;

/**
 * Lists the doctors of a department: name, title, clinic time, introduction and whether slots are
 * left.
 */
public class AppointmentDoctorAdapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount calls size on it.
	 */
	private List<AppointmentDoctorInfoEntity1> list;
	private LayoutInflater inflater;

	public AppointmentDoctorAdapter(Context context, List<AppointmentDoctorInfoEntity1> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_appointment_doctor, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
			viewHolder.tv_doctor_grade = (TextView) convertView.findViewById(R.id.tv_doctor_grade);
			viewHolder.tv_doctor_worktime = (TextView) convertView.findViewById(R.id.tv_doctor_worktime);
			viewHolder.tv_doctor_description = (TextView) convertView.findViewById(R.id.tv_doctor_description);
			viewHolder.iv_doctor_flag = (ImageView) convertView.findViewById(R.id.iv_doctor_flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Read once, so all fields come from the same entry.
		AppointmentDoctorInfoEntity1 doctor = list.get(position);
		viewHolder.tv_doctor_name.setText(doctor.getName());
		viewHolder.tv_doctor_grade.setText(doctor.getProfessionalGrade());
		viewHolder.tv_doctor_worktime.setText(doctor.getWorkTime());
		viewHolder.tv_doctor_description.setText(doctor.getDescription());
		// "1" 可预约（与 getAvailable 的 1 相同），其它值显示无号图标
		if ("1".equals(doctor.getAvailable())) {
			// Both branches set an image, so a reused row never keeps the previous doctor's icon.
			// A null available value takes the else branch, since the constant is on the left of
			// equals.
			viewHolder.iv_doctor_flag.setImageResource(R.drawable.ic_appointment_full);
		} else {
			viewHolder.iv_doctor_flag.setImageResource(R.drawable.ic_appointment_empty);
		}
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<AppointmentDoctorInfoEntity1> l) {
		if (l != null) {
			// Stores the given list itself, not a copy; an empty list is accepted and shows no
			// rows.
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_doctor_name;// 医生姓名
		TextView tv_doctor_grade;// 技术职称
		TextView tv_doctor_worktime;// 出诊时间
		TextView tv_doctor_description;// 医生介绍
		ImageView iv_doctor_flag;// 有无号
	}
}
