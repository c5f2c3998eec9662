/*
 * Searches the local disease table by title prefix and lists the matching titles. Pressing the
 * search button runs getDBData with the typed text, which replaces diseaseList and toggles the
 * empty-result panel. getData then turns that list into the rows a new SimpleAdapter shows. A
 * tapped row is looked up by position in diseaseList and opened in the detail screen, and back,
 * from the button or the key, closes the activity.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelper;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 疾病知识-疾病搜索
 */
public class DiseaseSearchActivity extends BaseActivity {
    private RelativeLayout rl_empty;
    private ListView lv_disease_search;
    private EditText et_search;
    SimpleAdapter adapter = null;
    ArrayList<Map<String, Object>> listItem;
    /**
     * Null until the first search; each getDBData call replaces it rather than appending to it.
     */
    List<DiseaseEntity> diseaseList;
    /* LISTENER START */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    getDBData(et_search.getText().toString());
                    // getDBData must run first, so that getData reads the list from this search.
                    adapter = new SimpleAdapter(mBaseActivity, getData(diseaseList), R.layout.list_disease_common,
                            new String[] { "diseaseName" }, new int[] { R.id.tv_diseaseName });
                    lv_disease_search.setAdapter(adapter);
                    
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowdisease_search);
        mBaseActivity = this;
        initWidget();
    }
    
    private void initWidget() {
        Button btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(mOnClickListener);
        
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_disease_search = (ListView) findViewById(R.id.lv_disease_search);
        // 列表选择
        lv_disease_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with diseaseList because getData keeps its order. Before any
                // search the adapter is empty, so no row can be tapped while diseaseList is still
                // null.
                DiseaseEntity diseaseEntity = diseaseList.get(position);
                Intent intent = new Intent(mBaseActivity, DiseaseDetailActivity.class);
                intent.putExtra("id", diseaseEntity.getId());
                intent.putExtra("title", diseaseEntity.getTitle());
                startActivity(intent);
            }
        });
        
        // Starts with an empty list, so the view has an adapter before the first search.
        adapter = new SimpleAdapter(mBaseActivity, getData(new ArrayList<DiseaseEntity>()), R.layout.list_disease_common,
                new String[] { "diseaseName" }, new int[] { R.id.tv_diseaseName });
        lv_disease_search.setAdapter(adapter);
    }
    
    private void getDBData(String keyword) {
        diseaseList = new ArrayList<DiseaseEntity>();
        DatabaseHelper dbHelper = new DatabaseHelper(mBaseActivity);
        SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
        // Binds the keyword as a parameter and appends "%", so only titles that start with it
        // match. An empty keyword becomes "%" and matches every non-null title, and "%" or "_"
        // typed by the user act as wildcards.
        Cursor cursor = sqliteDatabase.rawQuery("select * from disease where title like ?",
                new String[] { keyword + "%" });
        // The empty panel follows this query's row count: visible when there are no rows,
        // invisible otherwise.
        if (cursor.getCount() == 0) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.INVISIBLE);
        }
        while (cursor.moveToNext()) {
            String did = cursor.getString(0);// index=0是第一个元素的值
            String dtitle = cursor.getString(1);// 元素的值
            String dcontent = cursor.getString(2);// 元素的值
            String dversion = cursor.getString(3);// 元素的值
            String delflag = cursor.getString(4);// 元素的值
            
            DiseaseEntity disease = new DiseaseEntity(did, dtitle, dcontent, dversion, delflag);
            diseaseList.add(disease);
        }
        cursor.close();
        sqliteDatabase.close();
        // Unlike the library screen, this also closes the helper after its database.
        dbHelper.close();
    }
    
    public List<? extends Map<String, ?>> getData(List<DiseaseEntity> diseaseEntities) {
        listItem = new ArrayList<Map<String, Object>>();
        
        for (DiseaseEntity diseaseEntity : diseaseEntities) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Only the title goes into each map, under the key that the adapter's from-array binds
            // to tv_diseaseName.
            map.put("diseaseName", diseaseEntity.getTitle());
            listItem.add(map);
        }
        return listItem;
    }
    
    // 捕捉返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean reval = false;
        // Back finishes the activity and returns false, which reports the key as unhandled; all
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        } else {
            reval = super.onKeyDown(keyCode, event);
        }
        
        return reval;
    }
    
}
