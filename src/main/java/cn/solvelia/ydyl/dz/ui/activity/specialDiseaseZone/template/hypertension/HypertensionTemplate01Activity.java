/*
 * Runs a hypertension intake questionnaire. Radio and checkbox listeners record answers into an
 * ordered map of titled entries and three lists of chosen items, and show or hide dependent
 * sections. Validation and submission then read those sections' visibility to decide which answers
 * count. On confirmation, every non-null map entry becomes a numbered question, and the questions
 * are wrapped in JSON with the uploaded image names and posted on a background thread. The result
 * comes back through handleMessage, which opens the medicine screen on success. Photos come from a
 * picker activity and are saved to a file and uploaded one slot at a time.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.HypertensionMedicineActivity;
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

public class HypertensionTemplate01Activity extends BaseActivity {
	/**
	 * Request codes that tie each picker result in onActivityResult to one of the four image
	 * slots.
	 */
	public static final int REQUEST_SELECT_PHOTO1 = 0x01;
	public static final int REQUEST_SELECT_PHOTO2 = 0x02;
	public static final int REQUEST_SELECT_PHOTO3 = 0x03;
	public static final int REQUEST_SELECT_PHOTO4 = 0x04;
	private TextView tv_prompt2;
	private ImageView image1, image2, image3, image4;
	/**
	 * Prompt text placed in tv_prompt2 when the widgets are bound.
	 */
	private String text2 = "点击上传图片";
	private RadioGroup rg_sex, rg_encyesis, rg_clan, rg_condition,
			rg_smoke_custom, rg_drink_custom, rg_work, rg_lifeway, rg_glycuresis;
	private RadioButton rb_condition_normal, rb_condition_climacterium,
			rb_condition_pausimenia, rb_encyesis_possess, rb_encyesis_nothing;
	private CheckBox cb_grandfather, cb_grandmother, cb_father, cb_mother,
			cb_brosis;
	private CheckBox cb_gl_grandfather, cb_gl_grandmother, cb_gl_father,
			cb_gl_mother, cb_gl_brosis;
	private CheckBox cb_insipidity, cb_sweet, cb_salty, cb_greasy, cb_sauce;
	private TextView tv_lifeway_custom, tv_disease;
	private LinearLayout llayout_drink_description, llayout_drink_frequency,
			llayout_drink_quantity, llayout_smoke_custom, llayout_smoke_several,
			llayout_menses_condition, llayout_menses_relative,
			llayout_menses_glycuresis, llayout_menses_encyesis,
			llayout_menses_highest, hypertension_lifeway_custom, li_disease;
	private EditText et_highest, et_smoke_condition, et_smoke_several,
			et_drink_description, et_drink_frequency, et_drink_quantity,
			et_body_anneal, et_anneal_mode, et_quesion_important;
	private TextView et_year_month;
	private Spinner spinner;
	/**
	 * Upload names for the four image slots, set in onActivityResult when that slot's upload
	 * starts. A null name means the slot is empty. At submission only names from slot 1 up to the
	 * first empty slot are joined into AllFileName.
	 */
	private String imageName1;
	private String imageName2;
	private String imageName3;
	private String imageName4;
	private EditText et_weekly, et_frequency_ension;

	/**
	 * Written by the date picker callback. Only mYear and the one-based mMonth reach the displayed
	 * text.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;

	/**
	 * cd is set to the activity creation time in onCreate and seeds the date picker's initial
	 * year, month and day each time it opens.
	 */
	private Date date;
	private Calendar cd;
	private static final String[] mhypertension = { "选择/关闭类别", "生活方式",
			"疾病相关" };
	/**
	 * Labels of the checked relatives for the hypertension family history, in the order the boxes
	 * were checked. Checking adds the box's resource string and unchecking removes one copy of it.
	 */
	private List<String> clanlist = new ArrayList<String>();
	private List<String> glycuresislist = new ArrayList<String>();
	private List<String> food_customlist = new ArrayList<String>();

	/**
	 * Set when the confirm dialog starts a request and cleared in handleMessage, so a second
	 * confirmation while a request is in flight is ignored.
	 */
	private boolean isSubmitting = false;
	private LinearLayout llyt_scrollView;
	private ScrollView mScrollView;
	private ArrayAdapter<String> arrayadapter;
	/** 问题 */
	private List<ConsultDoctorEntity> consultList;
	private ConsultDoctorItemAdapter adapter;

	/**
	 * Answers keyed by field, numbered at submission in iteration order. Re-putting an existing
	 * key keeps its position. A removed key, or one first added later (as checkEmpty does), lands
	 * at the end. Null values hold a place but are skipped when the questions are built.
	 */
	LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<String, ConsultDoctorEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Widgets must be bound before any listener can fire. initBaseData only reads resources,
		// so it can follow.
		setContentView(R.layout.activity_hypertension_teplate01);
		mBaseActivity = this;
		initWidget();
		initBaseData();
		// These assign the fields. The same-named locals inside initWidget do not touch them.
		date = new Date();
		cd = Calendar.getInstance();
		cd.setTime(date);
	}

	/**
	 * Seeds every key in form order so question numbers follow the layout. Sex defaults to male,
	 * and both family-history answers default to the "nothing" string to match the default radio
	 * choices. Smoking, drinking, work and lifeway get a title with null content until a radio
	 * choice fills it. Other keys are null placeholders.
	 */
	private void initBaseData() {
		map.put("sex", new ConsultDoctorEntity("性别", "男"));
		// A null placeholder keeps this field's slot in the order. It is only sent once
		// questionSubmit replaces it with an entity.
		map.put("birth_year_month", null);
		map.put("hypertension_menses_condition", null);
		map.put("hypertension_encyesis", null);
		map.put("hypertension_highest", null);
		map.put(
				"hypertension_clan",
				new ConsultDoctorEntity(
						getResources().getString(R.string.hypertension_clan),
						getResources().getString(R.string.hypertension_nothing)));
		map.put(
				"hypertension_glycuresis",
				new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_glycuresis),
						getResources().getString(R.string.hypertension_nothing)));
		map.put("hypertension_quesion_important", null);
		map.put("hypertension_food_custom", null);
		map.put("hypertension_smoke_custom", new ConsultDoctorEntity(
				getResources().getString(R.string.hypertension_smoke_custom),
				null));
		map.put("hypertension_drink_custom", new ConsultDoctorEntity(
				getResources().getString(R.string.hypertension_drink_custom),
				null));

		map.put("hypertension_drink_description", null);
		map.put("hypertension_drink_frequency", null);
		map.put("hypertension_drink_quantity", null);
		map.put("hypertension_work", new ConsultDoctorEntity(
				getResources().getString(R.string.hypertension_work), null));
		map.put("hypertension_lifeway", new ConsultDoctorEntity(
				getResources().getString(R.string.hypertension_lifeway), null));
		map.put("hypertension_body_anneal", null);
		map.put("hypertension_anneal_mode", null);
		map.put("measure_frequency", null);
	}

	/**
	 * 初始化布局控件
	 */
	private void initWidget() {
		Date date = new Date();
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);

		tv_prompt2 = (TextView) findViewById(R.id.tv_prompt2);
		tv_prompt2.setText(text2);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(mOnClickListener);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.hypertension_nofeeding_question));
		// All radio groups share one listener that switches on the checked button id, so button
		// ids must be distinct across groups.
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_sex.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_encyesis = (RadioGroup) findViewById(R.id.rg_encyesis);
		rg_encyesis
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_clan = (RadioGroup) findViewById(R.id.rg_clan);
		rg_clan.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_condition = (RadioGroup) findViewById(R.id.rg_condition);
		rg_condition
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_glycuresis = (RadioGroup) findViewById(R.id.rg_glycuresis);
		rg_glycuresis
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_smoke_custom = (RadioGroup) findViewById(R.id.rg_smoke_custom);
		rg_smoke_custom
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_drink_custom = (RadioGroup) findViewById(R.id.rg_drink_custom);
		rg_drink_custom
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);

		rg_work = (RadioGroup) findViewById(R.id.rg_work);
		rg_work.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);

		rg_lifeway = (RadioGroup) findViewById(R.id.rg_lifeway);
		rg_lifeway.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);

		rb_condition_normal = (RadioButton) findViewById(R.id.rb_condition_normal);
		rb_condition_climacterium = (RadioButton) findViewById(R.id.rb_condition_climacterium);
		rb_condition_pausimenia = (RadioButton) findViewById(R.id.rb_condition_pausimenia);
		rb_encyesis_possess = (RadioButton) findViewById(R.id.rb_encyesis_possess);
		rb_encyesis_nothing = (RadioButton) findViewById(R.id.rb_encyesis_nothing);

		// All checkboxes share one listener keyed on the box id. Each box feeds one of clanlist,
		// glycuresislist or food_customlist.
		cb_grandfather = (CheckBox) findViewById(R.id.cb_grandfather);
		cb_grandfather.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_grandmother = (CheckBox) findViewById(R.id.cb_grandmother);
		cb_grandmother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_father = (CheckBox) findViewById(R.id.cb_father);
		cb_father.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_mother = (CheckBox) findViewById(R.id.cb_mother);
		cb_mother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_brosis = (CheckBox) findViewById(R.id.cb_brosis);
		cb_brosis.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);

		cb_gl_grandfather = (CheckBox) findViewById(R.id.cb_gl_grandfather);
		cb_gl_grandfather.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_grandmother = (CheckBox) findViewById(R.id.cb_gl_grandmother);
		cb_gl_grandmother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_father = (CheckBox) findViewById(R.id.cb_gl_father);
		cb_gl_father.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_mother = (CheckBox) findViewById(R.id.cb_gl_mother);
		cb_gl_mother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_brosis = (CheckBox) findViewById(R.id.cb_gl_brosis);
		cb_gl_brosis.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);

		cb_insipidity = (CheckBox) findViewById(R.id.cb_insipidity);
		cb_insipidity.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_sweet = (CheckBox) findViewById(R.id.cb_sweet);
		cb_sweet.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_salty = (CheckBox) findViewById(R.id.cb_salty);
		cb_salty.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_greasy = (CheckBox) findViewById(R.id.cb_greasy);
		cb_greasy.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_sauce = (CheckBox) findViewById(R.id.cb_sauce);
		cb_sauce.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);

		// Declared as a TextView and filled only by the month picker dialog. Its text must stay in
		// yyyy-MM form for relativelyData to parse it.
		et_year_month = (TextView) findViewById(R.id.et_year_month);
		et_year_month.setOnClickListener(mOnClickListener);

		et_highest = (EditText) findViewById(R.id.et_highest);

		et_smoke_condition = (EditText) findViewById(R.id.et_smoke_condition);
		et_smoke_several = (EditText) findViewById(R.id.et_smoke_several);

		et_drink_description = (EditText) findViewById(R.id.et_drink_description);
		et_drink_quantity = (EditText) findViewById(R.id.et_drink_quantity);
		et_drink_frequency = (EditText) findViewById(R.id.et_drink_frequency);

		et_weekly = (EditText) findViewById(R.id.et_weekly);

		et_frequency_ension = (EditText) findViewById(R.id.et_frequency_ension);

		et_body_anneal = (EditText) findViewById(R.id.et_body_anneal);

		et_anneal_mode = (EditText) findViewById(R.id.et_anneal_mode);

		et_quesion_important = (EditText) findViewById(R.id.et_quesion_important);

		llayout_drink_description = (LinearLayout) findViewById(R.id.llayout_drink_description);

		llayout_drink_frequency = (LinearLayout) findViewById(R.id.llayout_drink_frequency);

		llayout_drink_quantity = (LinearLayout) findViewById(R.id.llayout_drink_quantity);

		llayout_smoke_custom = (LinearLayout) findViewById(R.id.llayout_smoke_custom);
		llayout_smoke_several = (LinearLayout) findViewById(R.id.llayout_smoke_several);

		llayout_menses_condition = (LinearLayout) findViewById(R.id.llayout_menses_condition);

		llayout_menses_relative = (LinearLayout) findViewById(R.id.llayout_menses_relative);

		llayout_menses_glycuresis = (LinearLayout) findViewById(R.id.llayout_menses_glycuresis);

		llayout_menses_encyesis = (LinearLayout) findViewById(R.id.llayout_menses_encyesis);

		llayout_menses_highest = (LinearLayout) findViewById(R.id.llayout_menses_highest);

		hypertension_lifeway_custom = (LinearLayout) findViewById(R.id.hypertension_lifeway_custom);

		li_disease = (LinearLayout) findViewById(R.id.li_disease);

		// Each image opens the picker with its own request code. Slots 2 to 4 are revealed in
		// onActivityResult after the previous slot receives a bitmap.
		image1 = (ImageView) findViewById(R.id.image1);
		image1.setOnClickListener(mOnClickListener);
		image2 = (ImageView) findViewById(R.id.image2);
		image2.setOnClickListener(mOnClickListener);
		image3 = (ImageView) findViewById(R.id.image3);
		image3.setOnClickListener(mOnClickListener);
		image4 = (ImageView) findViewById(R.id.image4);
		image4.setOnClickListener(mOnClickListener);

		tv_disease = (TextView) findViewById(R.id.tv_disease);
		tv_disease.setOnClickListener(mOnClickListener);

		tv_lifeway_custom = (TextView) findViewById(R.id.tv_lifeway_custom);
		tv_lifeway_custom.setOnClickListener(mOnClickListener);

		// llyt_scrollView is the scroll content. Its measured height against mScrollView's height
		// gives the bottom offset in mScrollToBottom.
		llyt_scrollView = (LinearLayout) findViewById(R.id.llyt_scrollView);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);

	}

	/**
	 * 出生年月
	 */
	public class CustomDatePickerDialog extends DatePickerDialog {

		/**
		 * Title fixed at construction and re-applied after every date change, so the superclass's
		 * handling of a change leaves this text showing.
		 */
		private String titleContent;

		public CustomDatePickerDialog(Context context,
				DatePickerDialog.OnDateSetListener callBack, int year,
				int monthOfYear, int dayOfMonth, String title) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			this.titleContent = title;
			this.setTitle(titleContent);

		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			this.setTitle(titleContent);

		}
	}

	/**
	 * Depth-first search that returns the first DatePicker found in child order. Returns null when
	 * the group is null or holds none.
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
	 * Hides the soft keyboard only while the view is attached to a window. Any exception is
	 * swallowed, so a failure just leaves the keyboard up.
	 */
	private void hideIM(View edt) {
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
	 * 方法描述：判断出生年月输入正确
	 */
	private boolean relativelyData() {
		// Parses the shown text as the first day of that month at local midnight and accepts it
		// when that instant is not after now. The current month therefore passes and the next
		// month fails. Unparseable text, including the empty string, returns false.
		String et_time = et_year_month.getText().toString();
		// SimpleDateFormat is lenient by default, so an out-of-range month would roll into the
		// next year rather than fail. The picker callback only produces months 01 to 12.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
		try {
			Date time = sDateFormat.parse(et_time);
			long c = new Date().getTime();
			long d = time.getTime();
			long t = c - d;

			if (t >= 0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 复选框事件. */
	private CompoundButton.OnCheckedChangeListener onCheckBoxCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each case reads the box's state and adds or removes the same resource string, so a
			// list holds one copy per checked box as long as check events alternate.
			switch (buttonView.getId()) {
			case R.id.cb_grandfather:
				if (cb_grandfather.isChecked()) {
					clanlist.add(getResources().getString(
							R.string.hypertension_clan_grandfather));
				} else if (!cb_grandfather.isChecked()) {
					clanlist.remove(getResources().getString(
							R.string.hypertension_clan_grandfather));
				}
				break;
			case R.id.cb_grandmother:
				if (cb_grandmother.isChecked()) {
					clanlist.add(getResources().getString(
							R.string.hypertension_clan_grandmother));
				} else if (!cb_grandmother.isChecked()) {
					clanlist.remove(getResources().getString(
							R.string.hypertension_clan_grandmother));
				}
				break;
			case R.id.cb_father:
				if (cb_father.isChecked()) {
					clanlist.add(getResources().getString(
							R.string.hypertension_clan_father));
				} else if (!cb_father.isChecked()) {
					clanlist.remove(getResources().getString(
							R.string.hypertension_clan_father));
				}
				break;
			case R.id.cb_mother:
				if (cb_mother.isChecked()) {
					clanlist.add(getResources().getString(
							R.string.hypertension_clan_mother));
				} else if (!cb_mother.isChecked()) {
					clanlist.remove(getResources().getString(
							R.string.hypertension_clan_mother));
				}
				break;
			case R.id.cb_brosis:
				if (cb_brosis.isChecked()) {
					clanlist.add(getResources().getString(
							R.string.hypertension_clan_brosis));
				} else if (!cb_brosis.isChecked()) {
					clanlist.remove(getResources().getString(
							R.string.hypertension_clan_brosis));
				}
				break;
			case R.id.cb_gl_grandfather:
				if (cb_gl_grandfather.isChecked()) {
					glycuresislist.add(getResources().getString(
							R.string.hypertension_glycuresis_grandfather));
				} else if (!cb_gl_grandfather.isChecked()) {
					glycuresislist.remove(getResources().getString(
							R.string.hypertension_glycuresis_grandfather));
				}
				break;
			case R.id.cb_gl_grandmother:
				if (cb_gl_grandmother.isChecked()) {
					glycuresislist.add(getResources().getString(
							R.string.hypertension_glycuresis_grandmother));
				} else if (!cb_gl_grandmother.isChecked()) {
					glycuresislist.remove(getResources().getString(
							R.string.hypertension_glycuresis_grandmother));
				}
				break;
			case R.id.cb_gl_father:
				if (cb_gl_father.isChecked()) {
					glycuresislist.add(getResources().getString(
							R.string.hypertension_glycuresis_father));
				} else if (!cb_gl_father.isChecked()) {
					glycuresislist.remove(getResources().getString(
							R.string.hypertension_glycuresis_father));
				}
				break;
			case R.id.cb_gl_mother:
				if (cb_gl_mother.isChecked()) {
					glycuresislist.add(getResources().getString(
							R.string.hypertension_glycuresis_mother));
				} else if (!cb_gl_mother.isChecked()) {
					glycuresislist.remove(getResources().getString(
							R.string.hypertension_glycuresis_mother));
				}
				break;
			case R.id.cb_gl_brosis:
				if (cb_gl_brosis.isChecked()) {
					glycuresislist.add(getResources().getString(
							R.string.hypertension_glycuresis_brosis));
				} else if (!cb_gl_brosis.isChecked()) {
					glycuresislist.remove(getResources().getString(
							R.string.hypertension_glycuresis_brosis));
				}
				break;

			// Diet boxes feed food_customlist. questionSubmit joins it, or sends null content when
			// it is empty.
			case R.id.cb_insipidity:
				if (cb_insipidity.isChecked()) {
					food_customlist.add(getResources().getString(
							R.string.hypertension_food_insipidity));
				} else if (!cb_insipidity.isChecked()) {
					food_customlist.remove(getResources().getString(
							R.string.hypertension_food_insipidity));
				}
				break;
			case R.id.cb_sweet:
				if (cb_sweet.isChecked()) {
					food_customlist.add(getResources().getString(
							R.string.hypertension_food_sweet));
				} else if (!cb_sweet.isChecked()) {
					food_customlist.remove(getResources().getString(
							R.string.hypertension_food_sweet));
				}
				break;
			case R.id.cb_salty:
				if (cb_salty.isChecked()) {
					food_customlist.add(getResources().getString(
							R.string.hypertension_food_salty));
				} else if (!cb_salty.isChecked()) {
					food_customlist.remove(getResources().getString(
							R.string.hypertension_food_salty));
				}
				break;
			case R.id.cb_greasy:
				if (cb_greasy.isChecked()) {
					food_customlist.add(getResources().getString(
							R.string.hypertension_food_greasy));
				} else if (!cb_greasy.isChecked()) {
					food_customlist.remove(getResources().getString(
							R.string.hypertension_food_greasy));
				}
				break;
			case R.id.cb_sauce:
				if (cb_sauce.isChecked()) {
					food_customlist.add(getResources().getString(
							R.string.hypertension_food_sauce));
				} else if (!cb_sauce.isChecked()) {
					food_customlist.remove(getResources().getString(
							R.string.hypertension_food_sauce));
				}
				break;
			default:

				break;
			}

		}
	};

	/** 单击事件. */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:

				finish();
				break;
			case R.id.btn_submit:

				if (isSubmitting) {
					isSubmitting = true;
					NormalUtil.showToast(mBaseActivity,
							getResources().getString(R.string.sumbit_repeat));
				} else {
					// questionSubmit only validates and opens the confirmation dialog. The request
					// itself starts from the dialog's positive button.
					questionSubmit();
				}
				break;
			case R.id.et_year_month:
				hideIM(v);
				// The picker always opens at cd, the creation time, not at a previously chosen
				// month.
				CustomDatePickerDialog mDialog = new CustomDatePickerDialog(
						HypertensionTemplate01Activity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear is zero-based. Values below 9 (months 1 to 9) are
								// zero-padded. For example, monthOfYear 4 gives mMonth 5 and
								// "yyyy-05", while 10 gives "yyyy-11", matching relativelyData's
								// pattern.
								mYear = year;
								mMonth = monthOfYear;
								mDay = dayOfMonth;
								String mm;
								// 设置显示时间
								if (monthOfYear < 9) {// 月份是从0月开始的
									mMonth = monthOfYear + 1;
									mm = "0" + mMonth;
								} else {
									mMonth = monthOfYear + 1;
									mm = String.valueOf(mMonth);
								}
								mDay = dayOfMonth;
								et_year_month.setText(String.valueOf(mYear)
										+ "-" + mm);
							}
						}, cd.get(Calendar.YEAR), // 传入年份
						cd.get(Calendar.MONTH), // 传入月份
						cd.get(Calendar.DAY_OF_MONTH), // 传入天数
						"请选择日期");
				// Shown first so the dialog's view tree exists before findDatePicker walks it.
				mDialog.show();

				// 隐藏日期选择器中的“日”
				DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
						.getDecorView());
				// Hides the third child of the picker's first nested container so only year and
				// month are chosen. Each level is type- and null-checked, so a differently built
				// picker is left unchanged instead of throwing.
				if (dp != null
						&& dp.getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
								.getChildAt(2) != null) {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
							.getChildAt(2).setVisibility(View.GONE);
				}
				break;
			/** 添加图片. */
			case R.id.image1:
				// SelectPicActivity is expected to return the bitmap under "extra_photo_path",
				// which onActivityResult reads.
				Intent intent1 = new Intent(mBaseActivity,
						SelectPicActivity.class);
				startActivityForResult(intent1, REQUEST_SELECT_PHOTO1);
				break;
			case R.id.image2:
				Intent intent2 = new Intent(mBaseActivity,
						SelectPicActivity.class);
				startActivityForResult(intent2, REQUEST_SELECT_PHOTO2);
				break;
			case R.id.image3:
				Intent intent3 = new Intent(mBaseActivity,
						SelectPicActivity.class);
				startActivityForResult(intent3, REQUEST_SELECT_PHOTO3);
				break;
			case R.id.image4:
				Intent intent4 = new Intent(mBaseActivity,
						SelectPicActivity.class);
				startActivityForResult(intent4, REQUEST_SELECT_PHOTO4);
				break;
			case R.id.tv_lifeway_custom:

				// Toggles the lifeway section, always collapses the disease section so only one is
				// open, and scrolls down so the opened part is in view.
				hypertension_lifeway_custom
						.setVisibility((hypertension_lifeway_custom
								.getVisibility() != View.GONE) ? View.GONE
								: View.VISIBLE);
				li_disease.setVisibility(View.GONE);
				Scrollbottom();
				break;

			case R.id.tv_disease:

				// Toggles the disease section and collapses the lifeway section. No scroll happens
				// on this path.
				li_disease.setVisibility((li_disease.getVisibility() != View.GONE) ? View.GONE
						: View.VISIBLE);
				hypertension_lifeway_custom.setVisibility(View.GONE);
				break;

			default:

				break;
			}
		}
	};

	/** RadioGroup事件. */
	private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Switches on the checked button id across all groups. An id of -1 from a cleared
			// group falls into default.
			switch (checkedId) {
			case R.id.rb_male:

				// Choosing male hides all three menses-related sections, including the
				// highest-pressure row. Their map entries stay until questionSubmit removes them
				// when it sees both sections hidden.
				map.put("sex", new ConsultDoctorEntity("性别", "男"));

				llayout_menses_condition.setVisibility(View.GONE);
				llayout_menses_encyesis.setVisibility(View.GONE);
				llayout_menses_highest.setVisibility(View.GONE);

				break;
			// Choosing female reveals condition and pregnancy. The highest-pressure row appears
			// only once the pregnancy "possess" button is chosen.
			case R.id.rb_female:
				map.put("sex", new ConsultDoctorEntity("性别", "女"));
				llayout_menses_condition.setVisibility(View.VISIBLE);
				llayout_menses_encyesis.setVisibility(View.VISIBLE);

				break;
			case R.id.rb_condition_normal:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_menses_condition),
						getResources().getString(R.string.condition_normal)));

				break;
			case R.id.rb_condition_climacterium:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_menses_condition),
						getResources().getString(R.string.condition_climacterium)));
				break;
			case R.id.rb_condition_pausimenia:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_menses_condition),
						getResources().getString(R.string.condition_pausimenia)));

				break;
			case R.id.rb_encyesis_possess:
				map.put("hypertension_encyesis", new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_encyesis),
						getResources().getString(R.string.hypertension_possess)));
				llayout_menses_highest.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_encyesis_nothing:
				map.put("hypertension_encyesis", new ConsultDoctorEntity(
						getResources().getString(
								R.string.hypertension_encyesis),
						getResources().getString(R.string.hypertension_nothing)));
				llayout_menses_highest.setVisibility(View.GONE);
				break;
			// Only reveals the relatives checkboxes. The map entry is rebuilt from clanlist at
			// submission, and checkEmpty requires at least one relative while this section is
			// shown.
			case R.id.rb_clan_possess:
				llayout_menses_relative.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_clan_nothing:
				map.put("hypertension_clan", new ConsultDoctorEntity(
						getResources().getString(R.string.hypertension_clan),
						getResources().getString(R.string.hypertension_nothing)));
				llayout_menses_relative.setVisibility(View.GONE);
				break;
			case R.id.rb_glycuresis_possess:

				llayout_menses_glycuresis.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_glycuresis_nothing:

				map.put(
						"hypertension_glycuresis",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_glycuresis),
								getResources().getString(
										R.string.hypertension_nothing)));
				llayout_menses_glycuresis.setVisibility(View.GONE);
				break;
			// Only reveals the smoking fields. The map entry is filled at submission from their
			// text.
			case R.id.rb_yessmoke:

				llayout_smoke_custom.setVisibility(View.VISIBLE);
				llayout_smoke_several.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_nosmoke:

				map.put(
						"hypertension_smoke_custom",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_smoke_custom),
								getResources().getString(
										R.string.hypertension_nosmoke)));
				llayout_smoke_custom.setVisibility(View.GONE);
				llayout_smoke_several.setVisibility(View.GONE);
				break;
			// Yes and few both record their answer and reveal the three drinking fields. No
			// records the answer and hides them.
			case R.id.rb_yesdrink:

				map.put(
						"hypertension_drink_custom",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_drink_custom),
								getResources().getString(
										R.string.hypertension_yesdrink)));
				llayout_drink_description.setVisibility(View.VISIBLE);
				llayout_drink_frequency.setVisibility(View.VISIBLE);
				llayout_drink_quantity.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_fewdrink:

				map.put(
						"hypertension_drink_custom",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_drink_custom),
								getResources().getString(
										R.string.hypertension_fewdrink)));
				llayout_drink_description.setVisibility(View.VISIBLE);
				llayout_drink_frequency.setVisibility(View.VISIBLE);
				llayout_drink_quantity.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_nodrink:

				map.put(
						"hypertension_drink_custom",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_drink_custom),
								getResources().getString(
										R.string.hypertension_nodrink)));
				llayout_drink_description.setVisibility(View.GONE);
				llayout_drink_frequency.setVisibility(View.GONE);
				llayout_drink_quantity.setVisibility(View.GONE);

				break;

			case R.id.rb_brains:

				map.put(
						"hypertension_work",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_work),
								getResources().getString(
										R.string.hypertension_work_brains)));
				break;
			case R.id.rb_relaxed_strength:

				map.put(
						"hypertension_work",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_work),
								getResources().getString(
										R.string.hypertension_work_relaxed_strength)));
				break;
			case R.id.rb_weight_strength:

				map.put(
						"hypertension_work",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_work),
								getResources().getString(
										R.string.hypertension_work_weight_strength)));

				break;
			// Work and lifeway choices only replace their map entry and change no visibility.
			case R.id.rb_lp:
				map.put(
						"hypertension_lifeway",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_lifeway),
								getResources().getString(
										R.string.hypertension_possess)));

				break;
			case R.id.rb_ln:

				map.put(
						"hypertension_lifeway",
						new ConsultDoctorEntity(
								getResources().getString(
										R.string.hypertension_lifeway),
								getResources().getString(
										R.string.hypertension_nothing)));
				break;
			default:

				break;
			}
		}

	};

	/**
	 * 生成问题
	 */
	private void questionSubmit() {
		// checkEmpty returns true when a check fails, after showing a toast, so nothing is
		// submitted in that case.
		if ((checkEmpty())) {
		} else {

			// 判断有无月经 有则提交
			if (llayout_menses_highest.getVisibility() == View.GONE
					&& llayout_menses_encyesis.getVisibility() == View.GONE) {
				// With both sections hidden (male chosen), earlier female answers are dropped. If
				// female is chosen again, these keys are re-added at the end of the map, which
				// shifts their question numbers.
				map.remove("hypertension_menses_condition");
				map.remove("hypertension_encyesis");
			}

			// 常用必填项
			map.put(
					"birth_year_month",
					new ConsultDoctorEntity("出生年月", et_year_month.getText()
							.toString()));

			// 选填

			if (llayout_menses_highest.getVisibility() == View.VISIBLE
					&& !et_highest.getText().toString().trim().equals("")) {
				// Stored only when the row is shown and filled, and removed when the row is
				// hidden. A removed key comes back at the end of the order.
				map.put(
						"hypertension_highest",
						new ConsultDoctorEntity("最高时血压平均值", et_highest.getText()
								.toString()));
			} else if (llayout_menses_highest.getVisibility() == View.GONE) {
				map.remove("hypertension_highest");
			}

			if ((clanlist != null || clanlist.size() > 0)
					&& llayout_menses_relative.getVisibility() == View.VISIBLE) {
				// checkEmpty guarantees clanlist is non-empty whenever this section is visible, so
				// the joined string has at least one item.
				String s = "";
				for (String item : clanlist) {
					s += item + "、";
				}
				// Drops the trailing separator. For example, [father, mother] becomes
				// "father、mother、" and then "father、mother". The stored content is the "possess"
				// string, " ; ", and this list.
				s = s.substring(0, s.length() - 1);

				map.put(
						"hypertension_clan",
						new ConsultDoctorEntity(
								"是否有高血压家族史",
								getResources().getString(
										R.string.hypertension_possess)
										+ " ; " + s));
			}

			if ((glycuresislist != null || glycuresislist.size() > 0)
					&& llayout_menses_glycuresis.getVisibility() == View.VISIBLE) {
				String s = "";
				for (String item : glycuresislist) {
					s += item + "、";
				}
				// Same join as the family history. With the section hidden, the default or the
				// "nothing" answer set by the radio stays in the map.
				s = s.substring(0, s.length() - 1);

				map.put(
						"hypertension_glycuresis",
						new ConsultDoctorEntity(
								"是否有II型糖尿病史",
								getResources().getString(
										R.string.hypertension_possess)
										+ " ; " + s));
			} else if (llayout_menses_glycuresis.getVisibility() == View.GONE) {

			}

			// Written when either shown field has text, and both values are always embedded. For
			// example, years "10" and count "20" give "…;烟龄:10年,每天20支", and an empty field leaves
			// a blank in its spot. With neither filled, the entry set by the radio choice is kept.
			if ((llayout_smoke_custom.getVisibility() == View.VISIBLE && !et_smoke_condition
					.getText().toString().trim().equals(""))
					|| ((llayout_smoke_several.getVisibility() == View.VISIBLE && !et_smoke_several
							.getText().toString().trim().equals("")))) {
				map.put(
						"hypertension_smoke_custom",
						new ConsultDoctorEntity(
								"吸烟习惯",
								getResources().getString(
										R.string.hypertension_yessmoke)
										+ ";"
										+ "烟龄:"
										+ et_smoke_several.getText().toString()
										+ "年,"
										+ "每天"
										+ et_smoke_condition.getText()
												.toString() + "支"));
			}

			// Shown and filled stores the text. When the frequency and quantity rows are both
			// hidden (no drinking), all three drink entries get null content. They are still sent,
			// because only null entities are skipped.
			if (llayout_drink_description.getVisibility() == View.VISIBLE
					&& !et_drink_description.getText().toString().trim()
							.equals("")) {
				map.put("hypertension_drink_description",
						new ConsultDoctorEntity("所饮酒的种类", et_drink_description
								.getText().toString()));
			} else if ((llayout_drink_frequency.getVisibility() == View.GONE && llayout_drink_quantity
					.getVisibility() == View.GONE)) {
				map.put("hypertension_drink_description",
						new ConsultDoctorEntity("所饮酒的种类", null));
				map.put("hypertension_drink_frequency",
						new ConsultDoctorEntity("每月饮酒的次数", null));
				map.put("hypertension_drink_quantity",
						new ConsultDoctorEntity("每次饮酒的数量", null));
			}

			if (llayout_drink_frequency.getVisibility() == View.VISIBLE
					&& !et_drink_frequency.getText().toString().trim()
							.equals("")) {
				map.put("hypertension_drink_frequency",
						new ConsultDoctorEntity("每月饮酒的次数", et_drink_frequency
								.getText().toString()));
			}

			if (llayout_drink_quantity.getVisibility() == View.VISIBLE
					&& !et_drink_quantity.getText().toString().trim()
							.equals("")) {
				map.put(
						"hypertension_drink_quantity",
						new ConsultDoctorEntity(
								"每次饮酒的数量", et_drink_quantity.getText().toString()));
			}

			// An empty list sends the title with null content. Otherwise the items are joined with
			// "、" in check order and the trailing separator is dropped.
			if (food_customlist == null || food_customlist.size() == 0) {
				map.put("hypertension_food_custom", new ConsultDoctorEntity("饮食习惯",
						null));
			} else {
				String s = "";
				for (String item : food_customlist) {
					s += item + "、";
				}
				s = s.substring(0, s.length() - 1);
				map.put("hypertension_food_custom", new ConsultDoctorEntity("饮食习惯",
						s));
			}

			// Always stored, even with empty text, overwriting any null-content placeholder
			// checkEmpty just put.
			map.put(
					"hypertension_body_anneal",
					new ConsultDoctorEntity("身体锻炼情况(每周几次，每次几分钟)",
							et_body_anneal.getText().toString()));
			map.put("hypertension_anneal_mode",
					new ConsultDoctorEntity("锻炼方式", et_anneal_mode.getText()
							.toString()));
			// Stored when either field is filled, e.g. weekly "3" gives content starting
			// "周测量数:3".
			if (!et_weekly.getText().toString().trim().equals("")
					|| !et_frequency_ension.getText().toString().trim()
							.equals("")) {
				map.put(
						"measure_frequency",
						new ConsultDoctorEntity("目前测量血压的频率",
								(et_weekly.getText().toString().trim().equals("") ? ""
										: "周测量数:" + et_weekly.getText().toString() + " ")
								+ (et_frequency_ension.getText().toString().trim().equals("") ? ""
										: "平均血压值:" + et_frequency_ension.getText().toString())));
			}

			// Always stored with the field's text. checkEmpty has already required it to be
			// non-blank.
			map.put("hypertension_quesion_important",
					new ConsultDoctorEntity("最为担心的问题", et_quesion_important
							.getText().toString()));

			// Nothing is sent until the positive button is pressed. Cancel just closes the dialog.
			final CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
					this);
			builder.setTitle("提示");
			builder.setMessage(R.string.referring_confirm);

			builder.setPositiveButton(R.string.confirm_address,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Blocks a second request while one is pending. handleMessage clears
							// the flag when any message arrives.
							if (isSubmitting) {
								dialog.dismiss();
								return;
							}
							isSubmitting = true;

							// 封装问题病例
							List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<ConsultDoctorQuestionEntity>();
							// k numbers only non-null entries, so null placeholders consume no
							// number. For example, sex is 1 and birth is 2. If the menses
							// condition is still null, the next non-null entry is 3.
							int k = 1;
							Iterator<Map.Entry<String, ConsultDoctorEntity>> it = map
									.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, ConsultDoctorEntity> temp = it
										.next();
								if (temp.getValue() != null) {
									ConsultDoctorEntity entity = temp
											.getValue();
									questionEntities
											.add(new ConsultDoctorQuestionEntity(
													entity.getContent(), k + "",
													entity.getTitle()));
									k++;
								}
							}

							// JSON转换
							JSONObject object = new JSONObject();
							// The payload carries the numbered questions, fixed source and type
							// codes, and the patient id from the stored account.
							object.put("problemlist", questionEntities);
							object.put("ConsulationSource", "2");
							object.put("Messagetype", "1");
							object.put("Patientid", GlobalManager.getAccount(
									mBaseActivity).getPatientid());
							object.put("SourceType", "8");
							// Names are joined with commas from slot 1 up to the first empty slot.
							// Slots 1 and 2 give "name1,name2". An empty slot 1 gives null
							// whatever the other slots hold.
							if (imageName1 != null) {
								if (imageName2 != null) {
									if (imageName3 != null) {
										if (imageName4 != null) {
											object.put("AllFileName",
													imageName1 + "," + imageName2
													+ "," + imageName3
													+ "," + imageName4);
										} else {
											object.put("AllFileName",
													imageName1 + "," + imageName2
													+ "," + imageName3);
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

							// This local map shadows the answers map. It only holds the two form
							// parameters: the JSON string and the session token.
							Map<String, String> map = new HashMap<String, String>();
							map.put("AddCategoryInfomation", object.toString());
							map.put("token", getCurrentPersonEntity()
									.getToken());

							// The loading view is shown before the thread starts. handleMessage
							// dismisses it and treats what == 1 as this request's response.
							shownodisLoadingView();
							new Thread(new HttpForPlatformRunnable(
									Constants.HOST_TF_SERVICE
											+ "AddNewCategoryInfomation", map,
									1, 1, true)).start();
							dialog.dismiss();

						}
					});

			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							dialog.dismiss();
						}
					});
			builder.create(0).show();

		}
	}

	/**
	 * Returns true when a check fails, after showing its toast, and false only when all pass.
	 * Checks run in order: birth month present, birth month parseable and not in the future,
	 * highest pressure when shown, relatives when either history section is shown, then the
	 * important question. Once the history checks pass, blank optional fields first get
	 * null-content placeholders. New keys such as "frequency_ension" are appended at the end and
	 * later sent as empty questions.
	 */
	private boolean checkEmpty() {
		boolean flag = true;

		if (et_year_month.getText().toString().trim().equals("")) {
			NormalUtil.showToast(mBaseActivity, "请填写出生年月");
		} else if (!relativelyData()) {
			NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");

		} else if ((llayout_menses_highest.getVisibility() == View.VISIBLE && et_highest
				.getText().toString().trim().equals(""))) {
			NormalUtil.showToast(mBaseActivity, "请填写最高时血压平均值");

		} else if (clanlist != null && clanlist.size() != 0
				|| llayout_menses_relative.getVisibility() != View.VISIBLE) {
			if (glycuresislist != null && glycuresislist.size() != 0
					|| llayout_menses_glycuresis.getVisibility() != View.VISIBLE) {
				// The else-if adds at most one smoking placeholder per call. The smoke-count one
				// wins when both fields are blank.
				if (et_smoke_condition.getText().toString().trim()
						.equals("")) {
					map.put("hypertension_smoke_condition",
							new ConsultDoctorEntity("一天吸烟多少支", null));
				} else if (et_smoke_several.getText().toString().trim()
						.equals("")) {
					map.put("hypertension_smoke_several",
							new ConsultDoctorEntity("吸烟多少年了", null));
				}
				if (et_drink_description.getText().toString().trim()
						.equals("")) {
					map.put("hypertension_drink_description",
							new ConsultDoctorEntity("饮酒的种类", null));
				}
				if (et_drink_frequency.getText().toString().trim().equals("")) {
					map.put("hypertension_drink_frequency",
							new ConsultDoctorEntity("每月饮酒的次数", null));
				}
				if (et_drink_quantity.getText().toString().trim().equals("")) {
					map.put("hypertension_drink_quantity", new ConsultDoctorEntity(
							"每次饮酒的数量和单位(瓶/两)", null));
				}
				if ((et_body_anneal.getText().toString().trim().equals(""))) {
					map.put(
							"hypertension_body_anneal",
							new ConsultDoctorEntity("身体锻炼情况(每周几次，每次几分钟)",
									null));
				}
				if (et_anneal_mode.getText().toString().trim().equals("")) {
					map.put("hypertension_anneal_mode",
							new ConsultDoctorEntity("锻炼方式", null));
				}
				// questionSubmit overwrites this placeholder with combined text when either
				// measurement field is filled.
				if (et_weekly.getText().toString().trim().equals("")) {
					map.put("measure_frequency", new ConsultDoctorEntity(
							"目前测量血压的频率 ", null));
				}
				if (et_frequency_ension.getText().toString().trim().equals("")) {
					map.put("frequency_ension",
							new ConsultDoctorEntity("平均血压值 ", null));
				}

				// The only required free-text field. Passing it is the one path that sets flag to
				// false.
				if (et_quesion_important.getText().toString().trim().equals("")) {
					NormalUtil.showToast(mBaseActivity, "请填写最为担心的问题");
				} else {
					flag = false;
				}
			} else {
				NormalUtil.showToast(mBaseActivity,
						"请填写 糖尿病史选择亲人（可多选）");
			}
		} else {
			NormalUtil.showToast(mBaseActivity,
					"请填写高血压家族史选择亲人（可多选）");
		}

		return flag;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Every message ends the loading state and clears isSubmitting, so a failed response lets
		// the user submit again.
		dismissLoadingView();
		isSubmitting = false;

		switch (msg.what) {
		case 1:
			AddBabeAskInfomationResponse(msg);
			break;

		}
	}

	/**
	 * 处理问题提交的返回结果
	 */
	private void AddBabeAskInfomationResponse(Message msg) {
		dismissLoadingView();
		// Expects the response JSON under the "result" key. Success shows a toast, returns to the
		// medicine screen with CLEAR_TOP and closes this form. Failure shows the server's "msg".
		JSONObject resultJson = JSON.parseObject(msg.getData()
				.getString("result"));
		if (resultJson.getBooleanValue("success")) {
			Toast.makeText(mBaseActivity,
					getResources().getString(R.string.question_sumbit_success_new),
					Toast.LENGTH_LONG).show();

			Intent intent = new Intent(mBaseActivity, HypertensionMedicineActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each slot reads the bitmap, saves it as a quality-100 JPEG under the app path with a
		// timestamp name, starts the upload, shows it and reveals the next slot. Results other
		// than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PHOTO1) {
				Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
						+ "/ydyl/pub/images/camera/"
						+ System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);

				// msLength is the character count of the path string, not the file size. A
				// 60-character path gives "60".
				int i = fileName.length();
				String msLength = Integer.toString(i);
				// The upload name is a fresh timestamp plus "1", read separately from the file
				// name's timestamp, so the two can differ.
				imageName1 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(
						BaseEntity.class, mBaseActivity, fileName, msLength,
						imageName1);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image1.setImageBitmap(bm);
				if (bm != null) {
					image2.setVisibility(View.VISIBLE);
				}
			}

			if (requestCode == REQUEST_SELECT_PHOTO2) {
				Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
						+ "/ydyl/pub/images/camera/"
						+ System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);

				imageName2 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(
						BaseEntity.class, mBaseActivity, fileName, msLength,
						imageName2);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image2.setImageBitmap(bm);
				if (bm != null) {
					image3.setVisibility(View.VISIBLE);
				}
			}

			if (requestCode == REQUEST_SELECT_PHOTO3) {
				Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
						+ "/ydyl/pub/images/camera/"
						+ System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);

				imageName3 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(
						BaseEntity.class, mBaseActivity, fileName, msLength,
						imageName3);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image3.setImageBitmap(bm);
				if (bm != null) {
					image4.setVisibility(View.VISIBLE);
				}
			}

			if (requestCode == REQUEST_SELECT_PHOTO4) {
				Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
						+ "/ydyl/pub/images/camera/"
						+ System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);

				int i = fileName.length();
				String msLength = Integer.toString(i);

				imageName4 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(
						BaseEntity.class, mBaseActivity, fileName, msLength,
						imageName4);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				// The last slot has no further slot to reveal.
				image4.setImageBitmap(bm);
			}
		}
	}

	/**
	 * 滚动到底部
	 */
	private void Scrollbottom() {
		// Scrolls twice: once via mScrollToBottom posted to mHandler, and once with fullScroll
		// posted to the scroll view so it runs after the view's pending layout.
		mHandler.post(mScrollToBottom);
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private Runnable mScrollToBottom = new Runnable() {
		public void run() {
			// Offset is content height minus viewport height. For example, 2400 minus 1600 scrolls
			// to 800. Zero or less means the content fits, so nothing moves. The measured height
			// may still predate the toggled section's layout.
			int off = llyt_scrollView.getMeasuredHeight()
					- mScrollView.getHeight();
			if (off > 0) {
				mScrollView.scrollTo(0, off);
			}
		}
	};

}
