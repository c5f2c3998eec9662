/*
 * Runs a child-health consultation form in which the user answers radio questions, fills text
 * fields, picks a birth month and attaches up to four photos, then posts everything as one
 * consultation. Each radio change writes a titled answer into the shared ordered map and shows or
 * hides that question's follow-up section. On submit, questionSubmit checks the four required
 * fields, writes the other text fields into the same map and asks for confirmation. It then
 * numbers every non-null entry into a problem list and sends it as JSON with the patient id,
 * source type and uploaded image names on a background thread. handleMessage receives the reply;
 * on success it opens ChildMedicineActivity and closes this screen, otherwise it shows the server
 * message.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.child;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorQuestionEntity;
import cn.solvelia.ydyl.dz.http.request.UpdateConsultRequest;
import cn.solvelia.ydyl.dz.http.response.UpdateUserLogoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ChildMedicineActivity;
import cn.solvelia.ydyl.dz.ui.adapter.ConsultDoctorItemAdapter;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝宝信息
 */
public class ChildTemplate01Activity extends BaseActivity {
    /**
     * Read only by mDateSetListener, which writes the formatted month into the element at index 1
     * and then passes the list to adapter.refresh.
     */
    private List<ConsultDoctorEntity> consultList;
    private ConsultDoctorItemAdapter adapter;
    private ArrayAdapter<String> arrayadapter;
    private Spinner spinner;

    /**
     * Holds the answers to be submitted, keyed by field. initBaseData inserts every key up front,
     * and re-putting an existing key in a LinkedHashMap keeps its original position. The order set
     * there is therefore the order, and the numbering, of the questions sent. Keys whose value is
     * still null at submit time are skipped.
     */
    LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<String, ConsultDoctorEntity>();

    /**
     * Declared as a TextView, not an EditText: its text comes only from the month picker, in the
     * form yyyy-MM, and relativelyData parses that text back.
     */
    private TextView et_year_month;
    private EditText et_now_weight;
    private EditText et_now_height;
    private EditText et_quesion_important;
    private EditText et_born_weight;
    private EditText et_born_height;
    private EditText et_feeding_time;
    private EditText et_feeding_times;
    private EditText et_picky_eaters_kinds;
    private EditText et_suspected_food_kinds;
    private EditText et_eatting_nutrient_kinds;
    private EditText et_sleep_status;
    private EditText et_excrete_status;
    private EditText et_disease_datetime;
    private EditText et_disease_process;
    private EditText et_behavior_description;
    private EditText et_medication_kinds;
    private EditText et_medication_reslut;

    private RadioGroup rg_why_yearling;
    private RadioGroup rg_sex;
    private RadioGroup rg_feeding_option;
    private RadioGroup rg_picky_eaters;
    private RadioGroup rg_eatting_attentive;
    private RadioGroup rg_eatting_normal;
    private RadioGroup rg_eatting_nutrient;
    private RadioGroup rg_suspected_food_allergy;
    private RadioGroup rg_sleep_normal;
    private RadioGroup rg_cry_quiet;
    private RadioGroup rg_abnormal_behavior;
    private RadioGroup rg_medication;
    /**
     * Rows inside the feeding section that the rb_yes / rb_no answer hides or shows. They differ
     * only by the capital L from li_feeding_option, which is the collapsible section itself.
     */
    private LinearLayout Li_feeding_option;
    private LinearLayout Li_feeding_time;
    private LinearLayout Li_feeding_times;

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;

    /**
     * Follow-up rows shown only after a "yes" answer. questionSubmit checks their visibility to
     * decide whether the matching text field is sent.
     */
    private LinearLayout llayout_picky_eaters_kinds;
    private LinearLayout llayout_suspected_food_kinds;
    private LinearLayout llayout_eatting_nutrient_kinds;
    private LinearLayout llayout_behavior_description;
    private LinearLayout llayout_medication_kinds_reslut;

    /**
     * The three collapsible sections. The tv_* headers toggle them so that opening one closes the
     * other two.
     */
    private LinearLayout li_feeding_option;
    private LinearLayout li_grow;
    private LinearLayout li_disease;
    private TextView tv_feeding_option;
    private TextView tv_born_question;
    private TextView tv_disease_question;

    /**
     * Set when the confirmation button starts a post and cleared in handleMessage. While it is
     * set, the submit button shows a repeat-submission toast and the confirmation button only
     * closes its dialog.
     */
    private boolean isSubmitting = false;
    /**
     * Never reassigned in this class, so 0 is the SourceType sent with every consultation.
     */
    private int childtype = 0;
    // 补充说明
    private String text2 = "点击上传图片";
    /**
     * Shows text2 as the prompt beside the image slots.
     */
    private TextView tv_prompt2;

    /**
     * The only dialog id that onCreateDialog answers with a dialog.
     */
    private static final int DATE_DIALOG_ID = 1;
    /**
     * Both are set in onCreate after initWidget, to the time the activity was created. cd supplies
     * the year, month and day that the month picker opens on.
     */
    private Date date;
    private Calendar cd;
    // 日期
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Filled by the two text watchers. The "difference" fields hold the limit minus the value, and
     * a negative difference marks the input as over the limit.
     */
    private Double edtweight; // 体重
    private Double weight; // 与体重上限的差值
    private int edtheight; // 身高
    private int height; // 与身高上限的差值

    /**
     * Request codes for startActivityForResult, one per image slot, matched in onActivityResult to
     * tell which slot the chosen picture belongs to.
     */
    public static final int REQUEST_SELECT_PHOTO1 = 1;
    public static final int REQUEST_SELECT_PHOTO2 = 2;
    public static final int REQUEST_SELECT_PHOTO3 = 3;
    public static final int REQUEST_SELECT_PHOTO4 = 4;
    /**
     * Names generated for the uploaded pictures. Each is passed to the upload request and then
     * joined in slot order into AllFileName at submit time.
     */
    private String imageName1;
    private String imageName2;
    private String imageName3;
    private String imageName4;

