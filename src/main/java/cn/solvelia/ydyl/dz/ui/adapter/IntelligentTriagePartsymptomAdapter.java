/*
 * Shows the symptom entities it is given as one name per row. It inflates
 * item_intelligent_triage_partsymptom for each new row view and otherwise reuses the cached text
 * view. refresh replaces the list reference rather than copying it, so every getCount and getView
 * call reads whatever list the adapter was last given.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriagePartsymptomEntity;

import java.util.List;

/**
 * The symptoms of the chosen body part, one name per row.
 */
public class IntelligentTriagePartsymptomAdapter extends BaseAdapter {

	private List<IntelligentTriagePartsymptomEntity> list;
	private LayoutInflater inflater;

	public IntelligentTriagePartsymptomAdapter(Context context, List<IntelligentTriagePartsymptomEntity> list) {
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
		// Position is the id, so a symptom's id changes whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent the row is created without being attached; the ListView adds the
			// returned view itself.
			convertView = inflater.inflate(R.layout.item_intelligent_triage_partsymptom, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_symptomname = (TextView) convertView.findViewById(R.id.tv_symptomname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_symptomname.setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<IntelligentTriagePartsymptomEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_symptomname;
	}
}
