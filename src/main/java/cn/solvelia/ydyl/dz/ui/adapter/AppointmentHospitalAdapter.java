/*
 * Feeds a hospital list in which each row loads a hospital image and shows the name, level and
 * address. getView creates a single ImageLoader on its first call and reuses it for every row.
 * Child views are cached per reused row in a ViewHolder tag. A null address also hides the txwsdss
 * view. refresh replaces the backing list, the add methods append to it, and each of them notifies
 * the list so it redraws.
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
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentHospitalEntity;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHospitalAdapter extends BaseAdapter {

	Context context;
	List<AppointmentHospitalEntity> list;
	
	LayoutInflater inflater;
	public AppointmentHospitalAdapter(Context context,List<AppointmentHospitalEntity> list) {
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
	 * Created lazily in getView with the constructor's context and then kept for the adapter's
	 * lifetime, so every row shares one loader.
	 */
	private ImageLoader imageLoader;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(imageLoader==null){
			imageLoader = new ImageLoader(context);
		}
		
		ViewHolder viewHolder = null;
		if(convertView==null){
			// Inflated without a parent, so this happens only when no reused row is offered; the
			// holder then caches the five child views.
			convertView = inflater.inflate(R.layout.activity_line_callnumber_listitem, null);
			viewHolder = new ViewHolder();
			
			viewHolder.image_callnumber = (ImageView) convertView.findViewById(R.id.image_callnumber);
			viewHolder.tv_callnumber_title = (TextView) convertView.findViewById(R.id.tv_callnumber_title);
			viewHolder.tv_callnumber_hospitalrank = (TextView) convertView.findViewById(R.id.tv_callnumber_hospitalrank);
			viewHolder.tv_callnumber_address = (TextView) convertView.findViewById(R.id.tv_callnumber_address);
			viewHolder.txwsdss = (TextView) convertView.findViewById(R.id.txwsdss);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The image URL is WEB_ADDRESS, this path, the hospital id and ".png", so hospital id 12
		// gives ".../H_12.png".
		String strurl = Constants.WEB_ADDRESS+"/Images/TFHospital/images/hospital/H_";
		// When a position holds a null entry, nothing is rebound, so a reused row keeps the
		// previous hospital's image and text.
		if(list.size()>0){
			if(list.get(position)!=null){
				imageLoader.DisplayImage(strurl + list.get(position).getHospitalid() + ".png", viewHolder.image_callnumber, 1);
				
				viewHolder.tv_callnumber_title.setText(list.get(position).getHospitalname());
				viewHolder.tv_callnumber_hospitalrank.setText(list.get(position).getHospitallevel());
				// A null address hides txwsdss and clears the text. A non-null address sets
				// the text and shows txwsdss.
				if(list.get(position).getAddress()!=null){
					viewHolder.tv_callnumber_address.setText(list.get(position).getAddress());
					viewHolder.txwsdss.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tv_callnumber_address.setText("");
					viewHolder.txwsdss.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * A null list is ignored; otherwise the given list is used by reference and the list redraws.
	 */
	public void refresh(List<AppointmentHospitalEntity> l) {
		if (l != null) {
			list = l;
			notifyDataSetChanged();
		}
	}
	/**
	 * Mutates the current list in place, so the list passed to the constructor or to refresh must
	 * support add.
	 */
	public void add(AppointmentHospitalEntity hos) {
		list.add(hos);
		notifyDataSetChanged();
	}
	/**
	 * hoss must be non-null; its entries are appended after the existing rows.
	 */
	public void add(ArrayList<AppointmentHospitalEntity> hoss) {
		list.addAll(hoss);
		notifyDataSetChanged();
	}
	public class ViewHolder {
		public ImageView image_callnumber;
		public TextView tv_callnumber_title;
		public TextView tv_callnumber_hospitalrank;
		public TextView tv_callnumber_address;
		public TextView txwsdss;
	}
}
