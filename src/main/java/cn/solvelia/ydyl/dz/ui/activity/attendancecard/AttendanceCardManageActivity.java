/*
 * Shows the signed-in user's attendance cards, loaded from a server, as a swipeable cover flow
 * with a row of dots that marks the selected card. The flow is onCreate, then initViews, then
 * initData, which binds an empty adapter and calls requestInit. requestInit starts the network
 * request on a new thread, and handleMessage passes the reply to queryHospitalList. That method
 * switches between the card view and an empty-state entry, refreshes the adapter and rebuilds the
 * dots. It also stores the card count per username in the "attendancecardnumber" preferences, and
 * returning from the add screens with request code 19 reloads the list.
 */
package cn.solvelia.ydyl.dz.ui.activity.attendancecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.AttendanceMessage;
import cn.solvelia.ydyl.dz.ui.adapter.fancy.FancyCoverFlow;
import cn.solvelia.ydyl.dz.ui.adapter.fancy.FancyCoverFlowAdapter;
import cn.solvelia.ydyl.dz.ui.widget.common.AttendanceDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 我的考勤卡管理界面
 */
public class AttendanceCardManageActivity extends BaseActivity {
    /**
     * Cards currently shown. It starts as an empty list in initData and is replaced by the parsed
     * server list, which may be null, in queryHospitalList; initPoints uses its size for the dot
     * count.
     */
    private List<AttendanceMessage> mFancy;
    private FancyCoverFlow fancyCoverFlow;
    private ViewGroupExampleAdapter mAdapter;
    private TextView about;
    /**
     * Preferences file "attendancecardnumber", opened in mode 0; each key is the username followed
     * by "cardnumber".
     */
    private SharedPreferences mshared;
    private SharedPreferences.Editor editor;
    /**
     * Last stored card count as a decimal string, or null when nothing has been stored for this
     * user yet.
     */
    private String attcard_num;
    private LinearLayout pointsLayout;
    /**
     * width is the screen width in pixels and sizes every inflated cover flow item.
     */
    private int width, index;
    /**
     * One dot view per card, replaced on each initPoints call.
     */
    private List<ImageView> points = null;
    private LinearLayout.LayoutParams lp = null;
    /**
     * One listener shared by the back button, the about link, the add button and the empty-state
     * entry, told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                // Returns RESULT_OK just as the hardware back key does in onKeyDown.
                AttendanceCardManageActivity.this.setResult(RESULT_OK);
                finish();
                break;
            case R.id.llyt_attendcard_entry: {
                // 无考勤卡 进入添加界面
                Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
                // Request code 19 is shared with the add button below; onActivityResult reloads
                // the list only for this code with RESULT_OK.
                startActivityForResult(intent, 19);
            }
                break;
            case R.id.btn_attendance_card_add: {
                // 添加考勤卡
                Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
                startActivityForResult(intent, 19);
            }
                break;

            case R.id.about:

                // The about link reopens the same dialog that is shown automatically on the first
                // visit.
                sureDialog();
                break;
            default:
                break;
            }

        }
    };
    private Button btn_attendance_card_add;
    private LinearLayout llyt_attendcard_entry;
    private TextView tv_attendcard_add_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity, "attendance_manage");
        setContentView(R.layout.activity_attendance_card_manage);
        // The flag is set before the dialog is shown, so the dialog appears automatically only
        // once per ShareUtil flag.
        if (ShareUtil.getAttdialog(mBaseActivity) == false) {
            ShareUtil.setAttdialog(mBaseActivity, true);
            sureDialog();
        }
        initViews();
        initData();
    }

    private void sureDialog() {
        // Both buttons only dismiss the dialog; it changes no state.
        AttendanceDialog.Builder dialog = new AttendanceDialog.Builder(mBaseActivity);
        dialog.setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.create().show();
    }

    private void initViews() {
        tv_attendcard_add_hint = (TextView) findViewById(R.id.tv_attendcard_add_hint);
        about = (TextView) findViewById(R.id.about);
        // Underlines the about text so it reads as a link; anti-aliasing keeps the text smooth.
        about.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        about.getPaint().setAntiAlias(true);
        about.setOnClickListener(mOnClickListener);
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);
        btn_attendance_card_add = (Button) findViewById(R.id.btn_attendance_card_add);
        btn_attendance_card_add.setOnClickListener(mOnClickListener);
        fancyCoverFlow = (FancyCoverFlow) this.findViewById(R.id.fancyCoverFlow);
        llyt_attendcard_entry = (LinearLayout) findViewById(R.id.llyt_attendcard_entry);
        llyt_attendcard_entry.setOnClickListener(mOnClickListener);
        pointsLayout = (LinearLayout) findViewById(R.id.llyt_points);
    }

    private void initData() {
        // Runs after initViews because fancy() needs fancyCoverFlow, and width must be read before
        // the adapter inflates any item.
        width = getScreen(mBaseActivity).widthPixels;
        points = new LinkedList<ImageView>();
        index = 0;
        mFancy = new ArrayList<AttendanceMessage>();
        mshared = getSharedPreferences("attendancecardnumber", 0);
        editor = mshared.edit();
        // The key includes the username, so each account on the device keeps its own count.
        attcard_num = mshared.getString(getCurrentPersonEntity().getUserName() + "cardnumber", null);
        // The adapter is bound to an empty list first, so the cover flow shows nothing until the
        // request returns.
        fancy();
        requestInit();
    }

    private void fancy() {
        mAdapter = new ViewGroupExampleAdapter(mBaseActivity, mFancy);
        fancyCoverFlow.setAdapter(mAdapter);
    }

    /**
     * Adapter that renders each AttendanceMessage as a card and reuses item views through a
     * ViewHolder stored in the view tag.
     */
    class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {
        private List<AttendanceMessage> list;

