/*
 * Shows one row per equipment application (its date) with a nested ListView of the equipment lines
 * that share the same sqdh. getView groups the flat equipmentapplies list into maps through
 * getData, keeps each row's list and its detail adapter by outer position, and then sizes the
 * nested list to fit all its rows. Long presses pass the chosen line to the hosting
 * LaeaseMainActivity. Taps open LaeaseItemInfoActivity with the line's fields. notifyDelAdapter
 * removes a line from the stored list for a row and refreshes that row's detail adapter.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.ViewEqrEquipmentapply;
import cn.solvelia.ydyl.dz.ui.activity.laease.LaeaseItemInfoActivity;
import cn.solvelia.ydyl.dz.ui.activity.laease.LaeaseMainActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EquipmentApplyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Flat list of detail records; getData picks out the ones whose sqdh matches a row.
	 */
	private List<ViewEqrEquipmentapply> equipmentapplies;
	private Context context;
	/**
	 * One map per outer row; getView reads "sqsj" as a Date and "sqdh" as the grouping key, and
	 * its size is the row count.
	 */
	private List<? extends Map<String, ?>> data;
	/**
	 * Holds only the list built by the latest getView call and is overwritten on every bind.
	 */
	List<? extends Map<String, ?>> applyDetailDataSoures = null;
	/**
	 * Indexed by outer position and holds the same list objects the detail adapters display, so a
	 * removal here shows up in that row's nested list.
	 */
	private List<List<? extends Map<String, ?>>> dataSouresLists = new ArrayList<List<? extends Map<String, ?>>>();
	/**
	 * Parallel to dataSouresLists, with one detail adapter per outer position, used by
	 * notifyDelAdapter.
	 */
	private List<EquipmentApplyDetailAdapter> detailAdapters = new ArrayList<EquipmentApplyDetailAdapter>();

	public EquipmentApplyAdapter(Context context,
			List<ViewEqrEquipmentapply> equipmentapplies,
			List<? extends Map<String, ?>> data) {
		this.context = context;
		this.data = data;
		this.equipmentapplies = equipmentapplies;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = inflater.inflate(R.layout.activity_laease_main_apply_list,
					null);
		}

		TextView applys_date = (TextView) view
				.findViewById(R.id.tv_applys_date);
		applys_date.setText(DateUtil.dateFormate(
				(Date) data.get(position).get("sqsj"), "yyyy-MM-dd"));

		ListView lv_laese_detail = (ListView) view
				.findViewById(R.id.lv_laese_detail);

		// The detail list is rebuilt from equipmentapplies each time the row is bound, replacing
		// whatever list was stored for this position before.
		applyDetailDataSoures = getData(data.get(position).get("sqdh")
				.toString());
		// Pads both lists with nulls so set(position) works when rows are bound out of order;
		// binding position 3 first adds four nulls, for indices 0 to 3.
		while (dataSouresLists.size() <= position) {
			dataSouresLists.add(null);
			detailAdapters.add(null);
		}
		dataSouresLists.set(position, applyDetailDataSoures);
		// Both listeners capture this row's own list, so a recycled row view gets listeners for
		// its current data.
		lv_laese_detail.setOnCreateContextMenuListener(new LongClick(
				applyDetailDataSoures, position));
		lv_laese_detail.setOnItemClickListener(new ItemClick(
				applyDetailDataSoures));
		EquipmentApplyDetailAdapter applyAdapter = new EquipmentApplyDetailAdapter(
				context, dataSouresLists.get(position));
		lv_laese_detail.setAdapter(applyAdapter);
		// Must run after setAdapter, because setListViewHeight measures the rows through the
		// list's adapter.
		setListViewHeight(lv_laese_detail);
		detailAdapters.set(position, applyAdapter);
		return view;
	}

	class LongClick implements View.OnCreateContextMenuListener {
		private List<? extends Map<String, ?>> dataSoures;
		private int listPosition;

		public LongClick(List<? extends Map<String, ?>> dataSoures,
				int listPosition) {
			this.dataSoures = dataSoures;
			this.listPosition = listPosition;
		}

		@Override
		public void onCreateContextMenu(ContextMenu arg0, View arg1,
				ContextMenu.ContextMenuInfo arg2) {
			AdapterView.AdapterContextMenuInfo itemAdapter = (AdapterView.AdapterContextMenuInfo) arg2;
			// Requires the adapter's context to be a LaeaseMainActivity, or this cast throws
			// ClassCastException.
			LaeaseMainActivity laeaseActivity = (LaeaseMainActivity) context;
			laeaseActivity.longClickMenu(arg0,
					dataSoures.get(itemAdapter.position), listPosition,
					dataSoures.size());
		}
	}

	class ItemClick implements AdapterView.OnItemClickListener {
		private List<? extends Map<String, ?>> dataSoures;

		public ItemClick(List<? extends Map<String, ?>> dataSoures) {
			this.dataSoures = dataSoures;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context, LaeaseItemInfoActivity.class);
			Bundle bundle = new Bundle();
			// Every value is copied into the Bundle as a string, so every value in the map must be
			// non-null.
			Set<String> keySet = dataSoures.get(position).keySet();
			Iterator<String> iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				bundle.putString(key, dataSoures.get(position).get(key)
						.toString());
			}
			intent.putExtra("itemMap", bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Works only for a position that getView has already bound, since detailAdapters holds null or
	 * nothing for other positions.
	 */
	public void notifyDelAdapter(Map<String, ?> itemMap, int itemPosition) {
		dataDelChange(itemPosition, itemMap);
		detailAdapters.get(itemPosition).notifyDataSetChanged();
	}

	private void dataDelChange(int itemPosition, Map<String, ?> itemMap) {
		// Removes only the first detail line whose mxbh matches, then stops.
		for (int i = 0; i < dataSouresLists.get(itemPosition).size(); i++) {
			if (dataSouresLists.get(itemPosition).get(i).get("mxbh").toString()
					.equals(itemMap.get("mxbh").toString())) {
				dataSouresLists.get(itemPosition).remove(i);
				break;
			}
		}
	}

	/**
	 * Builds a new list of HashMaps, so callers can remove entries from the result; it is empty
	 * when no record matches sqdh.
	 */
	private List<? extends Map<String, ?>> getData(String sqdh) {
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (ViewEqrEquipmentapply v : equipmentapplies) {
			if (v.getSqdh().equals(sqdh)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("mxbh", v.getMxbh());
				map.put("sbmc", v.getSbmc());
				map.put("zlts", v.getZlts());
				map.put("zlzt", v.getZlzt());
				map.put("sqdh", v.getSqdh());
				map.put("grbm", v.getGrbm());
				listItem.add(map);
			}
		}
		return listItem;
	}

	/**
	 * Gives a nested ListView a fixed height equal to all of its rows, so it shows every row
	 * inside the outer list instead of scrolling on its own.
	 */
	public void setListViewHeight(ListView listView) {
		EquipmentApplyDetailAdapter listAdapter = (EquipmentApplyDetailAdapter) listView
				.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows; three 40px rows with 1px dividers give
			// 120 + 2 = 122.
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
}
