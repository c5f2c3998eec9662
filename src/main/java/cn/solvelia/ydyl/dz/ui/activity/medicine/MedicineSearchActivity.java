/*
 * Searches medicines by the text typed into the search field and shows paged results in a
 * pull-to-refresh list. Each text change of two or more characters starts a background HttpThread
 * for page one, and pull and load-more gestures on the list start similar requests for the first
 * or next page. Each thread tags its reply with the searchSeq value from when it was built.
 * myHandler drops replies whose tag is out of date, then replaces or appends entries in list and
 * refreshes the adapter. The text watcher, the touch listener and the handler all read and change
 * fuzzy, pageNumber, hasFooter and list.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.MedicSimple;
import cn.solvelia.ydyl.dz.ui.adapter.MedicineAdapter;
import cn.solvelia.ydyl.dz.ui.widget.ListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MedicineSearchActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeLogTag(MedicineSearchActivity.class);
    private EditText et_search;
    private ImageButton ib_search_clear;
    private ListViewExt tv_medicine;
    private TextView tv_medicine_fuzzy_twomore;

    private MedicineAdapter adapter;
    /**
     * True only after the last reply filled a whole page; it is passed to the list's move and up
     * handling, and it is cleared whenever the footer is removed.
     */
    private boolean hasFooter;

    private List<MedicSimple> list;

    /**
     * The current search text, which refresh and load-more gestures reuse so they query the same
     * term.
     */
    private String fuzzy;
    /**
     * The next page to request. It is reset to 1 for a new search and advanced only when a full
     * page arrives, so a first page of 10 items with pageSize 10 makes it 2.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Bumped whenever the search text changes; replies tagged with an older value are dropped.
     */
    private int searchSeq;

    private ImageView iv_circle;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.ib_search_clear:
                    clearSearch();
                    break;
            }
        }
    };
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (v.getId()) {
                case R.id.et_search:
                    et_search.setFocusableInTouchMode(true);
                    et_search.setFocusable(true);
                    return false;
                case R.id.lv_result:
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Passes the gesture's y position to the list, which decides on
                            // release whether the pull asked for a refresh or a load-more.
                            tv_medicine.doActionDown(ev.getY());
                            break;
                        case MotionEvent.ACTION_UP:
                            // 1: refresh from the first page, 2: load the next page
                            switch (tv_medicine.doActionUp(hasFooter)) {
                                case 1:
                                    // A refresh restarts from page one with the current text and
                                    // uses handle 1, so the reply replaces the list.
                                    pageNumber = 1;
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("fuzzy", fuzzy);
                                    m.put("pageNumber", "" + pageNumber);
                                    m.put("pageSize", "" + pageSize);
                                    new Thread(new HttpThread("si/medicine/getMedicsFuzzy", m, 1)).start();
                                    break;
                                case 2:
                                    // A load-more asks for the pageNumber already advanced by the
                                    // last full page and uses handle 2, so the reply is appended.
                                    Map<String, String> mm = new HashMap<String, String>();
                                    mm.put("fuzzy", fuzzy);
                                    mm.put("pageNumber", "" + pageNumber);
                                    mm.put("pageSize", "" + pageSize);
                                    new Thread(new HttpThread("si/medicine/getMedicsFuzzy", mm, 2)).start();
                                    break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            tv_medicine.doActionMove(ev.getY(), hasFooter);
                            break;
                    }
                    break;
            }
            NormalUtil.hideSoftInput(mBaseActivity, et_search);
            return false;
        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            fuzzy = s.toString();
            // Bumping the sequence before building any request makes replies for earlier text,
            // still in flight, be ignored.
            searchSeq++;
            // The list stays hidden until a reply with a matching tag arrives, and the handler
            // then shows it again.
            tv_medicine.setVisibility(View.GONE);
            // Only two or more characters start a search: "a" clears the results and shows the
            // hint, while "ab" queries page 1 and starts the spinner.
            if (fuzzy.length() > 1) {
                pageNumber = 1;
                Map<String, String> m = new HashMap<String, String>();
                m.put("fuzzy", fuzzy);
                m.put("pageNumber", "" + pageNumber);
                m.put("pageSize", "" + pageSize);
                new Thread(new HttpThread("si/medicine/getMedicsFuzzy", m, 1)).start();
                tv_medicine_fuzzy_twomore.setVisibility(View.GONE);
                showCircle();
            } else {
                list.clear();
                // Removing the footer and clearing hasFooter stops load-more gestures on the
                // emptied list.
                tv_medicine.removeFooter();
                hasFooter = false;
                adapter.refresh(list);
                hideCircle();
                tv_medicine_fuzzy_twomore.setVisibility(View.VISIBLE);
            }

            // The clear button is shown only while the field holds text.
            if (StringUtil.isEmpty(s.toString())) {
                ib_search_clear.setVisibility(View.INVISIBLE);
            }
            if (!StringUtil.isEmpty(s.toString())) {
                ib_search_clear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_search);
        initWidget();
        initData();
    }

    private void initWidget() {
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(mTextWatcher);
        et_search.setOnTouchListener(mOnTouchListener);
        et_search.setFocusableInTouchMode(true);
        et_search.setFocusable(true);
        ib_search_clear = (ImageButton) findViewById(R.id.ib_search_clear);
        ib_search_clear.setOnClickListener(mOnClickListener);
        ib_search_clear.setVisibility(View.INVISIBLE);

        tv_medicine = (ListViewExt) findViewById(R.id.lv_result);
        tv_medicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by one from list indexes, so entry i shows at position i+1. The
                // check skips positions past the last entry, such as a row after it.
                if (position <= list.size()) {
                    Intent intent = new Intent(MedicineSearchActivity.this, MedicineDetailActivity.class);
                    intent.putExtra("miid", "" + list.get(position - 1).getMiid());
                    startActivity(intent);
                }
            }
        });
        tv_medicine.setOnTouchListener(mOnTouchListener);

        tv_medicine_fuzzy_twomore = (TextView) findViewById(R.id.tv_medicine_fuzzy_twomore);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
    }

    private void initData() {
        // Ten results per page; a reply shorter than this is taken as the last page.
        pageSize = 10;
        list = new ArrayList<MedicSimple>();
        adapter = new MedicineAdapter(this, list);
        tv_medicine.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timer waits 998 ms before opening the keyboard on the search field, then cancels
        // itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                NormalUtil.showSoftInput(mBaseActivity, et_search);
                timer.cancel();
            }
        }, 998);
    }

    private void clearSearch() {
        // Setting empty text fires afterTextChanged, which clears the results, removes the footer,
        // hides the spinner and shows the two-character hint.
        et_search.setText("");
        NormalUtil.showSoftInput(mBaseActivity, et_search);
    }

    /**
     * It is created while the activity is being built, so it runs on that thread's looper and
     * receives every reply that HttpThread posts.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply for an older search is dropped before touching the spinner or list, so the
            // spinner stays up for the newer request.
            if (msg.arg1 != searchSeq) {
                return;
            }
            hideCircle();
            tv_medicine_fuzzy_twomore.setVisibility(View.GONE);
            tv_medicine.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case 1:
                    getMedicsFuzzy(msg);
                    break;
                case 2:
                    handleLoadMoreData(msg);
                    break;
            }
        }

        // Handles a first-page reply by replacing the whole list.
        private void getMedicsFuzzy(Message msg) {
            String result = msg.getData().get("result").toString();
            JSONObject json = JSON.parseObject(result);
            if (json.getBoolean("success")) {
                // The footer is added first and removed if the page is short: with pageSize 10, 7
                // results remove it, while 10 keep it and advance pageNumber to 2.
                hasFooter = true;
                tv_medicine.addFooter();
                List<MedicSimple> medList = JSON.parseArray(json.getString("medicInfos"), MedicSimple.class);
                if (medList != null && medList.size() > 0) {
                    // Replaces the list reference with the parsed list, so later appends and item
                    // clicks use the new one.
                    list = medList;
                } else {
                    list.clear();
                }
                if (list.size() < pageSize) {
                    tv_medicine.removeFooter();
                    hasFooter = false;
                } else {
                    pageNumber++;
                }
            } else {
                // A reply with wserror set keeps the current list and shows no message; otherwise
                // the list empties and a no-data toast shows.
                if (!json.getBooleanValue("wserror")) {
                    Toast.makeText(MedicineSearchActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                    list.clear();
                }
            }
            // Ends the pull indicator whatever the reply contained.
            adapter.refresh(list);
            tv_medicine.stopRefresh();
        }

        // Handles a load-more reply by appending to the current list.
        private void handleLoadMoreData(Message msg) {
            JSONObject json = JSON.parseObject(msg.getData().getString("result"));
            if (json.getBooleanValue("success")) {
                List<MedicSimple> medList = JSON.parseArray(json.getString("medicInfos"), MedicSimple.class);
                if (medList != null && medList.size() > 0) {
                    list.addAll(medList);
                    adapter.refresh(list);
                }
                // A short or empty page ends paging: with pageSize 10, a reply of 4 items appends
                // them, shows the no-more toast and removes the footer.
                if (medList == null || medList.size() < pageSize) {
                    Toast.makeText(MedicineSearchActivity.this, R.string.no_more, Toast.LENGTH_SHORT).show();
                    tv_medicine.removeFooter();
                    hasFooter = false;
                } else {
                    pageNumber++;
                }
            } else {
                if (!json.getBooleanValue("wserror")) {
                    Toast.makeText(MedicineSearchActivity.this, R.string.no_more, Toast.LENGTH_SHORT).show();
                }
            }
            // Ends the load-more indicator in every case.
            tv_medicine.stopLoad();
        }
    };

    private void showCircle() {
        // A linear interpolator makes the loading animation run at a constant rate instead of
        // easing in and out.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.circle);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        iv_circle.startAnimation(anim);
        iv_circle.setVisibility(View.VISIBLE);
    }

    private void hideCircle() {
        iv_circle.clearAnimation();
        iv_circle.setVisibility(View.GONE);
    }

    /**
     * Runs on a background thread, calls the server path under Constants.CCBUSINESS_ADDRESS, and
     * posts the reply string to myHandler.
     */
    class HttpThread implements Runnable {
        private String mWsdlUrl;
        private Map<String, String> mParamsMap;
        private int mHandleNum;
        // 0: GET, 1: POST
        private int mHttpType;
        /**
         * This value is captured when the object is built, not when run executes, so the tag
         * matches the text that produced the request.
         */
        private int mSeq = searchSeq;

        /**
         * This constructor leaves the parameter map null and selects a GET.
         */
        public HttpThread(String wsdlUrl, int handleNum) {
            mWsdlUrl = wsdlUrl;
            mHandleNum = handleNum;
            mHttpType = 0;
        }

        public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
            mParamsMap = paramsMap;
            mWsdlUrl = wsdlUrl;
            mHandleNum = handleNum;
            mHttpType = 1;
        }

        @Override
        public void run() {
            String result;
            if (mHttpType == 0) {
                result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            } else {
                result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            }
            // a handle number of 0 means no reply is delivered
            if (mHandleNum != 0) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("result", result);
                msg.setData(b);
                // The what field picks the handler branch: 1 replaces the list and 2 appends to
                // it.
                msg.what = mHandleNum;
                msg.arg1 = mSeq;
                myHandler.sendMessage(msg);
            }
        }
    }
}