        /**
         * The context is not kept; items are inflated with the activity's mLayoutInflater.
         */
        public ViewGroupExampleAdapter(Context context, List<AttendanceMessage> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
            View v = null;
            ViewHolder viewHolder = null;
            // A recycled view already carries its ViewHolder as its tag, so no lookups are
            // repeated.
            if (reuseableView != null) {
                v = reuseableView;
                viewHolder = (ViewHolder) reuseableView.getTag();
            } else {
                v = mLayoutInflater.inflate(R.layout.item_fancy_attend, null);
                // The item is 72% of the screen wide and 3/5 of it high; a 1080 px width gives 777
                // by 648.
                v.setLayoutParams(new FancyCoverFlow.LayoutParams(width * 72 / 100, width * 3 / 5));

                viewHolder = new ViewHolder();
                viewHolder.tv_card_num = (TextView) v.findViewById(R.id.tv_card_num);
                viewHolder.tv_attend_type = (TextView) v.findViewById(R.id.tv_attend_type);
                viewHolder.tv_hospitalname = (TextView) v.findViewById(R.id.tv_hospitalname);
                viewHolder.name = (TextView) v.findViewById(R.id.name);
                viewHolder.idcard = (TextView) v.findViewById(R.id.idcard);
                v.setTag(viewHolder);
            }

            // 卡号每4位加一个空格显示
            String num = list.get(i).getMedicalcardno();
            // Example: "1234567890" becomes "1234 5678 90", and "12345678" becomes "1234 5678". A
            // number of four characters or fewer is shown unchanged.
            int len = num.length();
            String number = "";
            if (len > 4) {
                while (len > 4) {
                    number = number + num.substring(0, 4) + " ";
                    num = num.substring(4);
                    len = len - 4;
                }
                int remainder = len % 4;
                if (len != 0) {
                    number = number + num;
                }
            } else {
                number = num;
            }
            viewHolder.tv_card_num.setText(number);
            viewHolder.name.setText(list.get(i).getUsername());
            // An 18-character value shows its first 8 characters, six asterisks and its last 4, so
            // the masked text is also 18 characters long.
            if (!StringUtil.isTrimEmpty(list.get(i).getIdcard())) {
                // 身份证号只显示前8位和后4位
                String mIdcard = list.get(i).getIdcard();
                String head = mIdcard.substring(0, 8);
                String last4chars = mIdcard.substring(mIdcard.length() - 4, mIdcard.length());
                String text = head + "******" + last4chars;
                viewHolder.idcard.setText(text);
            } else {
                viewHolder.idcard.setText("");
            }
            if (list.size() > 0) {
                // Type "2" shows the card name with its hospital; any other value, null included,
                // shows the social security label with fixed text.
                if ("2".equals(list.get(i).getMedicalcardtye())) {
                    viewHolder.tv_attend_type.setText("医联卡");
                    viewHolder.tv_hospitalname.setText(list.get(i).getHospitalname());
                } else {
                    viewHolder.tv_attend_type.setText("社保卡");
                    viewHolder.tv_hospitalname.setText("医保专用");
                }
            }
            return v;
        }

        /**
         * A non-empty list replaces the adapter's reference. A null or empty one clears the
         * current list in place.
         */
        public void refresh(List<AttendanceMessage> newList) {
            if (newList != null && newList.size() > 0) {
                this.list = newList;
            } else {
                this.list.clear();
            }
            notifyDataSetChanged();

        }

        private class ViewHolder {
            TextView tv_card_num;
            TextView tv_attend_type;
            TextView tv_hospitalname;
            TextView name;
            TextView idcard;
        }

    }

