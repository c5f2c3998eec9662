/*
 * Records one self-measured reading of the kind named by the type extra and posts it to the
 * server. onCreate picks that type's row from TYPES and closes at once if none matches. initWidget
 * then titles the page, showing the second field only for blood pressure and the period choice
 * only for blood sugar. The date label opens a date dialog and then a time dialog, both writing
 * into meterCal. save validates the input and builds the request map; on success, handleSave
 * reopens the matching chart activity and closes this page.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 录入一条自测数据，type 为 height|bg|tape|ecg|spo2|step|bp|bw
 */
public class SelfHealthSurveyAddActivity extends BaseActivity {

	// 类型、标题、数值参数名、单位、上限
	private static final String[][] TYPES = {
			{ "height", "身高", "height", "cm", "300" },
			{ "bg", "血糖", "bg", "mmol/l", "30" },
			{ "tape", "腰围", "tapes", "cm", "300" },
			{ "ecg", "心率", "heartrate", "次/分", "200" },
			{ "spo2", "血氧", "spo2", "%", "100" },
			{ "step", "步数", "steps", "步", "100000" },
			{ "bp", "收缩压", "sbp", "mmHg", "300" },
			{ "bw", "体重", "weight", "kg", "300" } };

	private String type;
	/**
	 * The TYPES row for type; null until onCreate finds a match.
	 */
	private String[] typeInfo;
	private TextView tv_survey_date;
	private EditText et_survey_value;
	private EditText et_survey_value2;
	private RadioGroup rg_bg_type;
	/**
	 * Starts at the moment the page opened, seconds included. sendFormat sends those seconds even
	 * though only minutes can be picked.
	 */
	private Calendar meterCal = Calendar.getInstance();
	private SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SimpleDateFormat sendFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_add);
		type = getIntent().getStringExtra("type");
		// There is no break, so the last matching row wins; the keys in TYPES are distinct, so at
		// most one matches. A missing type extra matches nothing, since equals(null) is false.
		for (String[] info : TYPES) {
			if (info[0].equals(type)) {
				typeInfo = info;
			}
		}
		// An unknown type closes the page before initWidget, so later code can assume typeInfo is
		// set.
		if (typeInfo == null) {
			finish();
			return;
		}
		initWidget();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_survey_save);
		v.setOnClickListener(mOnClickListener);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The bp row's title names only the systolic value, so the page title is overridden here
		// while the first field's hint keeps the row title.
		tv_title.setText("bp".equals(type) ? "血压" : typeInfo[1]);

		tv_survey_date = (TextView) findViewById(R.id.tv_survey_date);
		tv_survey_date.setText(showFormat.format(meterCal.getTime()));
		tv_survey_date.setOnClickListener(mOnClickListener);

		et_survey_value = (EditText) findViewById(R.id.et_survey_value);
		et_survey_value.setHint(typeInfo[1] + "(" + typeInfo[3] + ")");
		// 血压另填舒张压
		et_survey_value2 = (EditText) findViewById(R.id.et_survey_value2);
		et_survey_value2.setHint("舒张压(mmHg)");
		et_survey_value2.setVisibility("bp".equals(type) ? View.VISIBLE : View.GONE);
		// 血糖另选测量时段
		rg_bg_type = (RadioGroup) findViewById(R.id.rg_bg_type);
		rg_bg_type.setVisibility("bg".equals(type) ? View.VISIBLE : View.GONE);
	}

	/**
	 * 先选日期再选时间
	 */
	private void pickDate() {
		new DatePickerDialog(mBaseActivity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based like Calendar's. Hour and minute keep their old
				// values until the time dialog sets them.
				meterCal.set(year, monthOfYear, dayOfMonth);
				new TimePickerDialog(mBaseActivity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						meterCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
						meterCal.set(Calendar.MINUTE, minute);
						// The label only updates once a time has been chosen.
						tv_survey_date.setText(showFormat.format(meterCal.getTime()));
					}
				}, meterCal.get(Calendar.HOUR_OF_DAY), meterCal.get(Calendar.MINUTE), true).show();
			}
		}, meterCal.get(Calendar.YEAR), meterCal.get(Calendar.MONTH), meterCal.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 检查数值：不能为空，须是大于 0 且不超过上限的数；不合格时提示并返回 null
	 */
	private String checkValue(EditText et, String name, String unit, String max) {
		// With max 300, empty text or "abc" is refused, "0" and "300.5" are out of range, and
		// "300" and " 65.5 " pass. The trimmed text is returned rather than the parsed number, so
		// "065" is sent as typed.
		String value = et.getText().toString().trim();
		if (value.length() == 0) {
			NormalUtil.showToast(mBaseActivity, "请填写" + name);
			return null;
		}
		double d;
		try {
			d = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			NormalUtil.showToast(mBaseActivity, "请填写正确的" + name);
			return null;
		}
		if (d <= 0 || d > Double.parseDouble(max)) {
			NormalUtil.showToast(mBaseActivity, name + "应在0到" + max + unit + "之间");
			return null;
		}
		return value;
	}

	private void save() {
		// The time is checked first, so a future time is reported even when the value is also bad.
		if (meterCal.getTimeInMillis() > System.currentTimeMillis()) {
			NormalUtil.showToast(mBaseActivity, "测量时间不能晚于现在");
			return;
		}
		String value = checkValue(et_survey_value, typeInfo[1], typeInfo[3], typeInfo[4]);
		if (value == null) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("logicid", getCurrentPersonEntity().getPatientid());
		map.put("cardid", "");
		map.put("meterdate", sendFormat.format(meterCal.getTime()));
		// The value goes under the row's parameter name, for example weight for bw or tapes for
		// tape.
		map.put(typeInfo[2], value);
		if ("bp".equals(type)) {
			// Diastolic pressure follows the same rules, with its own cap of 300.
			String dbp = checkValue(et_survey_value2, "舒张压", "mmHg", "300");
			if (dbp == null) {
				return;
			}
			map.put("dbp", dbp);
		}
		if ("bg".equals(type)) {
			// 与 SurveyBgAdapter 认的测量时段一致
			switch (rg_bg_type.getCheckedRadioButtonId()) {
			case R.id.rb_pre_meal:
				map.put("clzt", "Pre Meal");
				break;
			case R.id.rb_post_meal:
				map.put("clzt", "Post Meal");
				break;
			case R.id.rb_fasting:
				map.put("clzt", "Fasting");
				break;
			default:
				NormalUtil.showToast(mBaseActivity, "请选择测量时段");
				return;
			}
		}
		showLoadingView();
		// The path ends in the type key, so each type posts to its own endpoint.
		new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS + "si/selfhealth/" + type, map, 1, 1))
				.start();
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed for every message, so after a failed save the form stays usable.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			handleSave(msg);
			break;
		default:
			break;
		}
	}

	private void handleSave(Message msg) {
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			NormalUtil.showToast(mBaseActivity, R.string.survey_add_success);
			// 回到打开本页的图表并重新加载
			Intent intent = new Intent(mBaseActivity, chartOf(type));
			// CLEAR_TOP is set without SINGLE_TOP. A chart already on the back stack is finished,
			// along with everything above it, and is created anew. Its onCreate, and therefore its
			// load, runs again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (retObj.get("msg") instanceof Integer) {
			// 没有网络时 msg 是字符串资源 id
			NormalUtil.showToast(mBaseActivity, retObj.getIntValue("msg"));
		} else if (retObj.getString("msg") != null) {
			// Otherwise any string msg is shown as is; with no msg at all, the generic network
			// error is shown.
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		} else {
			NormalUtil.showToast(mBaseActivity, R.string.neterror);
		}
	}

	/**
	 * Falls back to the weight chart for bw and for any type not listed. onCreate has already
	 * refused types outside TYPES.
	 */
	private Class<?> chartOf(String type) {
		if ("height".equals(type)) {
			return DvHeightChartActivity.class;
		} else if ("bg".equals(type)) {
			return DvBgChartActivity.class;
		} else if ("tape".equals(type)) {
			return DvTapeChartActivity.class;
		} else if ("ecg".equals(type)) {
			return DvEcgChartActivity.class;
		} else if ("spo2".equals(type)) {
			return DvSpo2ChartActivity.class;
		} else if ("step".equals(type)) {
			return DvStepChartActivity.class;
		} else if ("bp".equals(type)) {
			return DvBpChartActivity.class;
		}
		return DvBwChartActivity.class;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_survey_date:
				pickDate();
				break;
			case R.id.btn_survey_save:
				save();
				break;
			default:
				break;
			}
		}
	};
}
