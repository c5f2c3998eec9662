/*
 * Supplies the rows of a list view from a list of lab records. getView inflates a row or reuses
 * one, keeps its child views in a ViewHolder stored as the row's tag, and fills in the name,
 * hospital, check date and a new-data marker from the record at that position. refresh swaps in
 * another list, while the add methods append to the held one. Each of them calls
 * notifyDataSetChanged so the list redraws. The constructor keeps the caller's list reference, so
 * changes to it are shared.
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
import cn.solvelia.ydyl.dz.model.PtLabrecord;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LabAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<PtLabrecord> list;

	public LabAdapter(Context context, List<PtLabrecord> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_lab_list_list, null);
			viewHolder = new ViewHolder();
			viewHolder.lrname = (TextView) convertView.findViewById(R.id.lrname);
			viewHolder.hospitalname = (TextView) convertView.findViewById(R.id.hospitalname);
			viewHolder.lrdate = (TextView) convertView.findViewById(R.id.lrdate);
			viewHolder.new_Bg = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PtLabrecord entity = list.get(position);
		
		// Both branches set the visibility because a reused row still shows the marker state of
		// the record it displayed before.
		if(entity.isNewMsg()){
			viewHolder.new_Bg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.new_Bg.setVisibility(View.GONE);
		}
		
		
		// 自定义一行显示的字数上限，
		int width = (Integer) SystemInfoUtil.getDisplay(context).get("w");
		// Integer division of the screen width gives the limit passed to FormateToDot for name and
		// hospital; for example, a width of 1080 gives 21.
		int maxWidth = width / 50;
		viewHolder.lrname.setText(StringUtil.FormateToDot(entity.getLrname(), maxWidth));
		viewHolder.hospitalname.setText(StringUtil.FormateToDot(entity.getHospitalname(), maxWidth));
		viewHolder.lrdate.setText(DateUtil.dateTostring(entity.getLrchecktime(), "yyyy-MM-dd"));
		return convertView;
	}

	public class ViewHolder {
		TextView lrname;// 检验名

		TextView hospitalname;// 登记医院hospitalname

		TextView lrdate;// 检查日期
		
		ImageView new_Bg;//新数据更新

	}

	/**
	 * A null list is ignored and the current one is kept. A non-null list replaces the held list
	 * rather than being merged into it.
	 */
	public void refresh(List<PtLabrecord> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}

	}

	public void add(PtLabrecord lab) {
		list.add(lab);
		notifyDataSetChanged();
	}

	/**
	 * Appends in order to the list given by the constructor or the last refresh, which also
	 * changes the caller's copy of that list.
	 */
	public void add(ArrayList<PtLabrecord>labs) {
		list.addAll(labs);
		notifyDataSetChanged();
	}

}
