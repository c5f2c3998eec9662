/*
 * Backs a list of disease departments in which each row shows a department name and a remark, with
 * a fallback text for either one when it is empty. setDiseaseDeptList replaces the backing list by
 * reference, addMoreData appends to it, and both notify the list. The list starts as an empty
 * ArrayList, so the adapter can be attached before any data arrives. getView reuses the two text
 * views through a ViewHolder tag.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.DiseaseDeptEntity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDeptAdapter  extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * After setDiseaseDeptList this is the caller's list, which addMoreData then changes in place.
     */
    private List<DiseaseDeptEntity> arrayList = new ArrayList<DiseaseDeptEntity>();
    
    public DiseaseDeptAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
  
    /**
     * The argument must be non-null, because getCount and getView call it without a check.
     */
    public void setDiseaseDeptList(List<DiseaseDeptEntity> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    
    /**
     * A null batch is skipped, but the list still redraws; otherwise the items are appended in
     * order.
     */
    public void addMoreData(List<DiseaseDeptEntity> msgs) {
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
    }
    


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_disease_dept, null);
            vHolder = new ViewHolder();
            vHolder.tv_departname = (TextView) convertView.findViewById(R.id.tv_deptName);
            // tv_contractno is bound to the tv_deptRemark view, so it holds the remark, while
            // tv_departname holds the title.
            vHolder.tv_contractno = (TextView) convertView.findViewById(R.id.tv_deptRemark);
            convertView.setTag(vHolder);
        }else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        String projectnameString = arrayList.get(position).getTitle();
        String contractNoString = arrayList.get(position).getRemark();
        // Both the title and the remark must be non-null: an empty remark shows "无" and an empty
        // title shows "无名称".
        vHolder.tv_contractno.setText(contractNoString.equals("")?"无":contractNoString);
        vHolder.tv_departname.setText(projectnameString.equals("")?"无名称":projectnameString);
        
        return convertView;
    }

}
