/*
 * Shows people, each with real name, school and class, plus a check mark on the selected one.
 * setStudentInfo replaces the list and triggers a redraw, and getView binds rows through a
 * ViewHolder cached in each row's tag. A row click clears the checked flag on every PersonEntity,
 * sets it on the tapped one and redraws, so at most one entry is checked after any click.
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
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoAdapter extends BaseAdapter {
  /**
   * Empty until setStudentInfo is called, so getCount returns 0 before then.
   */
  private List<PersonEntity> mStudents = new ArrayList<PersonEntity>();

  private LayoutInflater mLayoutInflater;

  public StudentInfoAdapter(Context context) {
    this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setStudentInfo(List<PersonEntity> students) {
    this.mStudents = students;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mStudents.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public static class ViewHolder {
    public TextView tvName;
    public TextView tvSchool;
    public TextView tvClass;
    public ImageView ivCheck;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      ViewHolder holder = new ViewHolder();
      convertView = mLayoutInflater.inflate(R.layout.item_student, null);
      holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
      holder.tvSchool = (TextView) convertView.findViewById(R.id.tv_school);
      holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
      holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
      convertView.setTag(holder);
    }

    ViewHolder holder = (ViewHolder) convertView.getTag();

    final PersonEntity item = mStudents.get(position);

    holder.tvName.setText(item.getRealName());
    holder.tvSchool.setText(item.getSchoolName());
    holder.tvClass.setText(item.getClassName());

    // The unchecked branch clears the image, so a recycled row that showed a check for another
    // person does not keep it.
    if (item.isChecked()) {
      holder.ivCheck.setImageResource(R.drawable.bg_activate_checked);
    } else {
      holder.ivCheck.setImageBitmap(null);
    }

    // Set on every bind so the listener captures the item this recycled row now displays.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (PersonEntity data : mStudents) {
          data.setChecked(false);
        }
        // The loop above has already cleared this item, so isChecked() is false here and the item
        // is always set to true. Tapping the selected row therefore keeps it selected rather than
        // deselecting it.
        item.setChecked(!item.isChecked() ? true : false);
        notifyDataSetChanged();
      }
    });

    return convertView;
  }
}
