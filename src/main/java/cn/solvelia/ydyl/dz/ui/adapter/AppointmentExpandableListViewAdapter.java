/*
 * Adapts a list of appointment reservations to an ExpandableListView: each reservation is one
 * group, whose header shows the submission date, hospital and department, with exactly one child
 * row showing the booking detail. Group and child views both read from myGroupArray, which refresh
 * replaces as a whole. Row views are recycled, with holder objects stored as view tags. The code
 * string given at construction decides whether each child row shows its cancel area.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentReservationEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentResouceTemplateEntity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 挂号适配器
 */
public class AppointmentExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context myContext;
	/**
	 * Group positions index straight into this list, so it must be non-null whenever the list view
	 * queries the adapter, since getGroupCount calls size on it.
	 */
	private List<AppointmentReservationEntity> myGroupArray;
	LayoutInflater myInflater;
	/**
	 * Compared case-insensitively with "2" in getChildView, so it must be non-null; "2" hides the
	 * cancel area and any other value shows it.
	 */
	private String code;

	/**
	 * 构造方法
	 *
	 * @param context
	 *            上下文
	 * @param groupArray
	 *            父项
	 */
	public AppointmentExpandableListViewAdapter(Context context, List<AppointmentReservationEntity> groupArray, String code) {
		this.myContext = context;

		this.myGroupArray = groupArray;

		this.myInflater = LayoutInflater.from(context);

		this.code = code;

	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise the reference is swapped, and
	 * notifyDataSetChanged makes the list view re-query counts and views.
	 */
	public void refresh(List<AppointmentReservationEntity> list) {
		if (list == null)
			return;

		this.myGroupArray = list;
		notifyDataSetChanged();
	}

	/**
	 * 获取子项title
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Maps the child position to one field: 0 hospital, 1 department, 2 doctor, 3 date, 4 time
		// range; any other position returns null. Because getChildrenCount reports one child, the
		// list itself only asks for position 0.
		String name = null;
		AppointmentResouceTemplateEntity entity = myGroupArray.get(groupPosition).getResourcetemplate();
		String strBegintime = entity.getTimestart();
		String strEndtime = entity.getTimeend();
		// Start and end strings are parsed in the pattern "yyyy/MM/dd HH:mm".
		DateFormat dfdate = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date dateBegin = null;
		Date dateEnd = null;
		try {
			dateBegin = dfdate.parse(strBegintime);
			dateEnd = dfdate.parse(strEndtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		switch (childPosition) {
		case 0:
			name = entity.getHospital().getHospitalName();
			break;
		case 1:
			name = entity.getDeptl2().getDeptname();
			break;
		case 2:
			name = entity.getDoctor().getDoctorName();
			break;
		case 3:
			name = DateUtil.dateFormate(dateBegin, "yyyy年MM月dd日 E");
			break;
		case 4:
			// A start of 08:30 and an end of 09:00 give "08:30-09:00".
			name = DateUtil.dateFormate(dateBegin, "HH:mm") + "-" + DateUtil.dateFormate(dateEnd, "HH:mm");
			break;

		default:
			break;
		}

		return name;

	}

	/**
	 * 获取子项id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is just its position; hasStableIds returns false, so these ids are not used
		// to track rows across data changes.
		return childPosition;
	}

	/**
	 * 获取子项view
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;

		AppointmentResouceTemplateEntity entity = myGroupArray.get(groupPosition).getResourcetemplate();
		String strBegintime = entity.getTimestart();
		String strEndtime = entity.getTimeend();
		// Times are re-parsed on every call, whether or not the row view is recycled.
		DateFormat dfdate = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date dateBegin = null;
		Date dateEnd = null;
		try {
			dateBegin = dfdate.parse(strBegintime);
			dateEnd = dfdate.parse(strEndtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The view lookups run only when a new row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_appoint_center_completed, null);

			holder = new ChildViewHolder();
			holder.textview_hospital = (TextView) convertView.findViewById(R.id.textview_hospital);// 医院
			holder.textview_section = (TextView) convertView.findViewById(R.id.textview_section);// 部门
			holder.textview_expert = (TextView) convertView.findViewById(R.id.textview_expert);// 专家
			holder.textview_date = (TextView) convertView.findViewById(R.id.textview_date);// 日期
			holder.textview_time = (TextView) convertView.findViewById(R.id.textview_time);// 时间
			holder.rl_cancel = (RelativeLayout)convertView.findViewById(R.id.rl_cancel);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.textview_hospital.setText(entity.getHospital().getHospitalName());// 医院
		// Only the department name is trimmed before display.
		holder.textview_section.setText(entity.getDeptl2().getDeptname().trim());// 部门
		holder.textview_expert.setText(entity.getDoctor().getDoctorName());// 专家
		holder.textview_date.setText(DateUtil.dateFormate(dateBegin, "yyyy年MM月dd日 E"));// 日期
		holder.textview_time.setText(DateUtil.dateFormate(dateBegin, "HH:mm") + "-" + DateUtil.dateFormate(dateEnd, "HH:mm"));// 时间

		// Visibility is set in both branches because a recycled row keeps whatever visibility it
		// last had.
		if(code.equalsIgnoreCase("2")){
			holder.rl_cancel.setVisibility(View.GONE);
		}else{
			holder.rl_cancel.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	/**
	 * 获得某个父项的子项数目
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each reservation has exactly one child, the detail row.
		return 1;
	}

	/**
	 * 获取父项title
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return myGroupArray.get(groupPosition);
	}

	/**
	 * 获取父项的数目
	 */
	@Override
	public int getGroupCount() {
		return myGroupArray.size();
	}

	/**
	 * 获取父项id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;

	}

	/**
	 * 获取父项view
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		String string = myGroupArray.get(groupPosition).getSubmittime();
		String hospital = myGroupArray.get(groupPosition).getResourcetemplate().getHospital().getHospitalName();
		String department = myGroupArray.get(groupPosition).getResourcetemplate().getDeptl2().getDeptname();
		// The submission time string is parsed with Date's string constructor, then reformatted as
		// "yyyy-MM-dd" for the header.
		Date date = new Date(string);
		SimpleDateFormat dfdate = new java.text.SimpleDateFormat("yyyy-MM-dd");
		String submitdate = dfdate.format(date);

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_expandablelist_group, null);

			holder = new GroupViewHolder();
			// The holder field textview_hospital holds the submission-time view (R.id.time), not
			// the hospital view.
			holder.textview_hospital = (TextView) convertView.findViewById(R.id.time);//提交时间
			holder.department = (TextView) convertView.findViewById(R.id.department);//科室
			holder.hospital = (TextView) convertView.findViewById(R.id.hospital);//医院
			holder.iv_group_arrow = (ImageView) convertView.findViewById(R.id.iv_group_arrow);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The arrow is set on every bind because a recycled header may come from a group in the
		// opposite state.
		if (isExpanded) {
			holder.iv_group_arrow.setImageResource(R.drawable.ic_encyclopedia_arrow_up);
		}
		else {
			holder.iv_group_arrow.setImageResource(R.drawable.ic_encyclopedia_arrow_down);
		}

		holder.textview_hospital.setText(submitdate);
		holder.hospital.setText(hospital);
		holder.department.setText(department);

		return convertView;
	}

	/**
	 * 是否具有稳定的id
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 子View View点击事件
	 */
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Returning true lets child rows take clicks.
		return true;
	}

	/**
	 * Caches the header's views so recycled headers skip findViewById.
	 */
	public class GroupViewHolder {
		TextView textview_hospital;
		TextView hospital;
		TextView department;
		ImageView iv_group_arrow;
	}

	/**
	 * Caches the detail row's views, including the cancel area toggled by code.
	 */
	public class ChildViewHolder {
		TextView textview_hospital;// 医院
		TextView textview_section;// 部门
		TextView textview_expert;// 专家
		TextView textview_date;// 日期
		TextView textview_time;// 时间
		RelativeLayout rl_cancel;// 取消
	}
}
