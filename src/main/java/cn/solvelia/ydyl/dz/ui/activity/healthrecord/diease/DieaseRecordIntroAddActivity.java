/*
 * Lets the user enter one family, allergy or operation history entry and posts it to the
 * AddDiseaseRecordInfo service. The launching screen passes "key" (202, 203 or 204) and "type"
 * (216). The key picks the titles, which rows are shown, which picker a row opens and which fields
 * go into the request. Picked values come back through onActivityResult into the two value
 * TextViews. The save button reads those fields on a worker thread, which builds the form, uploads
 * it and reports back on the UI thread.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordDictionary;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.check.CheckAndDieaseDetailActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.uploads.UploadPic;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 病史记录
 */
public class DieaseRecordIntroAddActivity extends BaseActivity {

	/**
	 * Routes taps for back, save and the two rows. The row branches act only when dieaseType is
	 * 216; any other type, or a key outside 202–204, leaves the tap without effect.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_survey_save:
				// Only a non-blank name is required; the second row is never checked, so an
				// allergy or operation entry may be saved with that value empty.
				if (isHavaSubmit()) {
					dieaseAddSubmit();
				} else {
					NormalUtil.showToast(mBaseActivity, "提交失败");
				}
				break;
			case R.id.rlyt_disease_info_name:
				switch (dieaseType) {
				case 216:
					Intent intent = new Intent(mBaseActivity,
							CheckAndDieaseDetailActivity.class);
					// The current text is sent as "value" so the picker can start from it.
					intent.putExtra("value", tv_disease_info_name_value.getText().toString());
					// Item and request code are equal for each key: family 202 → 221, allergy 203
					// → 223, operation 204 → 222. onActivityResult writes all three into the name
					// field.
					switch (key) {
					case 202:
						intent.putExtra("item", 221);
						startActivityForResult(intent,221);
						break;
					case 203:
						intent.putExtra("item", 223);
						startActivityForResult(intent,223);
						break;
					case 204:
						intent.putExtra("item", 222);
						startActivityForResult(intent,222);
						break;
					}
					break;
				}
				break;
			case R.id.rlyt_disease_info_time:
				switch (dieaseType) {
				case 216:
					switch (key) {
					// For allergies the second row holds a symptom picked in the detail screen
					// under code 224, which onActivityResult writes to the time field.
					case 203:
						Intent intent = new Intent(mBaseActivity,
								CheckAndDieaseDetailActivity.class);
						intent.putExtra("item", 224);
						intent.putExtra("value", tv_disease_info_time_value.getText().toString());
						startActivityForResult(intent,224);
						break;
					case 204:
						final Calendar c = Calendar.getInstance();
						// For operations the click does not open a picker itself. It attaches a
						// touch listener to the row, and each later press-down hides the keyboard
						// and opens a date picker. The picker starts on the date of that click
						// (Calendar taken once here), and its listener comes from
						// HealthRecordDictionary and targets the time field.
						rlyt_disease_info_time.setOnTouchListener(new View.OnTouchListener() {
							
								@Override
								public boolean onTouch(View arg0, MotionEvent event) {
									if(event.getAction() == MotionEvent.ACTION_DOWN){
										NormalUtil.hideSoftInput(mBaseActivity, tv_disease_info_time_value);
										new DatePickerDialog(
												mBaseActivity,
												mDictionary.setTimeOfView(tv_disease_info_time_value),
															c.get(Calendar.YEAR),
															c.get(Calendar.MONTH),
															c.get(Calendar.DAY_OF_MONTH)).show();
									}
									// Returning false leaves the touch unconsumed, so the row
									// still receives its click.
									return false;
								}
								});
						break;
					}
					break;
				}
				break;
			}
		}
	};
	private TextView tv_title;
	private RelativeLayout rlyt_disease_info_name;
	private RelativeLayout rlyt_disease_info_time;
	private TextView tv_disease_info_name;
	private TextView tv_disease_info_time;
	private HealthRecordDictionary mDictionary;
	/**
	 * History kind from the "key" extra (202 family, 203 allergy, 204 operation); 0 if the extra
	 * is missing.
	 */
	private int key;
	/**
	 * Category from the "type" extra; the row pickers act only when it is 216.
	 */
	private int dieaseType;
	/**
	 * Built in initDatas from Constants.HOST_TF_SERVICE and read by the upload thread.
	 */
	private String url;
	private TextView tv_disease_info_name_value;
	private TextView tv_disease_info_time_value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diease_add_intro);
		// initView must run first, because selectView, called from initDatas, uses the views it
		// looks up.
		initView();
		initDatas();
	}

	private void initView() {
		View v = null;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_survey_save);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_disease_info_name = (TextView) findViewById(R.id.tv_disease_info_name);
		tv_disease_info_time = (TextView) findViewById(R.id.tv_disease_info_time);
		tv_disease_info_name_value = (TextView) findViewById(R.id.tv_disease_info_name_value);
		tv_disease_info_time_value = (TextView) findViewById(R.id.tv_disease_info_time_value);
		rlyt_disease_info_time = (RelativeLayout) findViewById(R.id.rlyt_disease_info_time);
		rlyt_disease_info_time.setOnClickListener(mOnClickListener);
		rlyt_disease_info_name = (RelativeLayout) findViewById(R.id.rlyt_disease_info_name);
		rlyt_disease_info_name.setOnClickListener(mOnClickListener);
	}

	private void initDatas() {
		mDictionary = new HealthRecordDictionary();
		Intent intent = getIntent();
		key = intent.getIntExtra("key", 0);
		dieaseType = intent.getIntExtra("type", 0);
		selectView();
		url = Constants.HOST_TF_SERVICE + "AddDiseaseRecordInfo";
	}

	/**
	 * 根据不同的病史类型显示不同的标题和名称
	 */
	private void selectView() {
		// selectView makes the time row visible only for 203 and 204; for 202 it keeps whatever
		// visibility the layout gives it.
		switch (key) {
		case 202:
			tv_title.setText(R.string.health_records_disease_family_tv);
			tv_disease_info_name.setText(R.string.health_records_disease_familyyc_name);
			break;
		case 203:
			rlyt_disease_info_time.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.health_records_disease_allergy_tv);
			tv_disease_info_name.setText(R.string.health_records_disease_allergy_name);
			tv_disease_info_time.setText(R.string.health_records_disease_allergy_sy);
			break;
		case 204:
			rlyt_disease_info_time.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.health_records_disease_ops_tv);
			tv_disease_info_name.setText(R.string.health_records_disease_ops_name);
			tv_disease_info_time.setText(R.string.health_records_disease_ops_time);
			break;
		default:
			break;
		}
	}
	
	private boolean isHavaSubmit() {
		switch (dieaseType) {

		default:
			
			return !StringUtil.isTrimEmpty(tv_disease_info_name_value.getText().toString());
		}
	}
	
	private void dieaseAddSubmit() {
		showLoadingView();
		// Network work runs off the UI thread; every UI change below goes back through
		// runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String up = null;
				//请求参数
				Map<String, String> map;
				try {
					map = new HashMap<String, String>();
					JSONObject oh = new com.alibaba.fastjson.JSONObject();
					oh.put("sendersn", getCurrentPersonEntity().getSN());
					String name = tv_disease_info_name_value.getText().toString();
					String time = tv_disease_info_time_value.getText().toString();
					// Each key maps to a server disease type: 202 → 6; 203 → 5, with the second
					// field sent as diseasedescription; 204 → 1, with it sent as diseasetime. For
					// example, an allergy named X with symptom Y sends {sendersn, diseasetype:5,
					// diseasename:X, diseasedescription:Y}.
					switch (key) {
					case 202:
						oh.put("diseasetype", 6);
						oh.put("diseasename", name);
						break;
					case 203:
						oh.put("diseasetype", 5);
						oh.put("diseasename", name);
						oh.put("diseasedescription", time);
						break;
					case 204:
						oh.put("diseasename", name);
						oh.put("diseasetime", time);
						oh.put("diseasetype", 1);
						break;
					default:
						oh.put("diseasename", "");
						oh.put("diseasetime", "");
						oh.put("diseasetype", "");
						break;
					}

					JSONObject tokenJSOn = new JSONObject();
					tokenJSOn.put("value", getCurrentPersonEntity().getToken());
					// The token is wrapped as a JSON object {"value": token} and sent as a string
					// form field.
					map.put("token", tokenJSOn.toJSONString());
					
					map.put("jsonItem", oh.toJSONString());
					
					//上传图片文件类型 path
					Map<String, String> mapfile = new HashMap<String, String>();
					// No files are attached: mapfile stays empty and jsonFiles is an empty JSON
					// array string.
					map.put("jsonFiles", new JSONArray().toJSONString());
					up = UploadPic.formUpload(url,
							map, mapfile);
					
				} catch (Exception e) {
					// Any failure while building or sending leaves up null, which the parse below
					// turns into the failure branch.
					e.printStackTrace();
				}
				//解析上传结果
				JSONObject result = null;
				try {
					result = JSONObject.parseObject(up);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Success requires the response's code field to equal the string "0". A missing
				// body, an unparsable reply or any other code shows the failure toast instead.
				if(result != null && "0".equals(result.getString("code"))){
					//跳转到病史记录页
					Intent intent = new Intent(mBaseActivity, DieaseHealthRecordActivoty.class);
					startActivity(intent);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingView();
							// RESULT_OK tells SelectDieaseActivity to close as well.
							setResult(RESULT_OK);
							finish();
						}
					});
				}else{
					// 子线程里不能弹 Toast，交给界面线程
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingView();
							NormalUtil.showToast(mBaseActivity, "提交失败");
						}
					});
				}
			}
			
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request codes 221–223 come from the name row and 224 from the allergy time row.
			String str = data.getStringExtra("value");
			switch (requestCode) {
			case 221:
			case 222:
			case 223:
				tv_disease_info_name_value.setText(str);
				break;
			case 224:
				tv_disease_info_time_value.setText(str);
				break;
			}
		}
	}
}
