/*
 * Backs a list of doctor entries. Each row shows the doctor's name, professional grade, work time
 * and description, a "hospital - department" line, and an availability icon. getView inflates
 * item_appointment_doctorind only when no recycled row is offered, and keeps the row's child views
 * in a ViewHolder stored as its tag, so later calls only rebind values. The constructor keeps the
 * caller's list reference rather than a copy. refresh swaps in a new list, the add methods append
 * to whichever list is current, and all three call notifyDataSetChanged so the list redraws.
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

import java.util.ArrayList;
import java.util.List;

public class AppointmentDoctorByNameAdapter extends BaseAdapter {

	Context context;
	List<AppointmentDoctorInfoEntity1> list;
	
	LayoutInflater inflater;
	public AppointmentDoctorByNameAdapter(Context context,List<AppointmentDoctorInfoEntity1> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// The id is just the position, so an id does not follow an entry when refresh or add
		// changes the order or contents.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are looked up once; a reused row takes the cached holder from its tag instead.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_appointment_doctorind, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_appointment_name = (TextView) convertView.findViewById(R.id.tv_appointment_name);
			viewHolder.tv_appointment_served = (TextView) convertView.findViewById(R.id.tv_appointment_served);
			viewHolder.tv_appointment_outpatient = (TextView) convertView.findViewById(R.id.tv_appointment_outpatient);
			viewHolder.tv_appointment_introduce = (TextView) convertView.findViewById(R.id.tv_appointment_introduce);
			viewHolder.tv_appointment_deptment = (TextView) convertView.findViewById(R.id.tv_appointment_deptment);
			viewHolder.iv_appointment_flag = (ImageView) convertView.findViewById(R.id.iv_appointment_flag);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_appointment_name.setText(list.get(position).getName());
		viewHolder.tv_appointment_served.setText(list.get(position).getProfessionalGrade());
		viewHolder.tv_appointment_outpatient.setText(list.get(position).getWorkTime());
		viewHolder.tv_appointment_introduce.setText(list.get(position).getDescription());
		// Joins the hospital name and the level-2 department name with " - ", so "A" and "B" show
		// as "A - B"; getHospital() and getDeptL2() must be non-null for every entry.
		viewHolder.tv_appointment_deptment.setText(list.get(position).getHospital().getHospitalname()+" - "+list.get(position).getDeptL2().getDeptname());
		
		// "1" selects the full icon and "0" the empty icon; any other value leaves whatever icon
		// the reused row last showed, and a null value throws here.
		if(list.get(position).getAvailable().equals("1")){
			viewHolder.iv_appointment_flag.setImageResource(R.drawable.ic_appointment_full);
		}else if(list.get(position).getAvailable().equals("0")){
			viewHolder.iv_appointment_flag.setImageResource(R.drawable.ic_appointment_empty);
		}
		return convertView;
	}
	
	/**
	 * A null argument is ignored and causes no redraw; otherwise the adapter adopts the given list
	 * by reference.
	 */
	public void refresh(List<AppointmentDoctorInfoEntity1> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}
	/**
	 * Appends to the current list, which may be the caller's own list, so that list must support
	 * add.
	 */
	public void add(AppointmentDoctorInfoEntity1 doc) {
		list.add(doc);
		notifyDataSetChanged();
	}
	/**
	 * docs must be non-null, and its items are appended after the existing ones in order.
	 */
	public void add(ArrayList<AppointmentDoctorInfoEntity1> docs) {
		list.addAll(docs);
		notifyDataSetChanged();
	}
	
	public class ViewHolder{
		TextView tv_appointment_name;//医生姓名
		TextView tv_appointment_served;//技术职称
		TextView tv_appointment_outpatient;//出诊
		TextView tv_appointment_introduce;//医生介绍
		TextView tv_appointment_deptment;//科室
		ImageView iv_appointment_flag;//科室有无号
	}
}