    /**
     * The content inside mScrollView. Its measured height minus the scroll view's height gives the
     * bottom offset used by mScrollToBottom.
     */
    private LinearLayout llyt_scrollView;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event named child_consult each time this screen is created.
        MobclickAgent.onEvent(mBaseActivity, "child_consult");

        // The layout must be set before initWidget runs, because every findViewById there looks in
        // this layout.
        setContentView(R.layout.activity_child_template01);
        mBaseActivity = this;
        // The map is seeded before the listeners are attached, so every key already has its slot
        // when a radio change or a submit first writes to it.
        initBaseData();
        initWidget();
        date = new Date();
        // A field and separate from the locals in initWidget; it is read later when the
        // birth-month field is clicked, so the picker opens on the date the screen was created.
        cd = Calendar.getInstance();
        cd.setTime(date);
    }

    /**
     * 初始化数据
     */
    private void initBaseData() {
        // Sex starts as the male answer so that the entry has content even if the sex group is
        // never touched. The matching radio button is presumably checked in the layout, but this
        // code does not show that.
        map.put("sex", new ConsultDoctorEntity("性别", "男"));
        // A null value only reserves the key's position. questionSubmit replaces these entries
        // with real values; an entry still null at that point is left out of the problem list.
        map.put("birth_year_month", null);
        map.put("now_weight", null);
        map.put("now_height", null);
        map.put("quesion_important", null);
        map.put("born_weight", null);
        map.put("born_height", null);
        // Unlike the null placeholders, these entities carry a title with null content. If the
        // question is never answered, the title is still sent and numbered, with no content.
        map.put("child_why_yearling", new ConsultDoctorEntity(getResources().getString(R.string.child_why_yearling), null));
        map.put("child_feeding_option", new ConsultDoctorEntity(getResources().getString(R.string.child_feeding_option), null));
        map.put("child_other_feeding_time", null);
        map.put("child_feeding_times", null);
        map.put("picky_eaters", new ConsultDoctorEntity(getResources().getString(R.string.picky_eaters), null));
        map.put("picky_eaters_kinds", null);

        map.put("eatting_attentive", new ConsultDoctorEntity(getResources().getString(R.string.eatting_attentive), null));
        map.put("suspected_food_allergy",
                new ConsultDoctorEntity(getResources().getString(R.string.suspected_food_allergy), null));
        map.put("suspected_food_kinds", null);
        map.put("eatting_nutrient", new ConsultDoctorEntity(getResources().getString(R.string.eatting_nutrient), null));
        map.put("eatting_nutrient_kinds", null);
        map.put("sleep_status", null);
        map.put("excrete_status", null);

        map.put("child_disease_datetime", null);
        map.put("child_disease_process_order", null);
        map.put("child_eatting_normal", new ConsultDoctorEntity(getResources().getString(R.string.child_eatting_normal), null));
        // Seeded as null, unlike the other questions in this group. If no sleep answer is chosen,
        // this entry is dropped from the list rather than sent with an empty content.
        map.put("child_sleep_normal", null);
        map.put("child_cry_quiet", new ConsultDoctorEntity(getResources().getString(R.string.child_cry_quiet), null));
        map.put("child_abnormal_behavior", new ConsultDoctorEntity(getResources().getString(R.string.child_abnormal_behavior), null));
        map.put("child_behavior_description", null);
        map.put("child_medication", new ConsultDoctorEntity(getResources().getString(R.string.child_medication), null));
        map.put("child_medication_kinds", null);
        map.put("child_medication_reslut", null);
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        // 获取当前系统时间
        Date date = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);

        tv_prompt2 = (TextView) findViewById(R.id.tv_prompt2);
        tv_prompt2.setText(text2);

        // The back and submit buttons share mOnClickListener, which dispatches on the view id.
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);
        v = findViewById(R.id.btn_submit);
        v.setOnClickListener(mOnClickListener);

        // 为什么需要提前一岁复查
        rg_why_yearling = (RadioGroup) findViewById(R.id.rg_why_yearling);
        // Every radio group uses the same listener, which switches on the checked button's id
        // alone. The button ids therefore have to differ across all groups for each answer to
        // reach the right map key.
        rg_why_yearling.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 宝宝的性别
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rg_sex.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 身世成长上的问题 第一条 出生时喂养方式
        rg_feeding_option = (RadioGroup) findViewById(R.id.rg_feeding_option);
        rg_feeding_option.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 生活与饮食 第一条 有无挑食偏食 第二条 吃饭是否专心
        rg_picky_eaters = (RadioGroup) findViewById(R.id.rg_picky_eaters);
        rg_picky_eaters.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        rg_eatting_attentive = (RadioGroup) findViewById(R.id.rg_eatting_attentive);
        rg_eatting_attentive.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第三条 有无疑似食物过敏
        rg_suspected_food_allergy = (RadioGroup) findViewById(R.id.rg_suspected_food_allergy);
        rg_suspected_food_allergy.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第4条 有没有对食物额外的营养补充
        rg_eatting_nutrient = (RadioGroup) findViewById(R.id.rg_eatting_nutrient);
        rg_eatting_nutrient.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 发病经过 第一条 吃饭正常吗？
        rg_eatting_normal = (RadioGroup) findViewById(R.id.rg_eatting_normal);
        rg_eatting_normal.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第二条 睡觉正常吗？
        rg_sleep_normal = (RadioGroup) findViewById(R.id.rg_sleep_normal);
        rg_sleep_normal.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第三条 哭闹和安静
        rg_cry_quiet = (RadioGroup) findViewById(R.id.rg_cry_quiet);
        rg_cry_quiet.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第四条 有无异常行为
        rg_abnormal_behavior = (RadioGroup) findViewById(R.id.rg_abnormal_behavior);
        rg_abnormal_behavior.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // 第七条 有无使用药物
        rg_medication = (RadioGroup) findViewById(R.id.rg_medication);
        rg_medication.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);

        // 出生年月文本框
        et_year_month = (TextView) findViewById(R.id.et_year_month);
        // A tap opens the month-only picker built in mOnClickListener. Gaining focus instead hides
        // the keyboard and goes through showDialog.
        et_year_month.setOnClickListener(mOnClickListener);
        et_year_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideIM(v);
                    showDialog(0);
                }
            }
        });

        // 图片
        image1 = (ImageView) findViewById(R.id.image1);
        // All four image views open the picture picker. onActivityResult makes the next slot
        // visible once a slot has a bitmap, which fills the slots in order.
        image1.setOnClickListener(mOnClickListener);
        image2 = (ImageView) findViewById(R.id.image2);
        image2.setOnClickListener(mOnClickListener);
        image3 = (ImageView) findViewById(R.id.image3);
        image3.setOnClickListener(mOnClickListener);
        image4 = (ImageView) findViewById(R.id.image4);
        image4.setOnClickListener(mOnClickListener);

        // 出生成长部分的查看
        tv_born_question = (TextView) findViewById(R.id.tv_born_question);
        tv_born_question.setOnClickListener(mOnClickListener);

        // 发病经过部分的查看
        tv_disease_question = (TextView) findViewById(R.id.tv_disease_question);
        tv_disease_question.setOnClickListener(mOnClickListener);

        // 喂养方式部分的查看
        tv_feeding_option = (TextView) findViewById(R.id.tv_feeding_option);
        tv_feeding_option.setOnClickListener(mOnClickListener);

        // 用户出生时体重
        et_born_weight = (EditText) findViewById(R.id.et_born_weight);
        // 用户现在的体重 需要判断 当前的体重小于200
        et_now_weight = (EditText) findViewById(R.id.et_now_weight);
        // Only these two fields get watchers; they mark values above 200 kg and 250 cm with an
        // error. Submission itself checks only that the fields are not empty.
        et_now_weight.addTextChangedListener(mwTextWatcher);
        // 用户出生时身高
        et_born_height = (EditText) findViewById(R.id.et_born_height);
        // 用户的现在身高 需要判断 当前的身高要小于250
        et_now_height = (EditText) findViewById(R.id.et_now_height);
        et_now_height.addTextChangedListener(mhTextWatcher);
        // 喂养时间
        et_feeding_time = (EditText) findViewById(R.id.et_feeding_time);
        // 喂养次数
        et_feeding_times = (EditText) findViewById(R.id.et_feeding_times);
        // 挑食偏食种类
        et_picky_eaters_kinds = (EditText) findViewById(R.id.et_picky_eaters_kinds);
        // 哪些营食物过敏
        et_suspected_food_kinds = (EditText) findViewById(R.id.et_suspected_food_kinds);
        // 哪些营营养剂
        et_eatting_nutrient_kinds = (EditText) findViewById(R.id.et_eatting_nutrient_kinds);
        // 您最关心的问题
        et_quesion_important = (EditText) findViewById(R.id.et_quesion_important);
        // 睡眠情况
        et_sleep_status = (EditText) findViewById(R.id.et_sleep_status);
        // 排泄情况
        et_excrete_status = (EditText) findViewById(R.id.et_excrete_status);
        // 此次发病时间
        et_disease_datetime = (EditText) findViewById(R.id.et_disease_datetime);
        // 发病过程
        et_disease_process = (EditText) findViewById(R.id.et_disease_process);
        // 行为描述
        et_behavior_description = (EditText) findViewById(R.id.et_behavior_description);
        // 药物使用种类
        et_medication_kinds = (EditText) findViewById(R.id.et_medication_kinds);
        // 药物的效果
        et_medication_reslut = (EditText) findViewById(R.id.et_medication_reslut);

        // 挑食偏食种类布局
        llayout_picky_eaters_kinds = (LinearLayout) findViewById(R.id.llayout_picky_eaters_kinds);
        // 哪些营食物过敏
        llayout_suspected_food_kinds = (LinearLayout) findViewById(R.id.llayout_suspected_food_kinds);
        // 哪些营营养剂
        llayout_eatting_nutrient_kinds = (LinearLayout) findViewById(R.id.llayout_eatting_nutrient_kinds);

        // 喂养部分
        li_feeding_option = (LinearLayout) findViewById(R.id.li_feeding_option);
        // 成长部分
        li_grow = (LinearLayout) findViewById(R.id.li_grow);
        // 疾病部分
        li_disease = (LinearLayout) findViewById(R.id.li_disease);

        // 行为描述
        llayout_behavior_description = (LinearLayout) findViewById(R.id.llayout_behavior_description);
        // 使用药物 根据是 否
        llayout_medication_kinds_reslut = (LinearLayout) findViewById(R.id.llayout_medication_kinds_reslut);

        // 出生时喂养方式
        Li_feeding_option = (LinearLayout) findViewById(R.id.Li_feeding_option);
        // 出生时喂养时间
        Li_feeding_time = (LinearLayout) findViewById(R.id.Li_feeding_time);
        // 出生时喂养次数
        Li_feeding_times = (LinearLayout) findViewById(R.id.Li_feeding_times);

        llyt_scrollView = (LinearLayout) findViewById(R.id.llyt_scrollView);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
    }

    /**
     * Walks the view tree depth-first and returns the first DatePicker found, searching nested
     * groups before moving to the next sibling. It returns null when the group is null or holds no
     * picker. It is used to reach the picker inside a shown dialog's decor view.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * A DatePickerDialog whose title stays fixed at the caption passed in. onDateChanged calls the
     * base handler first and then puts the stored caption back, so whatever title the base handler
     * sets is replaced.
     */
    public class CustomDatePickerDialog extends DatePickerDialog {
        private String titleContent;

        public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                int dayOfMonth, String title) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            titleContent = title;
            setTitle(title);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            setTitle(titleContent);
        }

    }

    /**
     * 隐藏输入法界面
     * 
     * @param edt
     */
    private void hideIM(View edt) {
        // Closes the soft keyboard for the window that holds the view. A view not yet attached has
        // no window token and is skipped. Any exception from the input method service is swallowed
        // so that opening the picker is never interrupted.
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Callback for the activity's managed dialogs. Id 1 builds a plain DatePickerDialog that opens
     * on mYear/mMonth/mDay and reports through mDateSetListener. Any other id leaves the dialog
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DATE_DIALOG_ID:
            dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            break;
        default:
        }
        return dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message first dismisses the loading view and clears isSubmitting, whatever its
        // code, so a failed or unknown reply also frees the submit button again.
        super.handleMessage(msg);
        dismissLoadingView();
        isSubmitting = false;
        switch (msg.what) {
        // Code 1 is handled as the reply to the consultation post started in questionSubmit.
        case 1:
            AddBabeAskInfomationResponse(msg);
            break;
        }
    }

    private void AddBabeAskInfomationResponse(Message msg) {
        dismissLoadingView();
        // The reply body arrives as a JSON string under "result" in the message data. With
        // fastjson, getBooleanValue gives false when "success" is missing, so a reply without the
        // flag is treated as a failure and its "msg" is shown.
        JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
        if (resultJson.getBooleanValue("success")) {
            Toast.makeText(mBaseActivity, getResources().getString(R.string.question_sumbit_success_new), Toast.LENGTH_LONG)
                    .show();
            //成长提问页面
            Intent intent = new Intent(mBaseActivity, ChildMedicineActivity.class);  
            // CLEAR_TOP reuses an existing ChildMedicineActivity in the task and removes the
            // activities above it. finish then closes this form so that back does not return to
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
            startActivity(intent);  
            finish();
        } else {
            NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
        }
    }

    /**
     * Accepts the birth month only if it parses and is not in the future. "2020-03" parses to
     * 00:00 local time on 1 March 2020, which is before now, so it is true. The current month
     * always passes because its first day has already begun. Text that cannot be parsed returns
     * false. The parser is lenient by default, so "2020-13" is read as January 2021 rather than
     * rejected.
     */
    private boolean relativelyData() {
        String et_time = et_year_month.getText().toString();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        try {
            Date time = sDateFormat.parse(et_time);
            long date = new Date().getTime();
            if ((date - time.getTime()) >= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 校验并提交咨询信息
     * 
     */
    private void questionSubmit() {
        // The four required fields are checked in this order, and the first empty one stops the
        // method with a toast. Entries written for earlier fields stay in the map and are
        // overwritten on the next attempt.
        if (et_year_month.getText().toString().trim().equals("")) {
            NormalUtil.showToast(mBaseActivity, "请填写出生年月");
            return;
        } else if (!relativelyData()) {
            NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");
            return;
        } else {
            map.put("birth_year_month", new ConsultDoctorEntity("出生年月", et_year_month.getText().toString()));
        }

        if (et_now_weight.getText().toString().trim().equals("")) {
            NormalUtil.showToast(mBaseActivity, "请填写现在体重（公斤）");
            return;
        } else {
            // The stored value gets the kilogram suffix, so "12.5" is sent as "12.5公斤". The range
            // in the title is not checked here; only mwTextWatcher's error mark reflects it.
            map.put("now_weight", new ConsultDoctorEntity("现体重（0~200kg）", et_now_weight.getText().toString() + "公斤"));
        }

        if (et_now_height.getText().toString().trim().equals("")) {
            NormalUtil.showToast(mBaseActivity, "请填写现身高（0~250cm）");
            return;
        } else {
            // Height is stored with the centimetre suffix, so "86" becomes "86厘米".
            map.put("now_height", new ConsultDoctorEntity("现身高（厘米）", et_now_height.getText().toString() + "厘米"));
        }

        if (et_quesion_important.getText().toString().trim().equals("")) {
            NormalUtil.showToast(mBaseActivity, "请填写最为担心的问题");
            return;
        } else {
            map.put("quesion_important", new ConsultDoctorEntity("最为担心的问题", et_quesion_important.getText().toString()));
        }

        // Optional fields always get an entity. When the field is empty its content is null, but
        // the title is still numbered and sent.
        if (et_born_height.getText().toString().trim().equals("")) {
            map.put("born_height", new ConsultDoctorEntity("出生身高（厘米）", null));
        } else {
            map.put("born_height", new ConsultDoctorEntity("出生身高（厘米）", et_born_height.getText().toString() + "厘米"));
        }

        if (et_born_weight.getText().toString().trim().equals("")) {
            map.put("born_weight", new ConsultDoctorEntity("出生体重（公斤）", null));
        } else {
            map.put("born_weight", new ConsultDoctorEntity("出生体重（公斤）", et_born_weight.getText().toString() + "公斤"));
        }

        // Feeding time and count ignore visibility. When the "yes" answer hides their rows it also
        // fills them with "无", and that text is sent.
        if (et_feeding_time.getText().toString().trim().equals("")) {
            map.put("child_other_feeding_time", new ConsultDoctorEntity("辅食添加时间", null));
        } else {
            map.put("child_other_feeding_time", new ConsultDoctorEntity("辅食添加时间", et_feeding_time.getText().toString()));
        }

        if (et_feeding_times.getText().toString().trim().equals("")) {
            map.put("child_feeding_times", new ConsultDoctorEntity("每天喂养次数", null));
        } else {
            // The count is wrapped in a per-day phrase, so "3" is sent as "1天：3/次".
            map.put("child_feeding_times", new ConsultDoctorEntity("每天喂养次数", "1天：" + et_feeding_times.getText().toString()
                    + "/次"));
        }
        // 挑食偏食种类
        if (llayout_picky_eaters_kinds.getVisibility() == View.VISIBLE && et_picky_eaters_kinds.getText().toString().trim().equals("")) {
            map.put("picky_eaters_kinds", new ConsultDoctorEntity("挑食种类", null));
        } else if (llayout_picky_eaters_kinds.getVisibility() == View.VISIBLE && !et_picky_eaters_kinds.getText().toString().trim().equals("")) {
            // While the layout is hidden the entry is reset to null, and so is left out, until
            // kinds are entered with the layout shown.
            map.put("picky_eaters_kinds", new ConsultDoctorEntity("挑食种类", et_picky_eaters_kinds.getText().toString()));
        } else {
            map.put("picky_eaters_kinds", null);
        }
        // 哪些食营物过敏
        if (llayout_suspected_food_kinds.getVisibility() == View.VISIBLE
                && et_suspected_food_kinds.getText().toString().trim().equals("")) {
            map.put("suspected_food_kinds", new ConsultDoctorEntity("哪些食物过敏", null));
        } else if (llayout_suspected_food_kinds.getVisibility() == View.VISIBLE
                && !et_suspected_food_kinds.getText().toString().trim().equals("")) {
            map.put("suspected_food_kinds", new ConsultDoctorEntity("哪些食物过敏", et_suspected_food_kinds.getText().toString()));
        } else {
            map.put("suspected_food_kinds", new ConsultDoctorEntity("哪些食物过敏", null));
        }
        // 哪些营营养剂 布局
        if (llayout_eatting_nutrient_kinds.getVisibility() == View.VISIBLE
                && et_eatting_nutrient_kinds.getText().toString().trim().equals("")) {
            map.put("eatting_nutrient_kinds", new ConsultDoctorEntity("营养素具体种类和用量", null));
        } else if (llayout_eatting_nutrient_kinds.getVisibility() == View.VISIBLE
                && !et_eatting_nutrient_kinds.getText().toString().trim().equals("")) {
            map.put("eatting_nutrient_kinds", new ConsultDoctorEntity("营养素具体种类和用量", et_eatting_nutrient_kinds.getText().toString()));
        } else {
            map.put("eatting_nutrient_kinds", new ConsultDoctorEntity("营养素具体种类和用量", null));
        }
        // Sleep, excretion, onset time and course are always visible free-text fields: empty text
        // gives null content and anything else is sent as typed.
        if (et_sleep_status.getText().toString().trim().equals("")) {
            map.put("sleep_status", new ConsultDoctorEntity("睡眠情况", null));
        } else {
            map.put("sleep_status", new ConsultDoctorEntity("睡眠情况", et_sleep_status.getText().toString()));
        }

        if (et_excrete_status.getText().toString().trim().equals("")) {
            map.put("excrete_status", new ConsultDoctorEntity("排泄情况", null));
        } else {
            map.put("excrete_status", new ConsultDoctorEntity("排泄情况", et_excrete_status.getText().toString()));
        }
        if (et_disease_datetime.getText().toString().trim().equals("")) {
            map.put("child_disease_datetime", new ConsultDoctorEntity("此次发病时间", null));
        } else {
            map.put("child_disease_datetime", new ConsultDoctorEntity("此次发病时间", et_disease_datetime.getText().toString()));
        }

        if (et_disease_process.getText().toString().trim().equals("")) {
            map.put("child_disease_process_order", new ConsultDoctorEntity("发病的主要不适症状和变化过程", null));
        } else {
            map.put("child_disease_process_order", new ConsultDoctorEntity("发病的主要不适症状和变化过程", et_disease_process.getText()
                    .toString()));
        }

        // 行为描述
        if (llayout_behavior_description.getVisibility() == View.VISIBLE
                && et_behavior_description.getText().toString().trim().equals("")) {
            map.put("child_behavior_description", new ConsultDoctorEntity("行为描述", null));
        } else if (llayout_behavior_description.getVisibility() == View.VISIBLE
                && !et_behavior_description.getText().toString().trim().equals("")) {
            map.put("child_behavior_description", new ConsultDoctorEntity("行为描述", et_behavior_description.getText().toString()));
        } else {
            map.put("child_behavior_description", new ConsultDoctorEntity("行为描述", null));
        }
        // 使用药物种类 布局
        if (llayout_medication_kinds_reslut.getVisibility() == View.VISIBLE
                && et_medication_kinds.getText().toString().trim().equals("")) {
            map.put("child_medication_kinds", new ConsultDoctorEntity("使用药物的种类,时间和剂量  ", null));
        } else if (llayout_medication_kinds_reslut.getVisibility() == View.VISIBLE
                && !et_medication_kinds.getText().toString().trim().equals("")) {
            map.put("child_medication_kinds", new ConsultDoctorEntity("使用药物的种类,时间和剂量  ", et_medication_kinds.getText().toString()));
        } else {
            map.put("child_medication_kinds", new ConsultDoctorEntity("使用药物的种类,时间和剂量  ", null));
        }

        // 药物效果
        if (llayout_medication_kinds_reslut.getVisibility() == View.VISIBLE
                && et_medication_reslut.getText().toString().trim().equals("")) {
            map.put("child_medication_reslut", new ConsultDoctorEntity("药物治疗的效果如何 ", null));
        } else if (llayout_medication_kinds_reslut.getVisibility() == View.VISIBLE
                && !et_medication_reslut.getText().toString().trim().equals("")) {
            map.put("child_medication_reslut", new ConsultDoctorEntity("药物治疗的效果如何 ", et_medication_reslut.getText().toString()));
        } else {
            map.put("child_medication_reslut", new ConsultDoctorEntity("药物治疗的效果如何 ", null));
        }
        // Nothing is posted until the user confirms; the whole request is built inside the
        // positive button's handler, so it uses the map as it stands at that moment.
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.referring_confirm);
        builder.setPositiveButton(R.string.confirm_address, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops a second post if the confirmation is pressed again before handleMessage
                // has cleared the flag.
                if (isSubmitting) {
                    dialog.dismiss();
                    return;
                }
                isSubmitting = true;
                List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<ConsultDoctorQuestionEntity>();
                Iterator<Map.Entry<String, ConsultDoctorEntity>> iterator = map.entrySet().iterator();
                // Numbers start at 1 and advance only for non-null entries, so numbers follow map
                // order with no gaps. For example, if picky_eaters_kinds is null, the entry after
                // it takes the number that entry would have had.
                int k = 1;
                while (iterator.hasNext()) {
                    Map.Entry<String, ConsultDoctorEntity> entry = iterator.next();
                    if (entry.getValue() != null) {
                        ConsultDoctorEntity doctorEntity = entry.getValue();
                        // Each question is built from the entity's content, its number as a string
                        // and its title, in that order of arguments.
                        questionEntities.add(new ConsultDoctorQuestionEntity(doctorEntity.getContent(), ""+k, doctorEntity.getTitle()));
                        k++;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("problemlist", questionEntities);
                object.put("ConsulationSource", "1");
                object.put("Messagetype", "1");
                object.put("Patientid", GlobalManager.getAccount(mBaseActivity).getPatientid());
                // Sent as 0, see childtype.
                object.put("SourceType", childtype);
                // Joins names from slot 1 onward and stops at the first empty slot. Slots 1 and 2
                // set with 3 empty gives "n1,n2" even if slot 4 has a name. With no first image
                // the key is null, which fastjson's default output leaves out of the text.
                if (imageName1 != null) {
                    if (imageName2 != null) {
                        if (imageName3 != null) {
                            if (imageName4 != null) {
                                object.put("AllFileName", imageName1 + "," + imageName2 + "," + imageName3 + "," + imageName4);
                            } else {
                                object.put("AllFileName", imageName1 + "," + imageName2 + "," + imageName3);
                            }
                        } else {
                            object.put("AllFileName", imageName1 + "," + imageName2);
                        }
                    } else {
                        object.put("AllFileName", imageName1);
                    }
                } else {
                    object.put("AllFileName", null);
                }
                // A new local map that hides the answer map inside this handler. It holds the
                // request form: the JSON text under AddCategoryInfomation and the user's token.
                Map<String, String> map = new HashMap<String, String>();
                map.put("AddCategoryInfomation", object.toString());
                map.put("token", getCurrentPersonEntity().getToken());
                // The loading view stays up until handleMessage dismisses it when the reply
                // message arrives.
                shownodisLoadingView();
                // The post runs on a new thread so the UI thread is not blocked. The outcome comes
                // back to this activity as a message that handleMessage reads.
                new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddNewCategoryInfomation", map, 1,
                        1, true)).start();
                dialog.dismiss();
            }
        });

        // 取消
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button only closes the dialog; the values already written into the
                // map stay until the next submit overwrites them.
                dialog.cancel();
                dialog.dismiss();
            }
        });
        // Tapping outside the dialog or pressing back is meant not to close it, so the user has to
        // choose one of the two buttons.
        builder.create(0).setCancelable(false);
        builder.create(0).show();
    }

    TextWatcher mwTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is parsed as a double. Text that is not a number, such as ".",
            // returns before the check, so no error is shown for it.
            String str = s.toString();
            if (str != null && !str.equals("")) {
                try {
                    edtweight = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            double weightstandard = 200;
            // The limit minus the value: "250.5" gives -50.5, which is below zero, so the field
            // shows the red error. "200" gives 0 and shows nothing.
            weight = weightstandard - edtweight;
            if (weight < 0) {
                et_now_weight.setError(Html.fromHtml("<font color=#E10979>输入值已超过限制，请从新输入!<br/></font>"));
            }
        }
    };
    TextWatcher mhTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Height is parsed as a whole number of centimetres.
            String str = s.toString();
            if (str != null && !str.equals("")) {
                edtheight = Integer.valueOf(str);
            }
            int weightstandard = 250;
            // The limit minus the value: "260" gives -10 and sets the error, while "250" gives 0
            // and does not.
            height = weightstandard - edtheight;
            if (height < 0) {
                et_now_height.setError(Html.fromHtml("<font color=#E10979>输入值已超过限制，请重新输入!<br/></font>"));
            }
        }
    };

    /**
     * Used only by the dialog from onCreateDialog. The picker's month is 0-based, so monthOfYear 2
     * becomes "03" and 9 becomes "10", giving text such as "2021-03". The text goes into
     * consultList, not into et_year_month.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            consultList.get(1).setContent(
                    new StringBuilder().append(mYear)
                            .append(new StringBuilder("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).toString())
                            .toString());
            adapter.refresh(consultList);
        }
    };
    // 选择按钮的点击事件
    private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        // Each case writes the answer text under its question's key. The "no" answers with a
        // follow-up also hide its row and put "无" into its text field. The "yes" answers show the
        // row again but leave whatever text it holds.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
            case R.id.rb_male:
                map.put("sex", new ConsultDoctorEntity("性别", "男"));
                break;
            case R.id.rb_female:
                map.put("sex", new ConsultDoctorEntity("性别", "女"));
                break;
            // 为什么需要提前一岁复查
            case R.id.rb_yes:
                map.put("child_why_yearling", new ConsultDoctorEntity(getResources().getString(R.string.child_why_yearling),
                        getResources().getString(R.string.yes_yearling)));
                Li_feeding_option.setVisibility(View.GONE);
                Li_feeding_time.setVisibility(View.GONE);
                Li_feeding_times.setVisibility(View.GONE);
                map.put("child_feeding_option", new ConsultDoctorEntity(getResources().getString(R.string.child_feeding_option), "无"));
                et_feeding_time.setText("无");
                et_feeding_times.setText("无");
                break;
            // Shows the feeding rows again but leaves the "无" values that a previous "yes" put
            // into the fields and the map, until the user changes them.
            case R.id.rb_no:
                map.put("child_why_yearling", new ConsultDoctorEntity(getResources().getString(R.string.child_why_yearling),
                        getResources().getString(R.string.no_yearling)));
                Li_feeding_option.setVisibility(View.VISIBLE);
                Li_feeding_time.setVisibility(View.VISIBLE);
                Li_feeding_times.setVisibility(View.VISIBLE);
                break;
            // 出生时的喂养方式
            case R.id.rb_mr:
                map.put("child_feeding_option", new ConsultDoctorEntity(getResources().getString(R.string.child_feeding_option),
                        getResources().getString(R.string.feeding_option_mr)));
                break;
            case R.id.rb_hh:
                map.put("child_feeding_option", new ConsultDoctorEntity(getResources().getString(R.string.child_feeding_option),
                        getResources().getString(R.string.feeding_option_hh)));
                break;
            case R.id.rb_nf:
                map.put("child_feeding_option", new ConsultDoctorEntity(getResources().getString(R.string.child_feeding_option),
                        getResources().getString(R.string.feeding_option_nf)));
                break;
            // 生活和饮食
            // 第一条该宝宝有没有挑食偏食
            case R.id.rb_picky_eaters_no:
                map.put("picky_eaters", new ConsultDoctorEntity(getResources().getString(R.string.picky_eaters), getResources()
                        .getString(R.string.no)));
                llayout_picky_eaters_kinds.setVisibility(View.GONE);
                et_picky_eaters_kinds.setText("无");
                break;
            case R.id.rb_picky_eaters_yes:
                map.put("picky_eaters", new ConsultDoctorEntity(getResources().getString(R.string.picky_eaters), getResources()
                        .getString(R.string.yes)));
                llayout_picky_eaters_kinds.setVisibility(View.VISIBLE);
                break;
            // 吃饭是否专心
            case R.id.rb_eatting_attentive_no:
                map.put("eatting_attentive", new ConsultDoctorEntity(getResources().getString(R.string.eatting_attentive), getResources()
                        .getString(R.string.no)));
                break;
            case R.id.rb_eatting_attentive_yes:
                map.put("eatting_attentive", new ConsultDoctorEntity(getResources().getString(R.string.eatting_attentive), getResources()
                        .getString(R.string.yes)));
                break;
            // 有无疑似食物过敏
            case R.id.rb_suspected_food_allergy_no:
                map.put("suspected_food_allergy", new ConsultDoctorEntity(getResources().getString(R.string.suspected_food_allergy), getResources()
                        .getString(R.string.no)));
                llayout_suspected_food_kinds.setVisibility(View.GONE);
                et_suspected_food_kinds.setText("无");
                break;
            case R.id.rb_suspected_food_allergy_yes:
                map.put("suspected_food_allergy", new ConsultDoctorEntity(getResources().getString(R.string.suspected_food_allergy), getResources()
                        .getString(R.string.yes)));
                llayout_suspected_food_kinds.setVisibility(View.VISIBLE);
                break;
            // 有没有对食物额外的营养补充
            case R.id.rb_eatting_nutrient_no:
                map.put("eatting_nutrient", new ConsultDoctorEntity(getResources().getString(R.string.eatting_nutrient), getResources()
                        .getString(R.string.no)));
                llayout_eatting_nutrient_kinds.setVisibility(View.GONE);
                et_eatting_nutrient_kinds.setText("无");
                break;
            case R.id.rb_eatting_nutrient_yes:
                map.put("eatting_nutrient", new ConsultDoctorEntity(getResources().getString(R.string.eatting_nutrient), getResources()
                        .getString(R.string.yes)));
                llayout_eatting_nutrient_kinds.setVisibility(View.VISIBLE);
                break;
            // 发病经过第一条 吃饭是否正常
            case R.id.rb_eatting_normal_no:
                map.put("child_eatting_normal", new ConsultDoctorEntity(getResources().getString(R.string.child_eatting_normal), getResources()
                        .getString(R.string.no)));
                break;
            case R.id.rb_eatting_normal_yes:
                map.put("child_eatting_normal", new ConsultDoctorEntity(getResources().getString(R.string.child_eatting_normal), getResources()
                        .getString(R.string.yes)));
                break;
            // 第2条 睡觉是否正常
            case R.id.rb_sleep_normal_no:
                map.put("child_sleep_normal", new ConsultDoctorEntity(getResources().getString(R.string.child_sleep_normal), getResources()
                        .getString(R.string.no)));
                break;
            case R.id.rb_sleep_normal_yes:
                map.put("child_sleep_normal", new ConsultDoctorEntity(getResources().getString(R.string.child_sleep_normal), getResources()
                        .getString(R.string.yes)));
                break;

            // 第三条 哭闹和安静
            case R.id.rb_cry_quiet_no:
                map.put("child_cry_quiet",
                        new ConsultDoctorEntity(getResources().getString(R.string.child_cry_quiet), getResources().getString(R.string.no)));
                break;
            // This question has three answers: no, crying more than usual and quiet more than
            // usual, all stored under the same key.
            case R.id.rb_cry:
                map.put("child_cry_quiet",
                        new ConsultDoctorEntity(getResources().getString(R.string.child_cry_quiet), getResources().getString(R.string.child_cry_especially)));
                break;
            case R.id.rb_quiet:
               map.put("child_cry_quiet",
                       new ConsultDoctorEntity(getResources().getString(R.string.child_cry_quiet), getResources().getString(R.string.child_quiet_especially)));
                break;
            // 第四条 有无异常行为
            case R.id.rb_abnormal_behavior_no:
                map.put("child_abnormal_behavior", new ConsultDoctorEntity(getResources().getString(R.string.child_abnormal_behavior), getResources()
                        .getString(R.string.no)));
                llayout_behavior_description.setVisibility(View.GONE);
                et_behavior_description.setText("无");
                break;
            case R.id.rb_abnormal_behavior_yes:
                map.put("child_abnormal_behavior", new ConsultDoctorEntity(getResources().getString(R.string.child_abnormal_behavior), getResources()
                        .getString(R.string.yes)));
                llayout_behavior_description.setVisibility(View.VISIBLE);
                break;
            // 第7条 有无使用药物
            case R.id.rb_medication_no:
                map.put("child_medication", new ConsultDoctorEntity(getResources().getString(R.string.child_medication), getResources()
                        .getString(R.string.no)));
                llayout_medication_kinds_reslut.setVisibility(View.GONE);
                et_medication_kinds.setText("无");
                et_medication_reslut.setText("无");
                break;
            case R.id.rb_medication_yes:
                map.put("child_medication", new ConsultDoctorEntity(getResources().getString(R.string.child_medication), getResources()
                        .getString(R.string.yes)));
                llayout_medication_kinds_reslut.setVisibility(View.VISIBLE);
                break;
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One handler for every clickable view, dispatched on the view id.
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // While a post is in flight, pressing submit only shows the repeat-submission
                // toast and does not validate again.
                if (isSubmitting) {
                    isSubmitting = true;
                    NormalUtil.showToast(mBaseActivity, getResources().getString(R.string.sumbit_repeat));
                } else {
                    questionSubmit();
                }
                break;
            case R.id.et_year_month:
                hideIM(v);
                // Opens on the date in cd with a fixed title. The picked month becomes 1-based
                // before padding, so monthOfYear 8 gives "09" and monthOfYear 9 gives "10". The
                // result is written into the birth-month field as yyyy-MM. mMonth ends up 1-based
                // here.
                CustomDatePickerDialog mDialog = new CustomDatePickerDialog(ChildTemplate01Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        String mm = monthOfYear < 9 ? "0" + (mMonth = monthOfYear + 1) : String.valueOf(mMonth = monthOfYear + 1);
                        mDay = dayOfMonth;
                        et_year_month.setText(new StringBuilder().append(String.valueOf(mYear)).append("-").append(mm).toString());
                    }
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), "请选择日期");

                // The dialog builds its views when first shown, so the picker can only be found in
                // the decor view after show.
                mDialog.show();
                DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());

                // 隐藏日期选择器中的“日”一栏
                if (dp != null && dp.getChildAt(0) instanceof ViewGroup
                        && ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup
                        && ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2) != null) {
                    ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;
            case R.id.image1:
                // Each slot launches the picture picker with its own request code, so
                // onActivityResult can store the picture under the matching name.
                Intent intent = new Intent(mBaseActivity, SelectPicActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_PHOTO1);
                break;
            case R.id.image2:
                Intent intent2 = new Intent(mBaseActivity, SelectPicActivity.class);
                startActivityForResult(intent2, REQUEST_SELECT_PHOTO2);
                break;
            case R.id.image3:
                Intent intent3 = new Intent(mBaseActivity, SelectPicActivity.class);
                startActivityForResult(intent3, REQUEST_SELECT_PHOTO3);
                break;
            case R.id.image4:
                Intent intent4 = new Intent(mBaseActivity, SelectPicActivity.class);
                startActivityForResult(intent4, REQUEST_SELECT_PHOTO4);
                break;
            case R.id.tv_feeding_option:
                // Toggles this section and closes the other two, so at most one of the three
                // sections is open after any header tap.
                li_feeding_option.setVisibility(li_feeding_option.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                li_grow.setVisibility(View.GONE);
                li_disease.setVisibility(View.GONE);
                break;
            case R.id.tv_born_question:
                li_feeding_option.setVisibility(View.GONE);
                li_grow.setVisibility(li_grow.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                li_disease.setVisibility(View.GONE);
                break;
            case R.id.tv_disease_question:
                li_feeding_option.setVisibility(View.GONE);
                li_grow.setVisibility(View.GONE);
                li_disease.setVisibility(li_disease.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                // The disease section is the last on the form, so after toggling it the view
                // scrolls to the bottom to bring it into sight.
                Scrollbottom();
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without touching the slots. Each block below handles one slot
        // the same way: save the bitmap, start its upload, show it and reveal the next slot.
        if (resultCode == RESULT_OK) {
            // 问题描述
            if (requestCode == REQUEST_SELECT_PHOTO1) {
                // The picker returns the picture itself as a Parcelable Bitmap under this extra
                // key.
                Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
                // The file is named after the current millisecond time, under the app's camera
                // folder, and saved at quality 100.
                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis() + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                // The length sent with the request is the character count of the path string, not
                // the file's size.
                int i = fileName.length();
                String msLength = Integer.toString(i);
                // The upload name is the current millisecond time with "1" appended, so 123456
                // gives "1234561". It takes a fresh clock reading, so it may differ from the
                // number in the file name. Picking again for this slot replaces the name.
                imageName1 = System.currentTimeMillis() + "1";
                // 将名字在这里转换，利用参数吧图片名字传过去
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName1);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                // The upload is started through HttpManager. This method does not wait for the
                // result, and the name is kept for AllFileName whether or not the upload succeeds.
                HttpManager.startRequest(mBaseActivity, request, response);
                image1.setImageBitmap(bm);

                // The second slot is made visible only once a bitmap has been shown in the first,
                // which keeps the slots filling in order.
                if (bm != null) {
                    image2.setVisibility(View.VISIBLE);
                }

            }
            // Same steps as slot 1, storing the name as imageName2 and revealing slot 3.
            if (requestCode == REQUEST_SELECT_PHOTO2) {
                Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis() + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName2 = System.currentTimeMillis() + "1";
                // 将名字在这里转换，利用参数吧图片名字传过去
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName2);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image2.setImageBitmap(bm);
                if (bm != null) {
                    image3.setVisibility(View.VISIBLE);
                }
            }
            // Same steps as slot 1, storing the name as imageName3 and revealing slot 4.
            if (requestCode == REQUEST_SELECT_PHOTO3) {
                Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis() + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName3 = System.currentTimeMillis() + "1";
                // 将名字在这里出你换，利用参数吧图片名字传过去
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName3);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image3.setImageBitmap(bm);
                if (bm != null) {
                    image4.setVisibility(View.VISIBLE);
                }
            }
            // The last slot: same steps, but there is no further slot to reveal.
            if (requestCode == REQUEST_SELECT_PHOTO4) {
                Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis() + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName4 = System.currentTimeMillis() + "1";
                // 将名字在这里出你换，利用参数吧图片名字传过去
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName4);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image4.setImageBitmap(bm);
            }
        }

    }

    /**
     * 滚动到底部
     */
    private void Scrollbottom() {
        // Scrolls in two ways, both posted so that they run after the current click has been
        // handled. mScrollToBottom scrolls to the offset worked out from measured heights, and
        // fullScroll then moves to the bottom of the scroll view.
        mHandler.post(mScrollToBottom);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private Runnable mScrollToBottom = new Runnable() {
        @Override
        public void run() {
            // The bottom offset is the content height minus the visible height; 2400 minus 1600
            // gives 800, so the view scrolls to y = 800. Content that fits on screen gives zero or
            // less and is not scrolled.
            int off = llyt_scrollView.getMeasuredHeight() - mScrollView.getHeight();
            if (off > 0) {
                mScrollView.scrollTo(0, off);
            }
        }
    };

}
