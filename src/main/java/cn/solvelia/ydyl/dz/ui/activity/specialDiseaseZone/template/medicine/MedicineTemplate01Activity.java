/*
 * Form for a dietary nutrition consultation: sex, birth year and month, eating habits and a
 * free-text question. Answers are kept in an insertion-ordered map whose four keys are created in
 * initData, so the submission order is fixed. questionSubmit validates the fields in turn, stores
 * each one, and asks for confirmation. sendQuestion numbers the entries 1 to 4 and posts them on a
 * worker thread. handleMessage passes the reply to addDietResponse, which clears isSubmitting and,
 * on success, returns to TraditionalMedicineActivity.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorQuestionEntity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TraditionalMedicineActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:中医饮食营养咨询（中医模板01）
 */
public class MedicineTemplate01Activity extends BaseActivity {

	// 饮食习惯勾选框和对应的文字，下标一一对应
	private static final int[] HABIT_BOXES = { R.id.cb_sweet, R.id.cb_diazonium, R.id.cb_rich, R.id.cb_smoke,
			R.id.cb_drink, R.id.cb_bland };
	/**
	 * Kept in the same order and length as HABIT_BOXES; index i of one must describe index i of
	 * the other, or the wrong text is sent.
	 */
	private static final int[] HABIT_TEXTS = { R.string.disease_dietary_habit_sweet,
			R.string.disease_dietary_habit_diazonium, R.string.disease_dietary_habit_rich,
			R.string.disease_dietary_habit_smoke, R.string.disease_dietary_habit_drink,
			R.string.disease_dietary_habit_bland };

