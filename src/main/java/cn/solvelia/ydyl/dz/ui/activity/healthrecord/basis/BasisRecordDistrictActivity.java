/*
 * Final step of the region picker: it lists the districts for the key in "pid" and returns the
 * chosen one to its caller. The path text "value" and the key chain "key" from the previous screen
 * are extended with the chosen name and key. They are then set as a RESULT_OK result and the
 * screen finishes. No network call is made; the names come from
 * HealthRecordDictionary.getDistricts.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.basis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordDictionary;
import cn.solvelia.ydyl.dz.ui.adapter.DictionaryShowAdapter;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区、县选择界面（不进行网络访问）
 */
public class BasisRecordDistrictActivity extends BaseActivity {

    private ListViewNoScroll lv_dictionary;
    private TextView tv_title;
    private DictionaryShowAdapter mAdapter;

    private List<String> mList;
    private Map<String, String> map;
    private HealthRecordDictionary mDictionary;
    
    private String pid;
    private String value;
    private String mkey;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basisrecord_import);

        initViews();
        initDatas();
    }

    private void initViews() {
        View v = (View) findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        lv_dictionary = (ListViewNoScroll) findViewById(R.id.lv_dictionary);
        lv_dictionary.setVisibility(View.VISIBLE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // This screen reuses the same layout and title as the city screen.
        tv_title.setText(R.string.health_records_basis_xzdq);
    }

    private void initDatas() {
        value = null;
        mkey = null;
        mList = new ArrayList<String>();
        map = new HashMap<String, String>();

        mAdapter = new DictionaryShowAdapter(mBaseActivity, mList);
        mDictionary = new HealthRecordDictionary();
        lv_dictionary.setAdapter(mAdapter);

        Intent mIntent = getIntent();
        pid = mIntent.getStringExtra("pid");
        value = mIntent.getStringExtra("value");
        mkey = mIntent.getStringExtra("key");
     
        map = mDictionary.getDistricts(mBaseActivity,pid);
        List<String> mSortList = new ArrayList<String>();
        mSortList = new ArrayList<String>(map.keySet());
        // Sorting the keys as strings fixes the list order, so positions in mList line up with the
        // rows the adapter shows.
        Collections.sort(mSortList);
        for (String mstr : mSortList) {
            mList.add(map.get(mstr));
        }
        mAdapter.refresh(mList);

        lv_dictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = new Intent();
                String mstr = getKeyOfValue(map, mList.get(position));
                mIntent.putExtra("value", value + "/"
                        + mList.get(position));
                // With key "11;1101" and a chosen district key "110101", currentkey becomes
                // "11;1101;110101"; value gains "/" plus the district name in the same way.
                mIntent.putExtra("currentkey", mkey + ";" + mstr);
                mBaseActivity.setResult(RESULT_OK, mIntent);
                // When this screen was started by BasisRecordCityActivity, that screen's
                // onActivityResult forwards both extras unchanged to its own caller.
                finish();
            }

        });

    }

    // 根据value获取key值
    private String getKeyOfValue(Map<String, String> map, String str) {
        List<String> mList = new ArrayList<String>();
        mList = new ArrayList<String>(map.keySet());
        for (String mstr : mList) {
            // The method scans all keys in turn; the first key whose name equals str wins, and
            // null is returned if none matches.
            if (str.equals(map.get(mstr))) {
                return mstr;
            }
        }
        return null;
    }

}
