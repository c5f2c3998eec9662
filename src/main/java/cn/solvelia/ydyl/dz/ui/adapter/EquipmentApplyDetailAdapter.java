/*
 * Binds each equipment line map to a row showing its name, its lease days with the 天 suffix, and a
 * status label. The label is looked up in Constants.LAEASE_ZLZT and colored by status code.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;

import java.util.List;
import java.util.Map;

public class EquipmentApplyDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps shared with EquipmentApplyAdapter's stored lists, so entries removed there disappear
     * here after notifyDataSetChanged.
     */
    private List<? extends Map<String, ?>> data;

    public EquipmentApplyDetailAdapter(Context context,
            List<? extends Map<String, ?>> data) {
        this.context = context;
        this.data = data;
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
            view = inflater.inflate(R.layout.activity_laease_main_detail_list,
                    null);
        }

        TextView tv_detail_sbmc = (TextView) view
                .findViewById(R.id.tv_detail_sbmc);
        // Each map must hold non-null "sbmc", "zlts" and "zlzt" values, because each one is read
        // through toString.
        tv_detail_sbmc.setText(data.get(position).get("sbmc").toString());



        TextView tv_detail_zlts = (TextView) view
                .findViewById(R.id.tv_detail_zlts);
        tv_detail_zlts.setText(data.get(position).get("zlts").toString()
                + "天");

        TextView tv_detail_zlzt = (TextView) view
                .findViewById(R.id.tv_detail_zlzt);
        // The status text is the label that Constants.LAEASE_ZLZT maps to the raw zlzt code
        // string.
        tv_detail_zlzt.setText(Constants.LAEASE_ZLZT.get(data.get(position)
                        .get("zlzt").toString()));

        // zlzt must be a decimal integer string, or parseInt throws NumberFormatException; codes
        // 3, 6 and 10 use the refuse color, the other listed codes use the execute color, and any
        // other code sets no color.
        switch (Integer.parseInt(data.get(position).get("zlzt").toString())) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
                tv_detail_zlzt.setTextColor(context.getResources().getColor(
                        R.color.execute_color));
                break;
            case 3:
            case 6:
            case 10:
                tv_detail_zlzt.setTextColor(context.getResources().getColor(
                        R.color.refuse_color));
                break;

        }

        return view;
    }
}
