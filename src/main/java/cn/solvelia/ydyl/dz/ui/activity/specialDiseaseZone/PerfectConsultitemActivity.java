/*
 * Edits one field of a medical-record form and returns the new text to the caller as the "value"
 * extra with RESULT_OK. The int extra "key" picks the mode. Keys 0, 6 and 7 show a two-option list
 * where a tap returns at once. Every other key shows a text box whose submit button is enabled
 * only for a non-empty value that differs from the original. In text mode, a Timer opens the soft
 * keyboard after 500 ms and is cancelled in onDestroy.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 病历信息单个编辑修改（病史）
 *
 */
public class PerfectConsultitemActivity extends BaseActivity {

    private LinearLayout ll_main;
    private ListView lv_select;

    private String mTitle, mOldValue, mNewValue;
    /**
     * Field selector from the caller. A missing "key" extra defaults to 0, which shows the gender
     * list.
     */
    private int mKey;

    private Button btn_submit;
    private EditText et_content;

    /**
     * Exists only in text-entry mode; onDestroy cancels it so the delayed keyboard task cannot run
     * after the screen is gone.
     */
    private Timer mTimer;

    /**
     * Backing data for the option list. Each row map holds a single "value" entry, bound to
     * tv_title by the SimpleAdapter.
     */
    List<Map<String, String>> listems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_doctor_doperfect);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mKey = intent.getIntExtra("key", 0);
        mOldValue = intent.getStringExtra("value");

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        lv_select = (ListView) findViewById(R.id.lv_select);

        // 需要选择的情况
        if (mKey == 0 || mKey == 6 || mKey == 7) {
            ll_main.setVisibility(View.GONE);
            lv_select.setVisibility(View.VISIBLE);

            listems = new ArrayList<Map<String, String>>();

            if (mKey == 0) { // 性别
                Map<String, String> listem = new HashMap<String, String>();
                listem.put("value", "男");
                listems.add(listem);
                listem = new HashMap<String, String>();
                listem.put("value", "女");
                listems.add(listem);
            } else if (mKey == 6) { // 是/否
                Map<String, String> listem = new HashMap<String, String>();
                listem.put("value", "是");
                listems.add(listem);
                listem = new HashMap<String, String>();
                listem.put("value", "否");
                listems.add(listem);
            } else if (mKey == 7) { // 异常哭闹/特别安静
                Map<String, String> listem = new HashMap<String, String>();
                listem.put("value", "异常哭闹");
                listems.add(listem);
                listem = new HashMap<String, String>();
                listem.put("value", "特别安静");
                listems.add(listem);
            }

            SimpleAdapter simplead = new SimpleAdapter(this, listems, R.layout.item_consult_doctor_doperfect_select,
                    new String[]{ "value" }, new int[]{ R.id.tv_title });

            lv_select.setAdapter(simplead);
            lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent();
                    // The tapped option's text becomes the result, and the screen closes without a
                    // separate submit step.
                    intent.putExtra("value", listems.get(position).get("value"));
                    mBaseActivity.setResult(RESULT_OK, intent);
                    finish();

                }
            });

        } else { // 直接输入的情况

            btn_submit = (Button) findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(mOnClickListener);
            // The submit button starts disabled; afterTextChanged decides its state from then on.
            btn_submit.setClickable(false);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));

            et_content = (EditText) findViewById(R.id.et_content);
            // The watcher is attached before setText(mOldValue), so it already runs once for the
            // original value and keeps submit disabled.
            et_content.addTextChangedListener(mTextWatcher);

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(mTitle);

            // Keys 3 and 10 share a generic hint. Keys with no case here, such as 1, keep the
            // layout's default hint.
            switch (mKey) {
            case 2:
                et_content.setHint("出生体重（公斤），身高（厘米）");
                break;
            case 3:
                et_content.setHint("请输入");
                break;
            case 4:
                et_content.setHint("比如：发热的体温检测数值");
                break;
            case 5:
                et_content.setHint("比如：先发热，然后呕吐");
                break;
            case 8:
                et_content.setHint("是否使用，使用药物的种类");
                break;
            case 9:
                et_content.setHint("最好用数值表达，比如大便次数");
                break;
            case 10:
                et_content.setHint("请输入");
                break;
            }

            et_content.setText(mOldValue);

            if (!StringUtil.isEmpty(mOldValue)) {
                // Puts the cursor after the existing text, so typing appends to it.
                et_content.setSelection(mOldValue.length());
            }

            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's background thread after a 500 ms delay, giving the
                    // layout time to attach before the keyboard is requested.
                    NormalUtil.showSoftInput(mBaseActivity, et_content);
                }
            }, 500);
        }

        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);
    }

    /**
     * 输入框内容改变监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mNewValue = s.toString().trim();

            // The comparison is made after trimming. For example, if the old value is "38.5",
            // typing "38.5 " still leaves submit disabled. A null mOldValue never equals the new
            // text, so any non-blank input enables the button.
            if (mNewValue.equals(mOldValue) || StringUtil.isEmpty(mNewValue)) {
                btn_submit.setClickable(false);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));

            } else {
                btn_submit.setClickable(true);
                btn_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_common));
            }
        }
    };

    /**
     * 按钮点击响应
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_submit:
                submit();
                break;

            default:
                break;
            }
        }
    };

    /**
     * 提交
     */
    private void submit() {

        // Re-reads and trims the text box instead of relying on the watcher's copy, so the
        // returned value matches what is currently shown.
        mNewValue = et_content.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("value", mNewValue);
        mBaseActivity.setResult(RESULT_OK, intent);
        finish();

    }
}
