/*
 * Backs a list of disease titles, one text per row, and shows an empty title as 无名称.
 * setDiseaseList replaces the backing list by reference and addMoreData appends more items to it;
 * both notify the list so it redraws. The list starts as an empty ArrayList, so the adapter can be
 * shown before any data is set.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCommonAdapter  extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * After setDiseaseList this is the caller's own list, and addMoreData then mutates that list.
     */
    private List<DiseaseEntity> arrayList = new ArrayList<DiseaseEntity>();
    
    public DiseaseCommonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
  
    /**
     * The argument must be non-null, because getCount, getItem and addMoreData use it directly.
     */
    public void setDiseaseList(List<DiseaseEntity> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    
    /**
     * A null batch adds nothing but still triggers a redraw; the current list must support addAll.
     */
    public void addMoreData(List<DiseaseEntity> msgs) {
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
    
    class ViewHolder {
    	public TextView tv_contractno;
        public TextView tv_departname;
        public TextView tv_projectname;
    }
    


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        if (convertView == null) {
            // Only the name view is looked up and cached, so reused rows keep it in the holder.
            convertView = inflater.inflate(R.layout.list_disease_common, null);
            vHolder = new ViewHolder();
            vHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_diseaseName);
            convertView.setTag(vHolder);
        }else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        String projectnameString = arrayList.get(position).getTitle();
        // The title must be non-null: an empty title shows "无名称", and any other title is shown as
        // it is.
        vHolder.tv_projectname.setText(projectnameString.equals("")?"无名称":projectnameString);
        
        return convertView;
    }

}