    @SuppressLint("InlinedApi")
    private void initPoints(int i) {
        // Old dots are removed before rebuilding, so repeated selection changes do not stack dots.
        if (points.size() > 0) {
            pointsLayout.removeAllViews();
            points = new LinkedList<ImageView>();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With three cards and i = 1, only the middle dot gets the current-point drawable.
        for (int j = 0; j < mFancy.size(); j++) {
            ImageView point = new ImageView(mBaseActivity);
            if (i == j) {
                point.setBackgroundResource(R.drawable.feature_point_cur);
            } else {
                point.setBackgroundResource(R.drawable.feature_point);
            }
            point.setLayoutParams(lp);
            points.add(point);
            pointsLayout.addView(point);
        }
    }

    /**
     * The loading view shown here is dismissed in queryHospitalList or delAttendanceCard. The
     * request runs on a new thread to keep network work off the UI thread.
     */
    private void requestInit() {
        showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsn", getCurrentPersonEntity().getSN());
        new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetMedicalCardYLNew", params, 1, 0, false))
                .start();
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 carries the card list and 2 a delete result; any other value is ignored.
        switch (msg.what) {
        case 1:
            queryHospitalList(msg);
            break;
        case 2:
            delAttendanceCard(msg);
            break;
        }
    }

    private void delAttendanceCard(Message msg) {
        // The reply JSON is read from the "result" string in the message bundle.
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        dismissLoadingView();
        // On success the list is fetched again, so the carousel and dots match the server;
        // otherwise the server's msg is shown.
        if (retObj.getBooleanValue("success")) {
            requestInit();
        } else {
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch (keyCode) {
        // Back is handled here and not passed to super, so the caller receives RESULT_OK just as
        // with btn_back.
        case KeyEvent.KEYCODE_BACK:
            AttendanceCardManageActivity.this.setResult(RESULT_OK);
            finish();
            result = false;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }

        return result;
    }

    private void queryHospitalList(Message msg) {
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        dismissLoadingView();
        if (retObj.getBooleanValue("success")) {
            // parseArray can return null when "data" is absent, which the null checks below
            // handle.
            List<AttendanceMessage> list = JSON.parseArray(retObj.getString("data"), AttendanceMessage.class);
            mFancy = list;
            // A non-empty list shows the carousel, dots and add button and hides the empty-state
            // entry and hint.
            if (mFancy != null && mFancy.size() > 0) {
                tv_attendcard_add_hint.setVisibility(View.GONE);
                llyt_attendcard_entry.setVisibility(View.GONE);
                btn_attendance_card_add.setVisibility(View.VISIBLE);
                fancyCoverFlow.setVisibility(View.VISIBLE);
                pointsLayout.setVisibility(View.VISIBLE);
                // Dots start on the first card. The listener then rebuilds them whenever the
                // selection changes.
                initPoints(0);
                fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        initPoints(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
                // The adapter gets the new list before selecting position 0, so the first card
                // matches the highlighted first dot.
                mAdapter.refresh(mFancy);
                fancyCoverFlow.setSelection(0);
            } else {
                // An empty or null list shows only the entry for adding a first card.
                llyt_attendcard_entry.setVisibility(View.VISIBLE);
                tv_attendcard_add_hint.setVisibility(View.VISIBLE);
                btn_attendance_card_add.setVisibility(View.GONE);
                fancyCoverFlow.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.GONE);
            }

            // Only the current user's count key is removed before it is written back.
            if (StringUtil.isEmpty(attcard_num)) {
                // 第一次添加考勤卡
                editor.remove(getCurrentPersonEntity().getUserName() + "cardnumber");
                // Example: with nothing stored and three cards returned, "3" is stored.
                int num = 0;
                if (list != null && list.size() > 0) {
                    num = list.size();
                }
                attcard_num = num + "";
                editor.putString(getCurrentPersonEntity().getUserName() + "cardnumber", attcard_num);
                editor.commit();
            } else if (!StringUtil.isEmpty(attcard_num)
                    && Integer.parseInt(attcard_num) != (list == null ? 0 : list.size())) {
                // 考勤卡数量发生变化
                editor.remove(getCurrentPersonEntity().getUserName() + "cardnumber");
                // Example: with "2" stored and three cards returned, "3" is written; with "3"
                // stored and three cards returned, neither branch runs.
                int num = 0;
                if (list != null && list.size() > 0) {
                    num = list.size();
                }
                attcard_num = num + "";
                editor.putString(getCurrentPersonEntity().getUserName() + "cardnumber", attcard_num);
                editor.commit();
            }
        } else {
            // On failure the views are left as they were and only the server message appears.
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first. Only RESULT_OK from request 19 reloads the list;
        // anything else is ignored.
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case 19:
                requestInit();
                break;
            }
            break;
        }
    }
}
