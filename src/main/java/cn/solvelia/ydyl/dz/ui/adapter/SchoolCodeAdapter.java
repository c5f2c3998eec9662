/*
 * Shows a list of schools, each with its name, organization code and a check button, and lets the
 * user select one of them. setSchools swaps in the list and triggers a redraw, and getView binds
 * each row from that list through a ViewHolder cached on the row. Tapping a row or its button
 * clears every entity's checked flag, marks the tapped one and redraws. The selection state
 * therefore lives in the SchoolEntity objects, not in the views.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

public class SchoolCodeAdapter extends BaseAdapter {
  /**
   * Starts empty so getCount returns 0 before setSchools is called. setSchools keeps the caller's
   * list itself, so checked flags are written into the caller's objects.
   */
  private List<SchoolEntity> mSchools = new ArrayList<SchoolEntity>();

  private LayoutInflater mLayoutInflater;

  public SchoolCodeAdapter(Context context) {
    this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setSchools(List<SchoolEntity> schools) {
    this.mSchools = schools;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mSchools.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * Stored as the row's tag so a recycled row is rebound without looking its child views up again.
   */
  public static class ViewHolder {
    public TextView tvName;
    public TextView tvCode;
    public ImageButton ibCheck;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      ViewHolder holder = new ViewHolder();
      convertView = mLayoutInflater.inflate(R.layout.item_school_code, null);
      holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
      holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
      holder.ibCheck = (ImageButton) convertView.findViewById(R.id.ib_check);
      convertView.setTag(holder);
    }

    ViewHolder holder = (ViewHolder) convertView.getTag();

    final SchoolEntity item = mSchools.get(position);

    holder.tvName.setText(item.getName());
    holder.tvCode.setText(item.getOrgCode());
    // Both states set a drawable, which overwrites whatever a recycled row showed for its previous
    // item.
    holder.ibCheck.setBackgroundResource(item.isChecked() ? R.drawable.btn_checked : R.drawable.btn_unchecked);

    // Listeners are set on every bind, not only at inflation, because a recycled row must act on
    // the item it now shows, captured in the final local.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (SchoolEntity entity : mSchools) {
          entity.setChecked(false);
        }
        item.setChecked(true);
        notifyDataSetChanged();
      }
    });

    // The button repeats the row's single-selection step, so tapping either one gives the same
    // result.
    holder.ibCheck.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (SchoolEntity entity : mSchools) {
          entity.setChecked(false);
        }
        item.setChecked(true);
        notifyDataSetChanged();
      }
    });

    return convertView;
  }

}
