/*
 * Shows every disease row from the local database in one alphabetical list, with a letter bar
 * beside it and a floating letter overlay. onCreate wires the widgets, adds the overlay to the
 * window, then loads all rows sorted by content into diseaseList and hands them to ListAdapter.
 * The adapter's constructor takes each row's index letter from its content with getAlpha and
 * records where each letter's run starts in alphaIndexer and sections. The letter-bar listener
 * reads those two to jump the list and show the touched letter. Tapping a row opens the detail
 * screen for that disease, and onDestroy takes the overlay off the window.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelper;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;
import cn.solvelia.ydyl.dz.ui.widget.DiseaseLibraryListView;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 疾病知识-疾病库
 * 
 */
public class DiseaseLibraryActivity extends BaseActivity {
    private WindowManager windowManager;
    private TextView overlay;
    private ListView listview;
    private DiseaseLibraryListView letterListView;
    /**
     * Maps an index letter to the list position where its run of rows starts; filled by
     * ListAdapter's constructor.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Same length as the list; holds the letter at each run's first position and null elsewhere,
     * so it is only read at positions taken from alphaIndexer.
     */
    private String[] sections;
    private BaseAdapter adapter;
    /**
     * Filled once by getDBData; its order is the adapter's order, so a clicked position indexes
     * straight into it.
     */
    public List<DiseaseEntity> diseaseList = new ArrayList<DiseaseEntity>();
    /* LISTENER START */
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
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowdisease_diseaselibrary);
        // Set before initWidget and getDBData, which both use mBaseActivity as their context.
        mBaseActivity = this;
        initWidget();
        // Must follow initWidget, because setAdapter writes to listview, which initWidget looks
        // up.
        getDBData();
    }
    
    /* LISTENER END */
    /* METHOD START */
    
    private void initWidget() {
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        
        listview = (ListView) findViewById(R.id.list_view);
        letterListView = (DiseaseLibraryListView) findViewById(R.id.my_list_view);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<String, Integer>();
        Handler handler = new Handler();
        OverlayThread overlayThread = new OverlayThread();
        
        // Needs windowManager, fetched above, to attach the overlay.
        initOverlay();
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // 列表选择
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into diseaseList because the adapter wraps that same
                // list in the same order.
                DiseaseEntity diseaseEntity = diseaseList.get(position);
                Intent intent = new Intent(mBaseActivity, DiseaseDetailActivity.class);
                intent.putExtra("id", diseaseEntity.getId());
                intent.putExtra("title", diseaseEntity.getTitle());
                startActivity(intent);
            }
        });
    }
    
    private void getDBData() {
        DatabaseHelper dbHelper = new DatabaseHelper(mBaseActivity);
        SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
        // Sorting by content puts rows with the same leading character next to each other, which
        // the adapter's run logic depends on; the getString(0) to getString(4) calls below depend
        // on the table's column order matching the DiseaseEntity constructor's argument order.
        Cursor cursor = sqliteDatabase.rawQuery("select * from disease order by content asc", new String[] {});
        while (cursor.moveToNext()) {
            String did = cursor.getString(0);// index=0是第一个元素的值
            String dtitle = cursor.getString(1);// 元素的值
            String dcontent = cursor.getString(2);// 元素的值
            String dversion = cursor.getString(3);// 元素的值
            String delflag = cursor.getString(4);// 元素的值
            
            DiseaseEntity disease = new DiseaseEntity(did, dtitle, dcontent, dversion, delflag);
            diseaseList.add(disease);
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        sqliteDatabase.close();
        setAdapter(diseaseList);
    }
    
    @SuppressWarnings("unchecked")
    private void setAdapter(List<DiseaseEntity> list) {
        adapter = new ListAdapter(this, list);
        listview.setAdapter(adapter);
    }
    
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.view_overlay, null);
        // Creates a 120 by 120 window at x 100, y 0. It is not touchable or focusable, so touches
        // pass through to the list and the letter bar, and it is translucent so it can be drawn
        // over the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(120, 120, 100, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(overlay, lp);
    }
    
    private class LetterListViewListener implements DiseaseLibraryListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String letter, float y, float x) {
            // Letters with no rows are ignored, so touching them neither scrolls nor shows the
            // overlay. Example: if the first disease whose content starts with F is at position
            // 12, the list jumps to 12 and the overlay shows sections[12], which is "F".
            if (alphaIndexer.get(letter) != null) {
                int position = alphaIndexer.get(letter);
                listview.setSelection(position);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public void onTouchingLetterEnd() {
            // Hides the overlay once the touch leaves the letter bar.
            overlay.setVisibility(View.GONE);
        }
    }
    
    private class OverlayThread implements Runnable {
        
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onDestroy() {
        if (windowManager != null) {
            // The overlay was added to the window manager rather than to the layout, so it is
            // taken off screen here together with the activity.
            windowManager.removeView(overlay);
        }
        super.onDestroy();
    }
    
    @SuppressWarnings("unchecked")
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        @SuppressWarnings("rawtypes")
        private List list;
        
        @SuppressWarnings("rawtypes")
        public ListAdapter(Context context, List list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            // Rebuilds alphaIndexer and sections for each new adapter, so they describe the list
            // this adapter wraps.
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            
            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(((DiseaseEntity) list.get(i)).getContent());
                // 上一个汉语拼音首字母，如果不存在为" "
                String previewStr = (i - 1) >= 0 ? getAlpha(((DiseaseEntity) list.get(i - 1)).getContent()) : " ";
                // A row starts a new run when its letter differs from the previous row's letter.
                // Row 0 compares against " ", which getAlpha never returns, so it always starts a
                // run. Example: contents apple, avocado, banana give A at 0 and B at 2. If a
                // letter appears again after a different letter, put keeps the later start.
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(((DiseaseEntity) list.get(i)).getContent());
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }
        
        @Override
        public int getCount() {
            return list.size();
        }
        
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views; the ViewHolder kept in the tag saves looking up the two
            // TextViews again.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_disease_library, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            DiseaseEntity disease = (DiseaseEntity) list.get(position);
            
            holder.name.setText(disease.getTitle());
            String currentStr = getAlpha(((DiseaseEntity) list.get(position)).getContent());
            String previewStr = (position - 1) >= 0 ? getAlpha(((DiseaseEntity) list.get(position - 1)).getContent())
                    : " ";
            // Shows the letter header only on the first row of each run, using the same test the
            // constructor uses to fill sections.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }
        
        private class ViewHolder {
            TextView alpha;
            TextView name;
        }
    }
    
    // 获得hansb字符串首字母
    private String getAlpha(String hansb) {
        // Returns "#" for null, blank or non-letter input. Example: "  fever" trims to "fever" and
        // gives "F", while content starting with a digit or a Chinese character gives "#".
        String sb = "#";
        if (hansb == null) {
            return sb;
        } else if (hansb.trim().length() == 0) {
            return sb;
        } else {
            char firstChar = hansb.trim().substring(0, 1).charAt(0);
            // Compiled again on every call; it accepts the one-character string only if it is an
            // ASCII letter.
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(firstChar + "").matches()) {
                sb = (firstChar + "").toUpperCase();
            }
        }
        return sb;
    }
}
