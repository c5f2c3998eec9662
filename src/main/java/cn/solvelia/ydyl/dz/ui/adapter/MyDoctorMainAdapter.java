package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.MyDoctor;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's doctors, showing a name, an unread badge and an avatar chosen by consultation
 * source. Rows are recycled through a ViewHolder in the row tag. setDiseaseList replaces the list,
 * and addMoreData appends to it for paging. Both trigger a redraw.
 */
public class MyDoctorMainAdapter extends BaseAdapter {

	/**
	 * Starts empty. After setDiseaseList, the adapter holds and appends to the caller's list
	 * itself.
	 */
	private List<MyDoctor> arrayList = new ArrayList<MyDoctor>();
	Context context;
	LayoutInflater inflater;

	public MyDoctorMainAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setDiseaseList(List<MyDoctor> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}
	
	/**
	 * A null batch is skipped, but a redraw is still requested.
	 */
	public void addMoreData(List<MyDoctor> msgs) {
		if (msgs != null) {
			arrayList.addAll(msgs);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_mydoctor, null);

			vHolder = new ViewHolder();
			vHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			vHolder.tv_unread = (TextView) convertView
					.findViewById(R.id.tv_unread);

			vHolder.div_avatar = (DynamicImageView)convertView.findViewById(R.id.div_avatar);

			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		String docName = arrayList.get(position).getName();
		String unread = arrayList.get(position).getUnread();
		
		// An empty name shows the fallback "无名称". A null name fails here with a
		// NullPointerException, so names must be non-null.
		vHolder.tv_name.setText(docName.equals("")?"无名称":docName);

		// The unread value is parsed with Integer.valueOf, so it must be numeric. Only a count
		// above zero shows the badge. Zero, negative or null clears the text and hides the badge
		// with GONE.
		if (unread != null) {
			if (Integer.valueOf(unread)>0) {
				vHolder.tv_unread.setText(unread);
				vHolder.tv_unread.setVisibility(View.VISIBLE);
			} else {
				vHolder.tv_unread.setText("");
				vHolder.tv_unread.setVisibility(View.GONE);
			}
		} else {
			vHolder.tv_unread.setText("");
			vHolder.tv_unread.setVisibility(View.GONE);
		}

		// Sources "1", "2" and "3" each pick a fixed avatar. Any other value leaves the image the
		// recycled row already had, and the source must be non-null.
		if(arrayList.get(position).getConsulationSource().equals("1")){
			vHolder.div_avatar.setImageResource(R.drawable.consulationsource_erke);
		}else if(arrayList.get(position).getConsulationSource().equals("2")){
			vHolder.div_avatar.setImageResource(R.drawable.consulationsource_gaoxueya);
		}else if(arrayList.get(position).getConsulationSource().equals("3")){
			vHolder.div_avatar.setImageResource(R.drawable.consulationsource_zhongyi);
		}

		return convertView;
	}

	class ViewHolder {
		public DynamicImageView div_avatar;
		public TextView tv_name;
		private TextView tv_unread;
	}

}
