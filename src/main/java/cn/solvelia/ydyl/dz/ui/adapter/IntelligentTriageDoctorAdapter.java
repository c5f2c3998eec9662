/*
 * Lists the doctors found by triage, each with name, profession, work time and remarks. Each row
 * has an appointment button that starts AppointmentMainActivity for that doctor. The hospital and
 * department values come from the constructor and are the same for every row. They are sent with
 * the doctor's code and name, under the extra keys hospitalid, hospitalname, deptL1Id, deptL2Name,
 * doctorid and doctorname.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDoctorEntity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentMainActivity;

import java.util.ArrayList;
import java.util.List;

public class IntelligentTriageDoctorAdapter extends BaseAdapter {

	Context context;
	List<IntelligentTriageDoctorEntity> list;
	LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime, since no method changes these four fields after
	 * construction.
	 */
	private String mHospitalid;
	private String mHospitalname;
	private String mDeptL1Id;
	private String mDeptL2Name;

	public IntelligentTriageDoctorAdapter(Context context, List<IntelligentTriageDoctorEntity> list,String hospitalid,String hospitalname,String deptL1Id,String deptL2Name) {
		this.context = context;
		this.list = list;
		this.mHospitalid=hospitalid;
		this.mHospitalname=hospitalname;
		this.mDeptL1Id=deptL1Id;
		this.mDeptL2Name=deptL2Name;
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
			convertView = inflater.inflate(R.layout.item_intelligent_triage_doctor, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_served = (TextView) convertView.findViewById(R.id.tv_served);
			viewHolder.tv_outpatient = (TextView) convertView.findViewById(R.id.tv_outpatient);
			viewHolder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
			viewHolder.btn_appoint = (Button) convertView.findViewById(R.id.btn_appoint);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can capture the doctor bound at this position.
		final IntelligentTriageDoctorEntity doctor = list.get(position);
		viewHolder.tv_name.setText(doctor.getDoctorname());
		viewHolder.tv_served.setText(doctor.getProfession());
		viewHolder.tv_outpatient.setText(doctor.getWorktime());
		viewHolder.tv_introduce.setText(doctor.getRemark());
		// A new listener is set on every bind, so a recycled row's button always opens the doctor
		// now shown in it, not the one shown before.
		viewHolder.btn_appoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AppointmentMainActivity.class);
				intent.putExtra("hospitalid", mHospitalid);
				intent.putExtra("hospitalname", mHospitalname);
				intent.putExtra("deptL1Id", mDeptL1Id);
				intent.putExtra("deptL2Name", mDeptL2Name);
				intent.putExtra("doctorid", doctor.getDoctorcode());
				intent.putExtra("doctorname", doctor.getDoctorname());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * A non-empty list replaces the reference, so later add calls change the caller's list; null
	 * or empty input clears the current list in place.
	 */
	public void refresh(List<IntelligentTriageDoctorEntity> l) {
		if (l != null && l.size() > 0) {
			list = l;
		} else {
			list.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends one doctor to the end and redraws.
	 */
	public void add(IntelligentTriageDoctorEntity entity) {
		list.add(entity);
		notifyDataSetChanged();
	}

	/**
	 * Appends every doctor of the given list at the end with a single redraw.
	 */
	public void add(ArrayList<IntelligentTriageDoctorEntity> arrayList) {
		list.addAll(arrayList);
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's views as the view tag, so recycled rows avoid repeated findViewById calls.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_served;
		TextView tv_outpatient;
		TextView tv_introduce;
		Button btn_appoint;
	}

}
