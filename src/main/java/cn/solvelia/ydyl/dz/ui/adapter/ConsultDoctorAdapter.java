/*
 * Feeds a ListView one row per consultation question, filling the question and answer text views
 * from each entity's title and content. getView inflates item_consult_doctor only when no row is
 * offered for reuse, and keeps the row's two text views in a ViewHolder stored in its tag, so
 * recycled rows skip findViewById. refresh swaps in a new list and redraws.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;

import java.util.List;

/**
 * The consultation questions, one per row: the question and the answer entered so far.
 */
public class ConsultDoctorAdapter extends BaseAdapter {

	private List<ConsultDoctorEntity> list;
	private LayoutInflater inflater;

	public ConsultDoctorAdapter(Context context, List<ConsultDoctorEntity> list) {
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
		// The row position doubles as the id, so an id does not follow its entry when the list is
		// replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means the ListView has no row to recycle, so a new one is inflated
		// and its holder attached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_consult_doctor, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_consult_title = (TextView) convertView.findViewById(R.id.tv_consult_title);
			viewHolder.tv_consult_content = (TextView) convertView.findViewById(R.id.tv_consult_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_consult_title.setText(list.get(position).getTitle());
		viewHolder.tv_consult_content.setText(list.get(position).getContent());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<ConsultDoctorEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_consult_title;// 问题
		TextView tv_consult_content;// 回答
	}
}