	private TextView et_year_month;
	private EditText et_diet_detail_information;
	private RadioGroup rg_sex;
	// 已发出提交，等回复期间不再提交
	private boolean isSubmitting = false;
	// 按问题顺序存放用户填写的信息
	private LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<String, ConsultDoctorEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_template01);
		initWidget();
		initData();
	}

	/**
	 * 占好问题顺序：性别、出生年月、饮食习惯、问题描述
	 */
	private void initData() {
		// Starts as male, so a submission without touching the radio group sends "男".
		map.put("sex", new ConsultDoctorEntity("性别", "男"));
		// These null placeholders only reserve the order; questionSubmit replaces each before
		// sendQuestion runs, since sendQuestion reads every value.
		map.put("birth_year_month", null);
		map.put("dietary_habit", null);
		map.put("diet_detail_information", null);
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(mOnClickListener);

		et_year_month = (TextView) findViewById(R.id.et_year_month);
		et_year_month.setOnClickListener(mOnClickListener);
		et_diet_detail_information = (EditText) findViewById(R.id.et_diet_detail_information);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the previous sex entry in place.
				if (checkedId == R.id.rb_male) {
					map.put("sex", new ConsultDoctorEntity("性别", "男"));
				} else if (checkedId == R.id.rb_female) {
					map.put("sex", new ConsultDoctorEntity("性别", "女"));
				}
			}
		});
	}

	/**
	 * 选出生年月，只用年和月
	 */
	private void pickYearMonth() {
		Calendar cd = Calendar.getInstance();
		new DatePickerDialog(mBaseActivity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are 0-based; example: monthOfYear 2 becomes 3 and is written
				// as "03", giving year plus "-03".
				int month = monthOfYear + 1;
				et_year_month.setText(year + "-" + (month < 10 ? "0" + month : String.valueOf(month)));
			}
		}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
	}

	// 出生年月须是 yyyy-MM 且不晚于当前月
	private boolean relativelyData() {
		try {
			// Parsing "yyyy-MM" gives midnight on the first of that month, so the current month
			// passes and any later month fails. Text that does not parse counts as invalid.
			Date time = new SimpleDateFormat("yyyy-MM").parse(et_year_month.getText().toString());
			return new Date().getTime() - time.getTime() >= 0;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Checks run in form order and stop at the first failure; fields already checked stay stored
	 * in the map and are overwritten on the next attempt.
	 */
	private void questionSubmit() {
		if (et_year_month.getText().toString().trim().equals("")) {
			NormalUtil.showToast(mBaseActivity, "请填写出生年月");
			return;
		}
		if (!relativelyData()) {
			NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");
			return;
		}
		map.put("birth_year_month", new ConsultDoctorEntity("出生年月", et_year_month.getText().toString()));

		String habit = "";
		for (int i = 0; i < HABIT_BOXES.length; i++) {
			if (((CheckBox) findViewById(HABIT_BOXES[i])).isChecked()) {
				// Checked habits are joined with "、"; example: the first and fourth boxes give
				// their two texts with a single "、" between them.
				habit += (habit.length() == 0 ? "" : "、") + getResources().getString(HABIT_TEXTS[i]);
			}
		}
		if (habit.length() == 0) {
			NormalUtil.showToast(mBaseActivity, "请填写饮食习惯");
			return;
		}
		map.put("dietary_habit", new ConsultDoctorEntity("饮食习惯", habit));

		if (et_diet_detail_information.getText().toString().trim().equals("")) {
			NormalUtil.showToast(mBaseActivity, "请填写咨询问题请详细描述");
			return;
		}
		map.put("diet_detail_information",
				new ConsultDoctorEntity("咨询问题请详细描述", et_diet_detail_information.getText().toString()));

		// Nothing is sent until the positive button is tapped; cancel only closes the dialog and
		// does not set isSubmitting.
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.referring_confirm);
		builder.setPositiveButton(R.string.confirm_address, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendQuestion();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create(0).show();
	}

	/**
	 * 按 map 顺序编号 1、2、3…提交到咨询服务，来源 3（中医），类型 4（饮食营养）
	 */
	private void sendQuestion() {
		List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<ConsultDoctorQuestionEntity>();
		int k = 1;
		for (ConsultDoctorEntity entity : map.values()) {
			// Numbering follows map order: sex 1, birth year and month 2, habits 3, description 4.
			questionEntities.add(new ConsultDoctorQuestionEntity(entity.getContent(), String.valueOf(k), entity.getTitle()));
			k++;
		}
		JSONObject object = new JSONObject();
		object.put("problemlist", questionEntities);
		object.put("ConsulationSource", "3");
		object.put("Messagetype", "1");
		object.put("Patientid", getCurrentPersonEntity().getPatientid());
		// The request body is one JSON string under "AddCategoryInfomation", with the token as a
		// separate parameter.
		object.put("SourceType", "4");

		Map<String, String> params = new HashMap<String, String>();
		params.put("AddCategoryInfomation", object.toString());
		params.put("token", getCurrentPersonEntity().getToken());
		// Set before the thread starts so a second tap on submit shows the repeat-submission toast
		// instead of sending again.
		isSubmitting = true;
		shownodisLoadingView();
		// Request what 1 is routed by handleMessage to addDietResponse.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddNewCategoryInfomation", params, 1, 1,
				true)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			addDietResponse(msg);
			break;
		default:
			break;
		}
	}

	private void addDietResponse(Message msg) {
		// Cleared on both success and failure, so the user can retry after an error.
		isSubmitting = false;
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		if (resultJson.getBooleanValue("success")) {
			Toast.makeText(mBaseActivity, getResources().getString(R.string.question_sumbit_success_new),
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(mBaseActivity, TraditionalMedicineActivity.class);
			// CLEAR_TOP returns to an existing TraditionalMedicineActivity in the stack, and
			// finish removes this form.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.et_year_month:
				pickYearMonth();
				break;
			case R.id.btn_submit:
				if (isSubmitting) {
					NormalUtil.showToast(mBaseActivity, getResources().getString(R.string.sumbit_repeat));
				} else {
					questionSubmit();
				}
				break;
			default:
				break;
			}
		}
	};
}
