/*
 * Collects answers to an eleven-item consultation questionnaire in a list and posts them to the
 * platform service. initWidget builds one ConsultDoctorEntity per string in strId and uses its
 * index as the key. Tapping row 1 fills it through a date picker; tapping any other row fills it
 * through PerfectConsultitemActivity, whose result is written back by that key. Submit checks
 * every answer, turns the answers into request parameters and sends them on a background thread.
 * The reply arrives through handleMessage and ends in a dialog or a toast.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.adapter.ConsultDoctorAdapter;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultDoctorActivity extends BaseActivity {
	private static final int SHOW_DATAPICK = 0;  
    private static final int DATE_DIALOG_ID = 1;  
    /**
     * Question titles in row order; a row's index here is also its entity key and request code, so
     * strParam and the hard-coded row indexes 0 and 1 depend on this order.
     */
    public static int[] strId = {R.string.sex,  
    	R.string.birth_year_month,
    	R.string.physical_condition_described,
    	R.string.disease_in_time,
    	R.string.symptoms_change_process,
    	R.string.different_symptoms_sequence,
    	R.string.eat_sleep_is_normal,
    	R.string.has_abnormal_behavior,
    	R.string.drug_treatment,
    	R.string.drug_therapy,
    	R.string.most_concerned_about
    	};  
    private String gender;
	private String birth_year_month;
	private String physical_condition_described;
	private String disease_in_time;
	private String symptoms_change_process;
	private String different_symptoms_sequence;
	private String eat_sleep_is_normal;
	private String has_abnormal_behavior;
	private String drug_treatment;
	private String drug_therapy;
	private String most_concerned_about;
	
	private TextView tv_gender;
	private TextView tv_birth_year_month;
	private TextView tv_physical_condition_described;
	private TextView tv_disease_in_time;
	private TextView tv_symptoms_change_process;
	private TextView tv_different_symptoms_sequence;
	private TextView tv_eat_sleep_is_normal;
	private TextView tv_has_abnormal_behavior;
	private TextView tv_drug_treatment;
	private TextView tv_drug_therapy;
	private TextView tv_most_concerned_about;
	
	private ListView lv_questions;
	private ConsultDoctorAdapter adapter;
	private List<ConsultDoctorEntity> consultList;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Writes the picked year and month into row 1 as text; the day is kept in mDay but not shown.
	 * Calendar months count from zero, so monthOfYear 2 gives the suffix "-03" and monthOfYear 10
	 * gives "-11".
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Stored as year-month, with the month zero-padded to two digits
            consultList.get(1).setContent(new StringBuilder().append(mYear).append(
                    new StringBuilder("-").append((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).toString()).toString());
            adapter.refresh(consultList);
        }  
    };  
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
			{
		    	// Server parameter names, matched to rows by index; the loop reads strParam[i] for
		    	// each i below strId.length, so it needs at least that many entries.
		    	String[] strParam = new String[]{"sex","birthday", "healthdescribe", "diseasefirsttime", "subscribeprocess", "diffentsubscribe", "isfoodnormal","isabnormal","drugtreat","drugtreateffcet","afraidproblem"};
        	    Map<String,String> paramsMap = new HashMap<String, String>();
        	    for(int i=0; i < strId.length; i++){
        	    	// Stops at the first empty answer with a toast, before any request is started.
        	    	if(StringUtil.isEmpty(consultList.get(i).getContent())){
        	    		NormalUtil.showToast(mBaseActivity, getString(R.string.complete_info));
        	    		return;
        	    	}
        	    	if (i == 0) {
        	    		// The sex row is sent as a code: content equal to "男" becomes "1", and any
        	    		// other non-empty content becomes "2".
        	    		paramsMap.put(strParam[i], "男".equals(consultList.get(i).getContent()) ? "1" : "2");
        	    	}else{
        	    		paramsMap.put(strParam[i], consultList.get(i).getContent());
        	    	}
        	    }
        	    paramsMap.put("personid", getCurrentPersonEntity().getPatientid());
        	    paramsMap.put("token", getCurrentPersonEntity().getToken());
        	    // The loading view stays up until handleMessage dismisses it when the reply
        	    // arrives.
        	    showLoadingView();
        		// The network call runs off the main thread; handleMessage treats a what value of
        		// 1 as this submission's response.
        		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddBabeAskInfomation",paramsMap, 1, 1,false)).start();

			}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_doctor_question);
		initWidget();
	}
	
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(mOnClickListener);
		
		lv_questions = (ListView) findViewById(R.id.lv_questions);
		
		consultList = new ArrayList<ConsultDoctorEntity>();
		for (int i = 0; i < strId.length; i++) {
			// Each row starts with an empty answer and its list index as key, which
			// onActivityResult later uses to find the row.
			ConsultDoctorEntity entity = new ConsultDoctorEntity(getString(strId[i]), "", i);
			consultList.add(entity);
		}
		
		adapter = new ConsultDoctorAdapter(mBaseActivity, consultList);
		lv_questions.setAdapter(adapter);
		
		lv_questions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 1 opens a date picker seeded with today's date; every other row opens
				// PerfectConsultitemActivity with its title, key and current answer.
				if (position == 1) {
					Calendar c = Calendar.getInstance();  
			        mYear = c.get(Calendar.YEAR);  
			        mMonth = c.get(Calendar.MONTH);  
			        mDay = c.get(Calendar.DAY_OF_MONTH);
					showDialog(DATE_DIALOG_ID);
				} else {
					Intent intent = new Intent(mBaseActivity, PerfectConsultitemActivity.class);
					intent.putExtra("title", consultList.get(position).getTitle());
					intent.putExtra("key", consultList.get(position).getKey());
					intent.putExtra("value", consultList.get(position).getContent());
					// Passing the key as the request code lets onActivityResult put the returned
					// value back into the same row.
					startActivityForResult(intent, consultList.get(position).getKey());
				}
			}
		});
	}
	@Override  
    protected Dialog onCreateDialog(int id) {  
        switch (id) {  
        case DATE_DIALOG_ID:  
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }  
        return null;  
    }  
	private static final int MSG_ADDBABEASKINFOMATION_RESPONSE = 1;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		switch (msg.what) {
		case MSG_ADDBABEASKINFOMATION_RESPONSE:
			AddBabeAskInfomationResponse(msg);
			break;
		default:
			break;
		}
	}
	/**
	 * Callback_诊治提交返回
	 */
	private void AddBabeAskInfomationResponse(Message msg) {
		// Parses the JSON text stored under "result" in the message bundle; its "success" flag
		// chooses between the confirmation dialog and a toast of its "msg" field.
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		boolean success = resultJson.getBooleanValue("success");
		if (success) {
			CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.consult_success);
			builder.setPositiveButton(R.string.do_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Yes returns to HomeActivity with tab 2 selected; FLAG_ACTIVITY_CLEAR_TOP
						// removes activities above an existing HomeActivity.
						Intent intent = new Intent(mBaseActivity, HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tab_num", 2);
						startActivity(intent);
					}
				} );
			builder.setNegativeButton(R.string.do_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mBaseActivity, ChildMedicineActivity.class);
						startActivity(intent);
					}
				});
			builder.create(0).show();
		} else {
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is the edited row's key, its index in consultList.
		if (resultCode == RESULT_OK) {
			// The edited text comes back in the "value" extra, the same extra name used to pass
			// the current answer out.
			consultList.get(requestCode).setContent(data.getStringExtra("value"));
			adapter.refresh(consultList);
		}
	}
}
