/*
 * Lists the departments of the hospital stored through ShareUtil and opens the queue screen for
 * the one tapped. initData sends that hospital's yljgdm to the department search endpoint on a new
 * thread while the loading view is shown. handleLoad digs the RECORD array out of the reply and
 * hands it to the adapter. The activity's recollectionsList field and the adapter's list are set
 * to the same list in both initWidget and handleLoad, which keeps the tapped row in line with the
 * entry whose KSDM is sent on.
 */
package cn.solvelia.ydyl.dz.ui.activity.linecallnumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.LineCallnumberRecollectionsEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class LineCallnumberRecollectionsActivity extends BaseActivity {
    private final String TAG = "LineCallnumberRecollectionsActivity";
    private ListView Listview;
    private Button btn_back;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
            }
        }
    };
    private MyAdapter adapterRecollection;
    /**
     * Shared with the adapter, because the item click handler reads KSDM from it by position. It
     * must be replaced together with the adapter's list.
     */
    List<LineCallnumberRecollectionsEntity> recollectionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_callnumber_recollections);
        initWidget();
        initData();
    }

    private void initData() {
        LineCallNumberHospitalEntity item = ShareUtil.getLineCallNumberHospital(this);
        String yljgdm = item.getYljgdm();
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("yljgdm", yljgdm);
        new Thread(new BaseActivity.HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "PDJHSearchDepartmentsByHospitalId",
                map, 1,
                1, false)).start();
    }

    private void initWidget() {
        Listview = (ListView) findViewById(R.id.list_recollections);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        // Starts empty so the adapter has a list to count before any reply arrives, since getCount
        // calls size() on it.
        recollectionsList = new ArrayList<>();
        adapterRecollection = new MyAdapter(recollectionsList, this);
        Listview.setAdapter(adapterRecollection);
        // position is the row index in the ListView, which matches the index into
        // recollectionsList while both hold the same list.
        Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= recollectionsList.size()) {
                    // Only ksdm is passed on, so LineRecollectionsQueueActivity takes yljgdm from
                    // the stored hospital.
                    Intent intent = new Intent(mBaseActivity, LineRecollectionsQueueActivity.class);
                    intent.putExtra("ksdm", recollectionsList.get(position).getKSDM());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handleLoad(msg);
                break;
            default:
                break;
        }
    }

    private void handleLoad(Message msg) {
        dismissLoadingView();
        String content = msg.getData().getString("result");
        JSONObject retObj = JSON.parseObject(content);
        if (retObj.getBooleanValue("success")) {
            // The department records sit two levels down: data is parsed as an object, its DATA
            // field as another object, and RECORD inside that as the array, as in data → DATA →
            // RECORD[ {KSDM, KSMC}, ... ].
            JSONObject jsonObject = JSON.parseObject(retObj.getString("data"));
            JSONObject json_data = JSON.parseObject(jsonObject.getString("DATA"));
            // The field is replaced rather than filled, so refresh must get this same reference
            // for clicks and rows to match.
            recollectionsList = JSON
                    .parseArray(json_data.getString("RECORD"), LineCallnumberRecollectionsEntity.class);
            adapterRecollection.refresh(recollectionsList);
        } else {
            NormalUtil.showToast(mBaseActivity,
                    retObj.getString("msg"));
        }
    }

    /**
     * Binds each department to one text row showing its KSMC. The list it reads is swapped whole
     * by refresh.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;
        List<LineCallnumberRecollectionsEntity> mrecollectionlist;

        public class ViewHolder {
            public TextView tv_recollections;
        }

        public MyAdapter(List<LineCallnumberRecollectionsEntity> Listrecollections, Context context) {
            mrecollectionlist = Listrecollections;
            mContext = context;
        }

        public void refresh(List<LineCallnumberRecollectionsEntity> LineRecollection) {
            mrecollectionlist = LineRecollection;
            // notifyDataSetChanged makes the ListView call getCount and getView again against the
            // new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mrecollectionlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mrecollectionlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view. The ViewHolder kept in its
            // tag saves a findViewById on each later bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.activity_line_recollectionitem, null);
                holder = new ViewHolder();
                holder.tv_recollections = (TextView) convertView
                        .findViewById(R.id.tv_recollections);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LineCallnumberRecollectionsEntity recollection = mrecollectionlist.get(position);
            if (recollection.getKSMC() != null) {
                holder.tv_recollections.setText(recollection.getKSMC());
            } else {
                holder.tv_recollections.setText("");
            }
            return convertView;
        }
    }
}
