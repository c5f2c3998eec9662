/*
 * Lets the user pick a city under a parent key, then returns the chosen path to the caller by way
 * of a district step. The parent key "pid" and the path text "value" arrive in the intent.
 * HealthRecordDictionary.getCity supplies a key-to-name map, which is shown sorted by key. Tapping
 * a name opens BasisRecordDistrictActivity for result 326, and that screen's result is passed
 * straight back to this screen's caller.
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
 * 市选择界面（不进行网络操作）
 */
public class BasisRecordCityActivity extends BaseActivity {

    private ListViewNoScroll lv_dictionary;
    private TextView tv_title;
    private DictionaryShowAdapter mAdapter;

    /**
     * mList holds the names in display order, so a list position indexes into it, while map keeps
     * the key for each name.
     */
    private List<String> mList;
    private Map<String,String> map;
    private HealthRecordDictionary mDictionary;

    private String pid;
    private String value;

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
        tv_title.setText(R.string.health_records_basis_xzdq);
    }

    private void initDatas() {
        value = null;
        mList = new ArrayList<String>();
        map = new HashMap<String, String>();
        mDictionary = new HealthRecordDictionary();

        mAdapter = new DictionaryShowAdapter(mBaseActivity, mList);
        lv_dictionary.setAdapter(mAdapter);

        Intent mIntent = getIntent();
        pid = mIntent.getStringExtra("pid");
        value = mIntent.getStringExtra("value");

        map = mDictionary.getCity(mBaseActivity,pid);
        List<String> mSortList = new ArrayList<String>();
        // Keys are sorted as strings, so "110" comes before "12", and the names are listed in that
        // key order rather than alphabetically.
        mSortList = new ArrayList<String>(map.keySet());
        Collections.sort(mSortList);

        for (String mstr : mSortList) {
            mList.add(map.get(mstr));
        }

        mAdapter.refresh(mList);

        lv_dictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = new Intent(mBaseActivity,
                        BasisRecordDistrictActivity.class);
                // The key is recovered from the displayed name. If two keys share a name,
                // whichever the scan meets first is used.
                String mstr = getKeyOfValue(map, mList.get(position));
                // The district screen receives both trails extended: with value "A", pid "11",
                // chosen name "B" and key "1101", it gets value "A/B", key "11;1101" and pid
                // "1101".
                mIntent.putExtra("value", value + "/"
                        + mList.get(position));
                mIntent.putExtra("key", pid + ";" + mstr);
                mIntent.putExtra("pid",mstr);
                startActivityForResult(mIntent,
                        326);
            }

        });

    }

    // 根据value获取key值
    private String getKeyOfValue(Map<String, String> map, String str) {
        List<String> mList = new ArrayList<String>();
        mList = new ArrayList<String>(map.keySet());
        for (String mstr : mList) {
            // str is dereferenced, so it must not be null. The method returns null when no entry
            // holds that name.
            if (str.equals(map.get(mstr))) {
                return mstr;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 326 is forwarded; backing out of the district screen
        // leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 326:
                    Intent mIntent = new Intent();
                    // value and currentkey are copied unchanged, so the caller gets the full path
                    // text and key chain built by the district screen.
                    mIntent.putExtra("value", data.getStringExtra("value"));
                    mIntent.putExtra("currentkey", data.getStringExtra("currentkey"));
                    mBaseActivity.setResult(RESULT_OK, mIntent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}
