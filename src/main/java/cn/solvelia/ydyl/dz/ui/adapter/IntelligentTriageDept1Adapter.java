/*
 * Lists first-level department entities by name, one text view per row, and recycles rows through
 * the ViewHolder kept in each view's tag. refresh swaps the backing list for a new non-null one
 * and calls notifyDataSetChanged, so a caller can keep one adapter and replace its rows each time
 * a new result list arrives.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDept1Entity;

import java.util.List;

/**
 * First-level departments matching the typed text, one name per row.
 */
public class IntelligentTriageDept1Adapter extends BaseAdapter {

	private List<IntelligentTriageDept1Entity> list;
	private LayoutInflater inflater;

	public IntelligentTriageDept1Adapter(Context context, List<IntelligentTriageDept1Entity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole entity rather than its name, so a click handler can read the other
		// fields of the chosen department.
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
			convertView = inflater.inflate(R.layout.item_intelligent_triage_dept1, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_dept1name = (TextView) convertView.findViewById(R.id.tv_dept1name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_dept1name.setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * A null list is ignored; otherwise the adapter shows the given list.
	 */
	public void refresh(List<IntelligentTriageDept1Entity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		TextView tv_dept1name;
	}
}
