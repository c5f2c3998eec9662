/*
 * Lists appointment resource groups; each row holds a container with one clickable slot view for
 * each QuerytimeEntity in the group. For each slot, getView parses the start and end timestamps
 * and shows a date plus an "HH:mm - HH:mm" range, along with the group's register fee with a
 * trailing 元 removed. Tapping a slot starts AppointmentSelectInformationActivity with the group,
 * the slot's start time, the shown date and time text, and the number-source id. The container is
 * cleared and refilled on every getView call. refresh and the add methods change the list and
 * notify it.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.QuerytimeEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentResouceTemplateGroupEntity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectInformationActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentResourceTemplateAdapter extends BaseAdapter {

	Context context;
	List<AppointmentResouceTemplateGroupEntity> list;
	
	LayoutInflater inflater;
	public AppointmentResourceTemplateAdapter(Context context,List<AppointmentResouceTemplateGroupEntity> list) {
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
		return position;
	}

	/**
	 * position is final because each slot's click listener captures it and reads
	 * list.get(position) when tapped.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_appointment, null);
			
			viewHolder = new ViewHolder();
			viewHolder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A reused row still holds the slot views of the group it showed before, so clearing first
		// stops them from piling up.
		viewHolder.ll_add.removeAllViews();
		final ArrayList<QuerytimeEntity> timeArrayList = list.get(position).getQuerytimeList();
		// A null or empty slot list hides the container entirely.
		if(timeArrayList!=null&&timeArrayList.size()>0){
			for(int i=0; i<timeArrayList.size(); i++){
				
				// Slot views are inflated fresh for every slot on each bind; only the outer row is
				// reused.
				View view = inflater.inflate(R.layout.item_appointment_time, null);
				
				final TextView tv_date_content = (TextView) view.findViewById(R.id.tv_date_content);
				final TextView tv_time_content = (TextView) view.findViewById(R.id.tv_time_content);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				
				final QuerytimeEntity qEntity = timeArrayList.get(i);
				DateFormat datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateStart = new Date(); 
				Date dateEnd = new Date();
				// Both strings are expected as "yyyy-MM-dd HH:mm:ss". If a parse fails, the
				// exception is printed and that Date keeps its current-time default, so the slot
				// shows the current date or time instead.
				try
				{
					dateStart = datetime.parse(qEntity.getStartTime());
					dateEnd = datetime.parse(qEntity.getEndTime());
				}
				catch (ParseException e) 
				{
					e.printStackTrace();
				}
				
				DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat time = new SimpleDateFormat("HH:mm");
				// The date line comes from the start time only, and the range shows only hours and
				// minutes, so a slot from 09:30 to 10:00 reads "09:30 - 10:00".
				tv_date_content.setText(date.format(dateStart));
				
				String timeData = time.format(dateStart)+" - "+time.format(dateEnd);
				tv_time_content.setText(time.format(dateStart)+" - "+time.format(dateEnd));
				
				// The fee belongs to the group, so every slot in one row shows the same price; it
				// must be non-null.
				String registerFee = list.get(position).getRegisterfee();
				
				// 去掉末尾的"元"
				if(registerFee.length()>0&&registerFee.substring(registerFee.length()-1).trim().equals("元")){
					// For "12元" the last character matches, so the text becomes "12". The length
					// check keeps an empty fee from reaching substring with index -1.
					registerFee = registerFee.substring(0, registerFee.length()-1);
				}
						
				tv_price.setText(registerFee);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, AppointmentSelectInformationActivity.class);
						// Reads the group at tap time rather than at bind time, so it takes
						// whatever entry occupies this position when the slot is clicked.
						intent.putExtra("datas", list.get(position));
						try
						{
							intent.putExtra("timeStart", qEntity.getStartTime());
							// The extra is the shown date, a space, and the time range, so the
							// texts "D" and "09:30 - 10:00" become "D 09:30 - 10:00".
							intent.putExtra("time", tv_date_content.getText().toString()+" "+tv_time_content.getText().toString());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						intent.putExtra("numSourceId", qEntity.getNumSourceId());
						// The constructor's context starts the activity directly with no
						// FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity context.
						context.startActivity(intent);
					}
				});
				viewHolder.ll_add.addView(view);
			}
			viewHolder.ll_add.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ll_add.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * A null list is ignored; otherwise the new list is used by reference and every row is
	 * rebuilt.
	 */
	public void refresh(List<AppointmentResouceTemplateGroupEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}
	public void add(AppointmentResouceTemplateGroupEntity hos) {
		list.add(hos);
		notifyDataSetChanged();
	}
	public void add(ArrayList<AppointmentResouceTemplateGroupEntity> hoss) {
		list.addAll(hoss);
		notifyDataSetChanged();
	}
	
	public class ViewHolder{
		//挂号时间
		LinearLayout ll_add;
	}
}
