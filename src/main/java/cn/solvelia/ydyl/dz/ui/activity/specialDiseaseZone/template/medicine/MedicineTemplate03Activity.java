/*
 * Collects a consultation form (sex, birth year and month, past and current illness, job category,
 * diet, a fixed list of ten symptoms, the main complaint and up to four photos) and posts it as
 * one JSON request. Widget listeners keep live state in dietary_habit_list, symptoms_list, map and
 * the imageName fields. questionSubmit checks the fields in a fixed order, copies each answer into
 * map and, once the user confirms, numbers the map entries into a problem list and starts a
 * background HTTP thread. Photos come back through onActivityResult, are saved and uploaded at
 * once, and are later referenced by name. handleMessage ends the submission, and
 * AddHairdressingResponse either returns to TraditionalMedicineActivity or shows the server's
 * message.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TraditionalMedicineActivity;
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

/**
 * 
 * @ClassName: MedicineTemplate03Activity
 * @Description: 中医模板03
 * 
 */
public class MedicineTemplate03Activity extends BaseActivity {
	/** 选择相册**/
	public static final int REQUEST_SELECT_PHOTO1 = 1;
	/**
	 * Request codes for SelectPicActivity. onActivityResult matches each code to the image view
	 * and imageName field with the same number.
	 */
	public static final int REQUEST_SELECT_PHOTO2 = 2;
	public static final int REQUEST_SELECT_PHOTO3 = 3;
	public static final int REQUEST_SELECT_PHOTO4 = 4;
	/**
	 * Diet checkboxes. Each one adds its string-resource label to dietary_habit_list when checked
	 * and removes it when cleared.
	 */
	private CheckBox cb_sweet;
	private CheckBox cb_diazonium;
	private CheckBox cb_rich;
	private CheckBox cb_smoke;
	private CheckBox cb_drink;
	private CheckBox cb_bland;
	/**
	 * Symptom checkboxes. cb_symptomsN writes symptoms_list[N-1], and its label is ids[N-1].
	 */
	private CheckBox cb_symptoms1;
	private CheckBox cb_symptoms2;
	private CheckBox cb_symptoms3;
	private CheckBox cb_symptoms4;
	private CheckBox cb_symptoms5;
	private CheckBox cb_symptoms6;
	private CheckBox cb_symptoms7;
	private CheckBox cb_symptoms8;
	private CheckBox cb_symptoms9;
	private CheckBox cb_symptoms10;
	/**
	 * These text fields are read only in questionSubmit, when the form is submitted.
	 */
	private EditText et_disease_maladjustment,et_disease_past_information,et_disease_now_information;
	private RadioGroup rg_sex,rg_job_category;
	/**
	 * The last picked year and 1-based month from the date dialog. The submitted value is the text
	 * of et_year_month, not these fields.
	 */
	private int mYear;
	private int mMonth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_template03);
		// initWidget runs before initData. This order works because the listeners write map only
		// after user input, which arrives after onCreate returns.
		initWidget();
		initData();
	}
	
	/**
	 * 初始化数据
	 * 
	 * @method initData
	 * @return void
	 */
	private void initData() {
		// Insertion order here fixes the question numbers sent on submit. A LinkedHashMap keeps a
		// key's first position when its value is replaced later. So sex is 1, birth_year_month 2,
		// diseases_history 3, job_category 4, dietary_habit 5, symptoms 6 and
		// disease_maladjustment 7.
		map.put("sex", new ConsultDoctorEntity("性别", "男"));//用户默认值是男
		// Null placeholders reserve positions in the map. questionSubmit fills each of them before
		// the confirm dialog can appear, so the submit loop never reads a null entry.
		map.put("birth_year_month", null);
		map.put("diseases_history", null);
		// Default job category, replaced by the radio listener when the user picks another option.
		map.put("job_category", new ConsultDoctorEntity(getResources().getString(R.string.disease_job_category),getResources().getString(R.string.job_brainwork)));
		map.put("dietary_habit", null);
		// Default symptoms answer. questionSubmit overwrites it on every path that reaches the
		// confirm dialog, because the flow stops earlier when no symptom is checked.
		map.put("symptoms", new ConsultDoctorEntity("有无下列症状","无"));
		map.put("disease_maladjustment", null);
	}
	
	private String text1 = "点击上传图片";
	private TextView tv_prompt,et_year_month;
	private ImageView image1,image2,image3,image4;// 拿照片常用
	/**
	 * 与界面相关的一些属性和操作，主要是一些view的初始化
	 * 
	 * @method initWidget
	 * @return void
	 */
	private void initWidget() {
		// cd holds the current time and gives the date dialog its starting year, month and day.
		Date date = new Date();
		final Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(mOnClickListener);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_prompt.setText(text1);
		// 选择照片
		image1 = (ImageView) findViewById(R.id.image1);
		image1.setOnClickListener(mOnClickListener);
		image2 = (ImageView) findViewById(R.id.image2);
		image2.setOnClickListener(mOnClickListener);
		image3 = (ImageView) findViewById(R.id.image3);
		image3.setOnClickListener(mOnClickListener);
		image4 = (ImageView) findViewById(R.id.image4);
		image4.setOnClickListener(mOnClickListener);
		// 设置时间
		et_year_month = (TextView) findViewById(R.id.et_year_month);
		et_year_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before the picker opens, so the dialog is not covered by it.
				hideIM(v);
				CustomDatePickerDialog mDialog = new CustomDatePickerDialog(MedicineTemplate03Activity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear is 0-based. Both branches add 1, and only the first
								// pads with a zero: 2 gives "03" and 10 gives "11". The result is
								// text in the yyyy-MM form that relativelyData parses.
								mYear = year;
								String mm = null;
								mMonth = monthOfYear;
								if (monthOfYear < 9) {
									mMonth = monthOfYear + 1;
									mm = "0" + mMonth;
								} else {
									mMonth = monthOfYear + 1;
									mm = String.valueOf(mMonth);
								}
								et_year_month.setText(new StringBuilder()
										.append(String.valueOf(mYear)).append("-").append(mm));
							}
				}, cd.get(Calendar.YEAR),cd.get(Calendar.MONTH), 
				cd.get(Calendar.DATE), "请选择日期");
				// show() must run first, so the dialog's window and view tree exist for
				// findDatePicker to search.
				mDialog.show();
				DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
				// Walks to the third child of the picker's inner row and hides it, so only year
				// and month can be picked. Each instanceof and null check turns this into a no-op
				// when the picker's views are nested differently.
				if (dp != null && dp.getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2) != null){
					// 隐藏日的选择
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
				}
			}
		});
		// Focusing the year-month field also hides the keyboard and calls showDialog with id 0.
		et_year_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					hideIM(v);
					showDialog(0);
				}
			}
		});
		
		et_disease_maladjustment = (EditText) findViewById(R.id.et_disease_maladjustment);
		et_disease_past_information = (EditText) findViewById(R.id.et_disease_past_information);
		et_disease_now_information = (EditText) findViewById(R.id.et_disease_now_information);
		//初始化rg_sex和rg_job_category
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		// One listener serves both radio groups and tells them apart by the checked id.
		rg_sex.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_job_category = (RadioGroup) findViewById(R.id.rg_job_category);
		rg_job_category.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		//初始化cb_sweet
		cb_sweet = (CheckBox) findViewById(R.id.cb_sweet);
		cb_sweet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Labels are appended in the order they are checked, and that order becomes
					// the order of the submitted habit text.
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_sweet));
				}else {
					// remove(Object) drops only the first matching string. Check and uncheck
					// events alternate, so each label is present at most once.
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_sweet));
				}
			}
		});
		//cb_diazonium
		cb_diazonium = (CheckBox) findViewById(R.id.cb_diazonium);
		cb_diazonium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_diazonium));
				}else {
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_diazonium));
				}
			}
		});
		//cb_rich
		cb_rich = (CheckBox) findViewById(R.id.cb_rich);
		cb_rich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_rich));
				}else {
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_rich));
				}
			}
		});
		//cb_smoke
		cb_smoke = (CheckBox) findViewById(R.id.cb_smoke);
		cb_smoke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_smoke));
				}else {
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_smoke));
				}
			}
		});
		//cb_drink
		cb_drink = (CheckBox) findViewById(R.id.cb_drink);
		cb_drink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_drink));
				}else {
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_drink));
				}
			}
		});
		//cb_bland
		cb_bland = (CheckBox) findViewById(R.id.cb_bland);
		cb_bland.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dietary_habit_list.add(getResources().getString(R.string.disease_dietary_habit_bland));
				}else {
					dietary_habit_list.remove(getResources().getString(R.string.disease_dietary_habit_bland));
				}
			}
		});
		//cb_symptoms1
		cb_symptoms1 = (CheckBox) findViewById(R.id.cb_symptoms1);
		cb_symptoms1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The array index is the checkbox number minus one. The same index selects the
					// label in ids at submit time.
					symptoms_list[0] = true;
				}else {
					symptoms_list[0] = false;
				}
			}
		});
		//cb_symptoms2
		cb_symptoms2 = (CheckBox) findViewById(R.id.cb_symptoms2);
		cb_symptoms2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[1] = true;
				}else {
					symptoms_list[1] = false;
				}
			}
		});
		//cb_symptoms3
		cb_symptoms3 = (CheckBox) findViewById(R.id.cb_symptoms3);
		cb_symptoms3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[2] = true;
				}else {
					symptoms_list[2] = false;
				}
			}
		});
		//cb_symptoms4
		cb_symptoms4 = (CheckBox) findViewById(R.id.cb_symptoms4);
		cb_symptoms4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[3] = true;
				}else {
					symptoms_list[3] = false;
				}
			}
		});
		//cb_symptoms5
		cb_symptoms5 = (CheckBox) findViewById(R.id.cb_symptoms5);
		cb_symptoms5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[4] = true;
				}else {
					symptoms_list[4] = false;
				}
			}
		});
		//cb_symptoms6
		cb_symptoms6 = (CheckBox) findViewById(R.id.cb_symptoms6);
		cb_symptoms6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[5] = true;
				}else {
					symptoms_list[5] = false;
				}
			}
		});
		//cb_symptoms7
		cb_symptoms7 = (CheckBox) findViewById(R.id.cb_symptoms7);
		cb_symptoms7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[6] = true;
				}else {
					symptoms_list[6] = false;
				}
			}
		});
		//cb_symptoms8
		cb_symptoms8 = (CheckBox) findViewById(R.id.cb_symptoms8);
		cb_symptoms8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[7] = true;
				}else {
					symptoms_list[7] = false;
				}
			}
		});
		//cb_symptoms9
		cb_symptoms9 = (CheckBox) findViewById(R.id.cb_symptoms9);
		cb_symptoms9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[8] = true;
				}else {
					symptoms_list[8] = false;
				}
			}
		});
		//cb_symptoms10
		cb_symptoms10 = (CheckBox) findViewById(R.id.cb_symptoms10);
		cb_symptoms10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					symptoms_list[9] = true;
				}else {
					symptoms_list[9] = false;
				}
			}
		});
	}
	/**
	 * 找到DatePicker
	 * @param group
	 * @return
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search that returns the first DatePicker under group, descending into nested
		// ViewGroups. It returns null when group is null or no picker is found.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					// A null result from one branch lets the loop go on to the remaining siblings.
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	/**
	 * 隐藏软键盘
	 * @param edt
	 */
	private void hideIM(View edt) {
		// Hides the soft keyboard for the view's window. A view that is not attached has a null
		// token and is skipped. Any exception is swallowed, so the caller still opens its dialog.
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
	 * 
	 * @return 判断日期和当前日期的大小
	 */
	private boolean relativelyData() {  
		// Parses the field as yyyy-MM, which is the first day of that month in local time.
		String et_time = et_year_month.getText().toString();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");  
		Date time;
		try {
			time = sDateFormat.parse(et_time);
			long date = new Date().getTime();
			// True when that instant is not after now, so the current month passes and next month
			// fails. Text that fails to parse falls through to false, and questionSubmit then
			// shows the wrong-date toast.
			if(date - time.getTime() >= 0){
				return true;
			}else{
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;  
	}
	
	/*单选框监听事件*/
	private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Male and female write sex. The three job options write job_category with its
			// resource label. Any other id leaves map unchanged.
			switch (checkedId) {
			case R.id.rb_male:
				map.put("sex", new ConsultDoctorEntity("性别", "男"));
				break;
			case R.id.rb_female:
				map.put("sex", new ConsultDoctorEntity("性别", "女"));
				break;
			case R.id.rb_brainwork:
				map.put("job_category", new ConsultDoctorEntity(getResources().getString(R.string.disease_job_category), getResources().getString(R.string.job_brainwork)));
				break;
			case R.id.rb_molderate:
				map.put("job_category", new ConsultDoctorEntity(getResources().getString(R.string.disease_job_category),getResources().getString(R.string.job_molderate_physical_labor)));
				break;
			case R.id.rb_heavy:
				map.put("job_category", new ConsultDoctorEntity(getResources().getString(R.string.disease_job_category),getResources().getString(R.string.job_heavy_physical_labor)));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Checked diet labels in the order they were checked. It must be non-empty for submission to
	 * go on.
	 */
	private List<String> dietary_habit_list = new ArrayList<String>();
	/**
	 * Ten flags, one per ids entry. Their length drives both symptom loops in questionSubmit.
	 */
	private boolean[] symptoms_list = new boolean[10];
	private Integer[] ids = {R.string.disease_symptoms1,R.string.disease_symptoms2,R.string.disease_symptoms3,R.string.disease_symptoms4,R.string.disease_symptoms5,R.string.disease_symptoms6,R.string.disease_symptoms7,R.string.disease_symptoms8,R.string.disease_symptoms9,R.string.disease_symptoms10};
	/**
	 * Question key to title and answer. The order is set in initData and read in order when the
	 * request is built.
	 */
	LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<String, ConsultDoctorEntity>();
	/** 按钮点击事件监听 **/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				// isSubmitting is set in the confirm dialog and cleared in handleMessage. While it
				// is set, another submit press only shows the repeat toast.
				if (isSubmitting) {
					isSubmitting = true;
					NormalUtil.showToast(mBaseActivity, getResources().getString(R.string.sumbit_repeat));
				} else {
					questionSubmit();// 表单提交
				}
				break;
			case R.id.image1:
				// Each image view starts SelectPicActivity with its own request code, so the
				// result reaches the matching slot.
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
			default:
				break;
			}
		}
	};
	/**
	 * True from confirmation until handleMessage receives any message.
	 */
	private boolean isSubmitting = false;
	
	/**
	 * 中医模板03提交数据
	 */
	private void questionSubmit() {
		//出生年月
		if(et_year_month.getText().toString().trim().equals("")){
			NormalUtil.showToast(mBaseActivity, "请填写出生年月");
		}else{
			// Each check stops at its first failure with a toast. Answers are written into map as
			// they pass, so a later failure leaves the earlier entries updated but sends nothing.
			if(!relativelyData()){
				NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");
			}else{
				map.put("birth_year_month", new ConsultDoctorEntity("出生年月", et_year_month.getText().toString()));
				//疾病史
				if(et_disease_past_information.getText().toString().trim().equals("")){
					NormalUtil.showToast(mBaseActivity, "请填写疾病既往史");
				}else if(et_disease_now_information.getText().toString().trim().equals("")){
					NormalUtil.showToast(mBaseActivity, "请填写现病史");
				}else{
					// Both history fields are combined into one answer under a single title.
					map.put("diseases_history", new ConsultDoctorEntity("疾病史","既往史："+ et_disease_past_information.getText().toString() +
					",现病史："+et_disease_now_information.getText().toString()));
					//饮食习惯
					if(dietary_habit_list == null || dietary_habit_list.size() == 0){
						NormalUtil.showToast(mBaseActivity, "请填写饮食习惯");
					}else{
						// Joins the labels with "、" and cuts the trailing separator: [a, b] gives
						// "a、b、" and then "a、b". The list is not empty here, so there is always
						// one character to cut.
						String habit = "";
						for (String str : dietary_habit_list) {
							habit += str + "、";
						}
						habit = habit.substring(0, habit.length() - 1); 
						map.put("dietary_habit", new ConsultDoctorEntity("饮食习惯", habit));
						//症状
						String symptomses = "";
						String symptomsname = "";
						// symptomsname lists all ten labels joined by "、", with no trailing
						// separator after the last one. It goes into the question title, so the
						// reader sees the full list of choices.
						for (int i = 0; i < symptoms_list.length; i++) {
							symptomsname += getResources().getString(ids[i]);
							if(i == symptoms_list.length - 1){
								symptomsname += "";
							}else{
								symptomsname += "、";
							}
						}
						// symptomses collects only the checked labels, each followed by "、".
						for (int i = 0; i < symptoms_list.length; i++) {
							if(symptoms_list[i]){
								symptomses += getResources().getString(ids[i]) + "、";
							}
						}
						// An empty string means no box is checked. The flow stops with a prompt,
						// and map keeps its default answer.
						if(symptomses == null || symptomses.trim().length() == 0){
							NormalUtil.showToast(mBaseActivity,"有无下列症状");
						}else{
							// Swaps the trailing "、" for "。". Checked labels X and Y give "X、Y。".
							symptomses = symptomses.substring(0,symptomses.length() - 1) + "。";
							map.put("symptoms", new ConsultDoctorEntity("有无下列症状("+ symptomsname + ")", symptomses));
							//目前感觉最不适的症状或最担心的问题 
							if(et_disease_maladjustment.getText().toString().trim().equals("")){
								NormalUtil.showToast(mBaseActivity,"请填写目前感觉最不适的症状或最担心的问题");
							}else{
								map.put("disease_maladjustment", new ConsultDoctorEntity("目前感觉最不适的症状或最担心的问题", et_disease_maladjustment.getText().toString()));
								// Nothing is sent until the user confirms in this dialog.
								CustomNewDialog.Builder builder = new CustomNewDialog.Builder(MedicineTemplate03Activity.this);
								builder.setTitle("提示");
								builder.setMessage(R.string.referring_confirm);
								builder.setPositiveButton(R.string.confirm_address, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// Stops a second confirmation while a request is still
										// pending.
										if (isSubmitting) {
											dialog.dismiss();
											return;
										}
										isSubmitting = true;
										// 创建集合
										List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<ConsultDoctorQuestionEntity>();
										// Entries are numbered from 1 in the map's insertion
										// order. Each entry becomes a question entity built from
										// its answer, its number as a string and its title.
										Iterator<Map.Entry<String, ConsultDoctorEntity>> i = map.entrySet().iterator();
										int k = 1;
										while (i.hasNext()) {
											Map.Entry<String, ConsultDoctorEntity> entry = i.next();
											ConsultDoctorEntity doctorEntity = entry.getValue();
											ConsultDoctorQuestionEntity questionEntity = new ConsultDoctorQuestionEntity(doctorEntity.getContent(), k + "",doctorEntity.getTitle());
											questionEntities.add(questionEntity);
											k++;
										}
										// The problem list is sent together with fixed source and
										// type codes and the patient id from the stored account.
										JSONObject object = new JSONObject();
										object.put("problemlist", questionEntities);
										object.put("ConsulationSource", "3");// 来源代码
										object.put("Messagetype", "1");// 消息类型
										object.put("Patientid", GlobalManager.getAccount(mBaseActivity).getPatientid());// 患者ID
										object.put("SourceType", "6");// 问诊来源
										// 如果上传了图片
										if (imageName1 != null) {
											if (imageName2 != null) {
												if (imageName3 != null) {
													if (imageName4 != null) {
														object.put("AllFileName",imageName1 + "," + imageName2 + "," + imageName3 + ","
																+ imageName4);
													} else {
														object.put("AllFileName",imageName1 + "," + imageName2 + "," + imageName3);
													}
												} else {
													object.put("AllFileName",imageName1 + "," + imageName2);
												}
											} else {
												object.put("AllFileName", imageName1);
											}
										} else {
											object.put("AllFileName", null);
										}
										// This local map hides the form's map field and holds the
										// form parameters for the request: the JSON text and the
										// session token.
										Map<String, String> map = new HashMap<String, String>();
										map.put("AddCategoryInfomation", object.toString());
										map.put("token", getCurrentPersonEntity().getToken());
										// The loading view is shown before the worker thread
										// starts, and handleMessage dismisses it.
										shownodisLoadingView();
										new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+ "AddNewCategoryInfomation", map, 1, 1,true)).start();
										dialog.dismiss();
									}
								});
								// Cancelling leaves isSubmitting unset and map filled, so the user
								// can edit and submit again.
								builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.cancel();
										dialog.dismiss();
									}
								});
								builder.create(0).show();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 为命名照片所用的值
	 */
	private String imageName1;
	private String imageName2;
	private String imageName3;
	private String imageName4;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results and unknown request codes are ignored. Each RESULT_OK branch reads the
		// returned bitmap from the extra_photo_path extra.
		super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK){
				//拍照问题
				if (requestCode == REQUEST_SELECT_PHOTO1) {
					Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
					// The saved file is named by the current time in milliseconds, inside the
					// app's camera images folder.
					String fileName = new StringBuilder().append(AppInfoUtil.getAppFilePath(mBaseActivity)).append("/ydyl/pub/images/camera/").append(System.currentTimeMillis()).append(".jpg").toString();
					BitmapUtil.saveBitmapToFile(bm, fileName, 100);
					// msLength is the character count of the path string, and it is passed to the
					// upload request.
					int i = fileName.length();
					String msLength = Integer.toString(i);
					// The upload name is the current millisecond time with "1" appended. It is
					// kept so questionSubmit can list it in AllFileName, and picking again for
					// this slot replaces it.
					imageName1 = System.currentTimeMillis()+"1";
					UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName1);
					UpdateUserLogoResponse response = new UpdateUserLogoResponse();
					// The upload starts as soon as the photo returns, apart from the form
					// submission.
					HttpManager.startRequest(mBaseActivity, request, response);
					// 将照片添加到相应的图层
					image1.setImageBitmap(bm);
					// The next slot becomes visible only after this one shows a bitmap, which is
					// how the slots fill in order.
					if (bm != null) {
						image2.setVisibility(View.VISIBLE);
					}
				}
				if (requestCode == REQUEST_SELECT_PHOTO2) {
					Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
					String fileName = new StringBuilder().append(AppInfoUtil.getAppFilePath(mBaseActivity)).append("/ydyl/pub/images/camera/").append(System.currentTimeMillis()).append(".jpg").toString();
					BitmapUtil.saveBitmapToFile(bm, fileName, 100);
					int i = fileName.length();
					String msLength = Integer.toString(i);
					imageName2 = System.currentTimeMillis()+"1";
					UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName2);
					UpdateUserLogoResponse response = new UpdateUserLogoResponse();
					HttpManager.startRequest(mBaseActivity, request, response);
					image2.setImageBitmap(bm);
					if (bm != null) {
						image3.setVisibility(View.VISIBLE);
					}
				}
				if (requestCode == REQUEST_SELECT_PHOTO3) {
					Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
					String fileName = new StringBuilder().append(AppInfoUtil.getAppFilePath(mBaseActivity)).append("/ydyl/pub/images/camera/").append(System.currentTimeMillis()).append(".jpg").toString();
					BitmapUtil.saveBitmapToFile(bm, fileName, 100);
					int i = fileName.length();
					String msLength = Integer.toString(i);
					imageName3 = System.currentTimeMillis()+"1";
					UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName3);
					UpdateUserLogoResponse response = new UpdateUserLogoResponse();
					HttpManager.startRequest(mBaseActivity, request, response);
					// 将照片添加到相应的图层
					image3.setImageBitmap(bm);
					if (bm != null) {
						image4.setVisibility(View.VISIBLE);
					}
				}
				// The fourth slot is the last one, so no further view is revealed.
				if (requestCode == REQUEST_SELECT_PHOTO4) {
					Bitmap bm = data.getExtras().getParcelable("extra_photo_path");
					String fileName = new StringBuilder().append(AppInfoUtil.getAppFilePath(mBaseActivity)).append("/ydyl/pub/images/camera/").append(System.currentTimeMillis()).append(".jpg").toString();
					BitmapUtil.saveBitmapToFile(bm, fileName, 100);
					int i = fileName.length();
					String msLength = Integer.toString(i);
					imageName4 = System.currentTimeMillis()+"1";
					UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName4);
					UpdateUserLogoResponse response = new UpdateUserLogoResponse();
					HttpManager.startRequest(mBaseActivity, request, response);
					// 将照片添加到相应的图层
					image4.setImageBitmap(bm);
				}
			}
	}
	@Override
	public void handleMessage(Message msg) {
		// Any message ends the submission: the loading view is dismissed and isSubmitting is
		// cleared whatever the outcome. Only what 1 is parsed.
		super.handleMessage(msg);
		dismissLoadingView();
		isSubmitting = false;
		switch (msg.what) {
		case 1:
			AddHairdressingResponse(msg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parses the JSON string stored under "result" in the message data. On success it shows a
	 * toast, brings back TraditionalMedicineActivity with CLEAR_TOP so the activities above it
	 * close, and finishes this one. Otherwise it shows the server's msg and leaves the form open
	 * for another try.
	 */
	private void AddHairdressingResponse(Message msg) {
		dismissLoadingView();
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		boolean success = resultJson.getBooleanValue("success");
		if (success) {
			Toast.makeText(mBaseActivity, getResources().getString(R.string.question_sumbit_success_new), Toast.LENGTH_LONG).show();
			Intent intent = new Intent(mBaseActivity,TraditionalMedicineActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			String msg1 = resultJson.getString("msg");
			NormalUtil.showToast(mBaseActivity, msg1);
		}
	}
	
	/**
	 * Date dialog that keeps a fixed title text instead of showing the picked date.
	 */
	public class CustomDatePickerDialog extends DatePickerDialog {
		private String titleContent;
		public CustomDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, String title) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			titleContent = title;
			setTitle(titleContent);
		}
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// Restores the title after each change, so the prompt stays in place of any title the
			// base class sets for the new date.
			setTitle(titleContent);
		}
	}
}
