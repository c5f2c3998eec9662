/*
 * Lists the department entities for one symptom by name, one text view per row. getView takes the
 * ViewHolder from a recycled row's tag when one is offered. Otherwise it inflates
 * item_intelligent_triage_symptom_mptomdept and attaches a new holder. refresh replaces the
 * backing list and tells the list view to redraw.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageSymptomMptomdeptEntity;

import java.util.List;

/**
 * The departments suggested for a symptom, one name per row.
 */
public class IntelligentTriageSymptomMptomdeptAdapter extends BaseAdapter {

	private List<IntelligentTriageSymptomMptomdeptEntity> list;
	private LayoutInflater inflater;

	public IntelligentTriageSymptomMptomdeptAdapter(Context context, List<IntelligentTriageSymptomMptomdeptEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction on; refresh refuses null, so only the
		// constructor can set a null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem hands back the entity, which callers can cast to
		// IntelligentTriageSymptomMptomdeptEntity.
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
			convertView = inflater.inflate(R.layout.item_intelligent_triage_symptom_mptomdept, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_deptname = (TextView) convertView.findViewById(R.id.tv_deptname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_deptname.setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<IntelligentTriageSymptomMptomdeptEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_deptname;
	}
}
