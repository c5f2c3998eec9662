/*
 * Lists the answered items of a consultation template. Each row is one text view holding an
 * entity's title and content joined by a full-width colon. Rows are recycled through a ViewHolder
 * kept in the view tag, and refresh replaces the list and redraws.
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
 * One answered item of a consultation template per row, as "title: content".
 */
public class ConsultDoctorItemAdapter extends BaseAdapter {

	private List<ConsultDoctorEntity> list;
	private LayoutInflater inflater;

	public ConsultDoctorItemAdapter(Context context, List<ConsultDoctorEntity> list) {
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
			convertView = inflater.inflate(R.layout.item_consult_doctor_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_consult_item = (TextView) convertView.findViewById(R.id.tv_consult_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConsultDoctorEntity entity = list.get(position);
		// String concatenation turns a null title or content into the word null, so such a row
		// shows that word next to the colon.
		viewHolder.tv_consult_item.setText(entity.getTitle() + "：" + entity.getContent());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<ConsultDoctorEntity> l) {
		if (l != null) {
			// The new list is kept by reference, not copied, so later edits to it appear after the
			// next notifyDataSetChanged.
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_consult_item;
	}
}
