package cn.solvelia.ydyl.dz.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.CategoryListContent;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表
 */
public class QuestionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CategoryListContent> arrayList = new ArrayList<CategoryListContent>();


    private Context context;

    /**
     * The adapter keeps the caller's list itself, so rows added later through addMoreData also
     * land in that list.
     */
    public QuestionListAdapter(Context context,List<CategoryListContent> arrayList){
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public void setAllList(List<CategoryListContent> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list in place. A null batch adds nothing but the view is still
     * refreshed.
     */
    public void addMoreData(List<CategoryListContent> msgs)
    {
        if (msgs!=null)
        {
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
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // Only a newly inflated row builds a holder; a recycled row reuses the holder stored in
        // its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_question_list, null);
            vHolder = new ViewHolder();
            vHolder.tv_quest_type = (TextView)convertView.findViewById(R.id.tv_quest_type);
            vHolder.tv_quest_date = (TextView)convertView.findViewById(R.id.tv_quest_date);
            vHolder.tv_quest_status = (TextView)convertView.findViewById(R.id.tv_quest_status);
            vHolder.div_avatar = (DynamicImageView)convertView.findViewById(R.id.div_avatar);
            vHolder.tv_unread = (TextView)convertView.findViewById(R.id.textView1);
            convertView.setTag(vHolder);

        } else {
            vHolder = (ViewHolder)convertView.getTag();
        }
        String quest_type = arrayList.get(position).getReplaymessagecontent();
        // Keeps the text before the first space, e.g. "day time" gives "day". An empty date splits
        // to one empty string, which shows as "无时间".
        String quest_date = arrayList.get(position).getCreatedate().split(" ")[0];
        int quest_stop = arrayList.get(position).getProblemstop();
     // 问题来源
        String quest_types = arrayList.get(position).getSourceType();
        String sourceLabel = Constants.QUESTION_SOURCE_TYPE.get(quest_types);
        // An empty reply text falls back to the label mapped from the source type.
        vHolder.tv_quest_type.setText(quest_type.equals("") ? sourceLabel : quest_type);
        vHolder.tv_quest_date.setText(quest_date.equals("") ? "无时间" : quest_date);
        // Both branches set the status text and the avatar, so a recycled row never keeps the
        // previous item's state.
        if(quest_stop == 1){
            vHolder.tv_quest_status.setText("解答完毕");
            vHolder.div_avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_pediatric_specialist_replied));
        } else {
            vHolder.tv_quest_status.setText("");
            vHolder.div_avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_pediatric_specialist_no_reply));
        }
        // The unread marker shows only when readstate is exactly "true"; null or any other value
        // hides it.
        if(arrayList.get(position).getReadstate() != null) {
            if(arrayList.get(position).getReadstate().equals("true")) {
                vHolder.tv_unread.setVisibility(View.VISIBLE);
            } else {
                vHolder.tv_unread.setVisibility(View.GONE);
            }
        } else {
            vHolder.tv_unread.setText("");
            vHolder.tv_unread.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        public TextView tv_quest_type;
        public TextView tv_quest_date;
        public TextView tv_quest_status;
        private TextView tv_unread;
        public DynamicImageView div_avatar;
    }

    /**
     *  描述：刷新列表
     */
    public void refresh(List<CategoryListContent> list) {
        // A null list is ignored and the current rows stay.
        if (list != null) {
            arrayList = list;
            this.notifyDataSetChanged();
        }
    }
}
