/*
 * Lets the user create a medicine reminder or edit an existing one, then saves it to a server and
 * arms local alarms for each reminder time. When the launching intent carries a "data" JSON extra,
 * the form is prefilled and the update button is shown; otherwise the confirm button creates a new
 * record. The reminder count and times live in MedicineWarnModel, which the count dialog and both
 * save paths share. A save click validates the form, builds a parameter map and hands it to
 * HttpForPlatformRunnable on a new thread. handleMessage routes the reply to insertremindertime or
 * updateremindertime, which schedule alarms through setAlarmTime or setAlarmTimeup and close the
 * screen; fields such as remindtimes, date1, medname, the end dates and the repeat codes carry
 * values from the click to those handlers.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicinewarn;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.DataHelpMedicine;
import cn.solvelia.ydyl.dz.data.entity.MedicineEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.DrugRemind;
import cn.solvelia.ydyl.dz.model.DrugRemindtime;
import cn.solvelia.ydyl.dz.model.MedWarngetid;
import cn.solvelia.ydyl.dz.service.AlarmReceiver;
import cn.solvelia.ydyl.dz.ui.adapter.MedicineWarnAddPersonAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MedicineWarnAddActivity extends BaseActivity {
	
	private static final String TAG = LogUtil.makeLogTag(MedicineWarnAddActivity.class);

	EditText et_family_person;
	private EditText et_select_medicine;
	private EditText et_survey_time;
	private LinearLayout layout;
	private MedicineWarnAddPersonAdapter adapter;
	private Button btn_add, btn_update_button ,btn_confirm;
	private TextView take_medicine_cs,take_medicine_cycle;
	LinearLayout ll_repeat;
	LinearLayout ll_times;
	private LinearLayout ll_time_start;
	private MedicineEntity medicineEntity = new MedicineEntity();
	private List<String> names, items;
	private AlertDialog.Builder builder = null;
	private String temp_times = null;
	private TextView textview_begintime, textview_times, tv ,tv_times;
	Calendar calendar;
	private int times = 1;
	private Calendar c = Calendar.getInstance();
	/**
	 * Reminder switch state sent as the isremind parameter: 1 when on, 0 when off. The toggle and
	 * initData keep it in step with isTurnOn.
	 */
	private int isremind = 1;
	private boolean isTurnOn = true;
	/**
	 * Reminder times read from the edit data as HH:mm strings; initData hands this list to
	 * MedicineWarnModel.
	 */
	List<String> alltime = new ArrayList<String>();
	private ArrayAdapter<String> adapter1 = null;
	/**
	 * Begin day parsed from textview_begintime at save time; the reply handlers later use it as
	 * the day from which alarms are counted.
	 */
	private Date date1 = null;
	/**
	 * Values captured at save time for the reply handlers: startdate, enddate and repeat for an
	 * insert; upstartdate, upenddate and uprepeat for an update; rid as the edited task id; id as
	 * the id the server returns for a new record; medname for the alarm extras.
	 */
	private String startdate , enddate,upstartdate,upenddate,repeat,uprepeat,id,rid,medname;
	ArrayList<Map<String, String>> listItem;
	/**
	 * Comma-joined reminder times of the current save, read again by the reply handlers, so it
	 * must hold the same times that were sent.
	 */
	StringBuilder remindtimes = new StringBuilder();
	StringBuilder remindtime =  new StringBuilder();
	private String ERROR_DATE_MEDIICINE="数据异常";

	/**
	 * Milliseconds in one day (24 × 60 × 60 × 1000), multiplied by the repeat value to get the gap
	 * between alarms.
	 */
	private final static int time=86400000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicinewarn_add);
		// Views must be looked up before initData fills them from the intent; initWidget also sets
		// today as the default begin date, which edit data then overwrites.
		initWidget();
		initData();
	}
	
	/**
	 * Fills the form from the launching intent: a data extra switches to edit mode, and an add
	 * extra of newadd clears the shared model.
	 */
	private void initData() {
		Intent intent =getIntent();
		if (intent.getStringExtra("data")!=null){
			// Edit mode: the extra is a JSON object whose drugreminds member holds the saved
			// reminder.
			JSONObject object = JSONObject.parseObject(intent.getStringExtra("data"));		
			Log.i("tag1", intent.getStringExtra("data"));
			DrugRemind drugremind = JSONObject.parseObject(object.getString("drugreminds"), DrugRemind.class);
			Log.i("tag2", drugremind.toString());
			List<DrugRemindtime> drugremindtimes = drugremind.getArraydrugremindtime();
			// Kept as the id sent with an update, and used to find and cancel the old alarms.
			rid=drugremind.getTaskid().toString();
			String repeatstring;
			et_family_person.setText(drugremind.getInputuser());
			et_select_medicine.setText(drugremind.getMedname());
			// Maps a stored repeat code from 2 to 7 to its every-N-days label; any other value,
			// including 1, shows the daily label. The save paths map these labels back to codes.
			if (drugremind.getRepeat().equalsIgnoreCase("2")) {
				repeatstring="每2天";
			} else if (drugremind.getRepeat().equalsIgnoreCase("3")) {
				repeatstring="每3天";
			} else if (drugremind.getRepeat().equalsIgnoreCase("4")) {
				repeatstring="每4天";
			} else if (drugremind.getRepeat().equalsIgnoreCase("5")) {
				repeatstring="每5天";
			} else if (drugremind.getRepeat().equalsIgnoreCase("6")) {
				repeatstring="每6天";
			} else if (drugremind.getRepeat().equalsIgnoreCase("7")) {
				repeatstring="每7天";
			} else {
				repeatstring="每天";
			}
			textview_times.setText(repeatstring);
			take_medicine_cycle.setText(repeatstring);
			take_medicine_cs.setText(drugremind.getTimes().toString()+"次");
			textview_begintime.setText(drugremind.getBegindate());
			et_survey_time.setText(drugremind.getDays().toString());
			// Only the string 1 turns the switch on; any other value leaves it off.
			if(drugremind.getIsremind().equalsIgnoreCase("1")){
				isTurnOn=true;
				tv.setText(getResources().getString(R.string.turn_on));
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_background));
				isremind=1;
			}else{
				isTurnOn=false;
				tv.setText(getResources().getString(R.string.turn_off));
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_background));
				isremind=0;
			}
			tv_times.setText(drugremind.getTimes().toString());
			// Seeds the shared model so the count dialog opens with the saved count and times.
			MedicineWarnModel.setTimes(drugremind.getTimes());
			for (int i = 0; i < drugremindtimes.size(); i++) {
				// Keeps the first five characters, the HH:mm part; for example, 08:30:00 becomes
				// 08:30.
				alltime.add(drugremindtimes.get(i).getRemindtime().substring(0, 5).toString());
			}
			MedicineWarnModel.setAlltime(alltime);
			// In edit mode only the update button is visible, so a save goes through the update
			// path.
			btn_update_button.setVisibility(View.VISIBLE);
			btn_confirm.setVisibility(View.GONE);
		}
		if (intent.getStringExtra("add")!=null){
			// The model is reached through static calls, so values left from an earlier screen
			// stay until this reset to no times and a count of one.
			if( intent.getStringExtra("add").equalsIgnoreCase("newadd")){
				MedicineWarnModel.setAlltime(null);
				MedicineWarnModel.setTimes(1);
			}
		}
	}
	
	/**
	 * Looks up the views and wires their listeners; most clicks go to the shared mOnClickListener,
	 * which dispatches by view id.
	 */
	private void initWidget() {
		View v = null;

		v = this.findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		et_family_person = (EditText) this.findViewById(R.id.et_family_person);
		
		layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_medicinewarn_add_person, null);

        v = this.findViewById(R.id.ll_repeat);
        v.setOnClickListener(mOnClickListener);

        v =this.findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);

		v =this.findViewById(R.id.ll_times);
		v.setOnClickListener(mOnClickListener);
		
		v =this.findViewById(R.id.btn_confirm);
		v.setOnClickListener(mOnClickListener);

		
		btn_update_button = (Button) this.findViewById(R.id.btn_update_button);
		btn_update_button.setOnClickListener(mOnClickListener);
		
		// btn_confirm already got its listener through v above; this keeps a typed reference so
		// initData can hide the button.
		btn_confirm = (Button) this.findViewById(R.id.btn_confirm);

		tv = (TextView) findViewById(R.id.turn_on_off_btn);
		// Flips the reminder switch, updating its label, its background and the isremind value
		// sent on save.
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTurnOn) {
					isTurnOn = false;
					tv.setText(getResources().getString(R.string.turn_off));
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.off_background));
					isremind=0;
				} else {
					isTurnOn = true;
					tv.setText(getResources().getString(R.string.turn_on));
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.on_background));
					isremind=1;
				}
			}
		});
		
		tv_times = (TextView) findViewById(R.id.tv_times);
		take_medicine_cycle = (TextView) findViewById(R.id.take_medicine_cycle);
		textview_times = (TextView) findViewById(R.id.textview_times);
		textview_begintime = (TextView) findViewById(R.id.textview_begintime);
		take_medicine_cs =  (TextView) findViewById(R.id.take_medicine_cs);
		// 获取当前户主用户名
		et_family_person.setText(getCurrentPersonEntity().getRealName());
		// Puts the cursor after the prefilled name.
		et_family_person.setSelection(getCurrentPersonEntity().getRealName().length());
	    et_select_medicine = (EditText) findViewById(R.id.et_select_medicine);
		et_survey_time = (EditText) findViewById(R.id.et_survey_time);
		// The begin date defaults to today in yyyy-MM-dd, and cd seeds the date picker with today.
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = format.format(date);
		textview_begintime.setText(date1);
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		ll_time_start =  (LinearLayout) findViewById(R.id.ll_time_start);
		ll_time_start.setOnClickListener(new View.OnClickListener(){
            

			@Override
			public void onClick(View v) {
				new DatePickerDialog(MedicineWarnAddActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String mMonth, mDay;
								if (monthOfYear <= 9) {
									mMonth = "0" + (monthOfYear + 1);
								} else {
									mMonth = "" + (monthOfYear + 1);
								}
								if (dayOfMonth <= 9) {
									mDay = "0" + dayOfMonth;
								} else {
									mDay = String.valueOf(dayOfMonth);
								}
								// monthOfYear is zero-based, hence the plus one. The text has no
								// zero padding, so a month or day below ten shows as one digit;
								// SimpleDateFormat still parses it at save time because the dashes
								// separate the fields.
								textview_begintime.setText(year + "-"
										+ (monthOfYear + 1) + "-" + dayOfMonth);
								
								String mon = new StringBuilder(String.valueOf(monthOfYear + 1)).toString();
								if (mon.length() == 1) {
									mon = "0" + mon;
								}
								
								String day = new StringBuilder(String.valueOf(dayOfMonth)).toString();
								if (day.length() == 1) {
									day = "0" + day;
								}
							}

						}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd
								.get(Calendar.DAY_OF_MONTH)).show();			
			}
			
		});
	
	}

	/**
	 * One listener for back, btn_app, the repeat row, the count row and both save buttons,
	 * dispatched by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				MedicineWarnAddActivity.this.finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.ll_repeat:
				builder = new AlertDialog.Builder(MedicineWarnAddActivity.this);
				// Offers the arr_times labels with the first one checked; the chosen label goes
				// into both cycle views. Save maps the label back to a repeat code by exact text,
				// so any label other than the every-2 to every-7-days ones sends repeat 1.
				builder.setSingleChoiceItems(getResources().getStringArray(
						R.array.arr_times), 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								temp_times = getResources().getStringArray(
										R.array.arr_times)[which];
								take_medicine_cycle.setText(temp_times);
								textview_times.setText(temp_times);
								dialog.dismiss();
							}
						});
				builder.create().show();
				break;
		    case R.id.ll_times:
		    	// The count dialog is given the shared count and, when present, the shared times;
		    	// on OK the count labels are refreshed from MedicineWarnModel.
		    	CustomMedicineWarnDialog.Builder builder = new CustomMedicineWarnDialog.Builder(
						MedicineWarnAddActivity.this);
				builder.setTimes(MedicineWarnModel.getTimes());
				if(MedicineWarnModel.getAlltime()!=null){
					builder.setAlltimes(MedicineWarnModel.getAlltime());
				}
				builder.setTitle("设置服药次数");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								tv_times.setText(new StringBuilder(String.valueOf(MedicineWarnModel.getTimes())).toString()+"次");
								take_medicine_cs.setText(new StringBuilder(String.valueOf(MedicineWarnModel.getTimes())).toString()+"次");
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog	, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				break;
			case R.id.btn_update_button: 
				  // Checks run in the order person name, medicine name, day count; the first empty
				  // one shows its toast and stops the save.
				  if (!StringUtil.isNotNull(et_family_person.getText().toString())) {
					  Toast.makeText(MedicineWarnAddActivity.this,R.string.medicinetake_personname_notnull,
						  Toast.LENGTH_SHORT).show();
				  } else if (!StringUtil.isNotNull(et_select_medicine.getText()
						.toString())) {
					  Toast.makeText(MedicineWarnAddActivity.this,R.string.medicine_name_notnull,
					  Toast.LENGTH_SHORT).show();
				  } else if (!StringUtil.isNotNull(et_survey_time.getText().toString())) {
					Toast.makeText(MedicineWarnAddActivity.this,R.string.reminder_days_notnull,
					Toast.LENGTH_SHORT).show();
				  } else {
					    // The day count must be a whole number between 0 and 365 inclusive.
					    if (Double.parseDouble(et_survey_time.getText()
							  .toString()) > 365||
							  Double.parseDouble(et_survey_time.getText()
							  .toString()) < 0 ||
							  !et_survey_time.getText().toString().matches("\\d+")) {
						  Toast.makeText(
						  MedicineWarnAddActivity.this,R.string.reminder_max_days,
						  Toast.LENGTH_SHORT).show();
					  } else { 
						  StringBuilder alltime = new StringBuilder();
						  // rebuilt on every attempt so a retry does not repeat the times
						  remindtimes.setLength(0);
						  // Joins the shared times, each followed by a comma; for example, 08:00
						  // and 12:00 give 08:00,12:00, and the last comma is stripped before
						  // sending.
						  for (int i = 0; i < MedicineWarnModel.getAlltime().size(); i++) { 
							  alltime.append(new StringBuilder(String.valueOf(MedicineWarnModel.getAlltime().get(i))).append(",").toString()); 
							  remindtimes=remindtimes.append(new StringBuilder(String.valueOf(MedicineWarnModel.getAlltime().get(i))).append(",").toString());
							  } 
						  SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd"); 
						  // A begin day before today blocks the save with a toast; a date that
						  // fails to parse counts as valid.
						  if(!relativelyData()){
							  // The loading view stays up until the reply handler dismisses it.
							  showLoadingView();
							  try {
								 // Stored in the field so the reply handler can count alarms from
								 // this day; on a parse failure, date1 keeps its previous value.
								 date1 = format1.parse(textview_begintime.getText().toString()); 
							  }catch (ParseException e) {
								  e.printStackTrace(); 
							  }
							  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							  SimpleDateFormat sfupstartdate = new SimpleDateFormat("yyyy-MM-dd");
							  Date date = new Date(); 
							  String Date1=df.format(date); 
							  // The update sends the begin date as yyyy-MM-dd only, with no time
							  // of day.
							  upstartdate =sfupstartdate.format(date1); 
							  // The end date comes from DateUtil.rollDate, given the begin date,
							  // Calendar.DATE and the day count, and is kept in upenddate for the
							  // alarms.
							  Date endday =	DateUtil.rollDate( DateUtil.getDate( DateUtil.dateFormate(date1, "yyyy-MM-dd HH:mm:ss")),Calendar.DATE,Integer.parseInt(et_survey_time.getText().toString()));
							  upenddate = df.format(endday);
							  
							 medname=et_select_medicine.getText().toString(); Map<String,
								  String> map = new HashMap<String, String>();
							 // rid identifies the record to update.
							 map.put("id",rid);
							  map.put("token", GlobalManager.getToken(mBaseActivity));
							  map.put("sn", getCurrentPersonEntity().getSN()); 
							  map.put("medname", et_select_medicine.getText().toString());
							  // Joins the cycle and count labels; for example, 每天 and 3次 give
							  // 每天3次.
							  map.put("frequency", take_medicine_cycle.getText().toString() + take_medicine_cs.getText().toString());
							  // Defaults the repeat code to 1 before the label checks below
							  // replace it.
							  map.put("repeat", uprepeat="1");
							  // Reverse of the mapping in initData: an every-N-days label gives
							  // code N, and anything else gives 1.
							  if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每2天")){ 
								  map.put("repeat",repeat="2"); 
								  } else if	(take_medicine_cycle.getText().toString().equalsIgnoreCase("每3天")) { 	
									  map.put("repeat",repeat="3");
								  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每4天")) {
									  map.put("repeat",repeat="4");
								  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每5天")) {
									  map.put("repeat",repeat="5");
								  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每6天")) {
									  map.put("repeat",repeat="6");
								  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每7天")) {
									  map.put("repeat",repeat="7");
								  } else {
									  map.put("repeat",repeat="1");
								  }
							  // the updated alarms use the chosen repeat interval
							  uprepeat = repeat;
							  map.put("times", new StringBuilder(String.valueOf(MedicineWarnModel.getTimes())).toString());
							  map.put("begindate", upstartdate);
							  Log.i("Map_key_start", map.get("begindate"));
							  map.put("days", et_survey_time.getText().toString());
							  map.put("isremind", new StringBuilder(String.valueOf(isremind)).toString());
							  map.put("inputuser", et_family_person.getText().toString());
							  Log.i("inputuser", map.get("begindate"));
							  // Both lastmodifydate and inputdate carry the current time.
							  map.put("lastmodifydate", Date1);
							  map.put("enddate", upenddate);
							  map.put("delflag", "0");
							  map.put("inputdate", Date1);
							  Log.i("Medicine", new StringBuilder(String.valueOf(upenddate)).toString());
							  String remindtimess = remindtimes.toString(); 
							  // Drops the trailing comma, so the server gets 08:00,12:00 rather
							  // than 08:00,12:00,.
							  if (remindtimess.substring(remindtimess.length()-1).equals(",")){
								  remindtimess = remindtimess.substring(0,remindtimess.length()-1);
								  }
							  // The update sends the times under the remindtime key; the insert
							  // uses remindtimes.
							  map.put("remindtime", remindtimess);
							  // The 5 here matches the handleMessage case that routes to
							  // updateremindertime.
							  new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN+"NewUpdateDrugRemind", map, 5, 0,false)).start();
							  
						  }else{
							  NormalUtil.showToast(mBaseActivity, "开始时间不能小于当前时间,请重新选择！");
						  }
					  } 
				  }
				  
				 break;  

			case R.id.btn_confirm:
				if (!StringUtil.isNotNull(et_family_person.getText()
						.toString())) {
					Toast.makeText(MedicineWarnAddActivity.this,R.string.medicinetake_personname_notnull,
							Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isNotNull(et_select_medicine.getText()
						.toString())) {
					Toast.makeText(MedicineWarnAddActivity.this,R.string.medicine_name_notnull,
							Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isNotNull(et_survey_time.getText().toString())) {
					Toast.makeText(MedicineWarnAddActivity.this,R.string.reminder_days_notnull,
							Toast.LENGTH_SHORT).show();
				} else {
					if (Double.parseDouble(et_survey_time.getText()
							.toString()) > 365
							|| Double.parseDouble(et_survey_time.getText()
									.toString()) < 0
							|| !et_survey_time.getText().toString().matches("\\d+")) {
						Toast.makeText(MedicineWarnAddActivity.this,R.string.reminder_max_days,
								Toast.LENGTH_SHORT).show();
					} else {
						StringBuilder alltime = new StringBuilder();
						// rebuilt on every attempt so a retry does not repeat the times
						remindtimes.setLength(0);
						// With no times in the shared model, a single 08:00 is used, which has no
						// trailing comma to strip.
						if(MedicineWarnModel.getAlltime()!=null){
						for (int i = 0; i < MedicineWarnModel.getAlltime().size(); i++) { 
							  alltime.append(new StringBuilder(String.valueOf(MedicineWarnModel.getAlltime().get(i))).append(",").toString());
							  remindtimes=remindtimes.append(new StringBuilder(String.valueOf(MedicineWarnModel.getAlltime().get(i))).append(",").toString());
							  }
						}else{
							alltime.append("08:00");
							remindtimes=remindtimes.append("08:00");
						}
						SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
						if(!relativelyData()){
						showLoadingView();
						try {
							date1 = format1.parse(textview_begintime.getText()
									.toString());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = new Date();
						String Date1=df.format(date);
						// Since date1 was parsed from a date only, startdate ends in 00:00:00.
						startdate = df.format(date1);
						// enddate is DateUtil.rollDate applied to the begin day with Calendar.DATE
						// and the day count, formatted with time of day; insertremindertime reads
						// it again.
						Date endday =	DateUtil.rollDate( DateUtil.getDate( DateUtil.dateFormate(date1, "yyyy-MM-dd")),Calendar.DATE,Integer.parseInt(et_survey_time.getText().toString()));
						 enddate = df.format(endday);
						 medname=et_select_medicine.getText().toString();
						Map<String, String> map = new HashMap<String, String>();
						map.put("token", GlobalManager.getToken(mBaseActivity));
						map.put("sn", getCurrentPersonEntity().getSN());
						map.put("medname", et_select_medicine.getText().toString());
						map.put("frequency", take_medicine_cycle.getText().toString() + take_medicine_cs.getText().toString());
						map.put("repeat",repeat="1");
						if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每2天")){ 
							  map.put("repeat", repeat="2");
							  } else if	(take_medicine_cycle.getText().toString().equalsIgnoreCase("每3天")) { 	
								  map.put("repeat",repeat="3");
							  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每4天")) {
								  map.put("repeat",repeat="4");
							  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每5天")) {
								  map.put("repeat",repeat="5");
							  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每6天")) {
								  map.put("repeat",repeat="6");
							  } else if (take_medicine_cycle.getText().toString().equalsIgnoreCase("每7天")) {
								  map.put("repeat",repeat="7");
							  } else {
								  map.put("repeat",repeat="1");
							  }
						map.put("times", new StringBuilder(String.valueOf(MedicineWarnModel.getTimes())).toString());
						map.put("begindate", startdate);
						map.put("days", et_survey_time.getText().toString());
						map.put("isremind", new StringBuilder(String.valueOf(isremind)).toString());
						map.put("inputuser", et_family_person.getText()
								.toString());
						map.put("lastmodifydate", Date1);
						map.put("enddate", enddate);
						map.put("delflag", "0");
						map.put("inputdate", Date1);
						String remindtimess = remindtimes.toString();
						  if (remindtimess.substring(remindtimess.length()-1).equals(",")){
							  remindtimess = remindtimess.substring(0,remindtimess.length()-1);
						  }
						map.put("remindtimes",remindtimess);
						// The 4 matches the handleMessage case that routes to insertremindertime.
						new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN+"NewInsertDrugRemind",
								map, 4, 0,false)).start();
						}else{
							NormalUtil.showToast(mBaseActivity, "开始时间不能小于当前时间,请重新选择！");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only when the begin date, written as yyyy-MM-dd, lies before the start of today.
	 * A parse failure returns false, and the callers then go on as if the date were valid.
	 */
	private boolean relativelyData() {
		String et_time = textview_begintime.getText().toString();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date time = sDateFormat.parse(et_time);
			// Formatting and reparsing now drops the time of day, so a begin date of today
			// compares equal to today and is not rejected.
			String datas = sDateFormat.format(new java.util.Date());
			Date date = sDateFormat.parse(datas);
			// A positive difference means today is later than the begin date.
			if ((date.getTime() - time.getTime()) > 0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies are told apart by the what code given to HttpForPlatformRunnable: 5 for an
		// update, 4 for an insert.
		switch (msg.what) {
		case 5:
			 updateremindertime(msg);
			break;
		case 4:
			  insertremindertime(msg);
			  break;
		default:
			break;
		}
	}
	
	private void updateremindertime(Message msg) {
	       // The loading view shown at save time is dismissed before the reply is checked, so it
	       // also goes away on failure.
	       dismissLoadingView();
		   String result = msg.getData().get("result").toString();
		   JSONObject json = JSONObject.parseObject(result);
		   // On failure the server's msg is shown and the screen stays open for another try.
		   if (json.getBooleanValue("success") ){
			   String Date1;
			   // remindtimes still holds the times of the save that produced this reply.
			   String remindtimess = remindtimes.toString();
				  if (remindtimess.substring(remindtimess.length()-1).equals(",")){
					  remindtimess = remindtimess.substring(0,remindtimess.length()-1);
				  }
				  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				  Date date = new Date(); 
				  Date1=df.format(date); 
				  char[] cr = remindtimess.toCharArray();
				  // One HH:mm time is 5 characters and two joined times are 11, so more than 8
				  // characters means several times to split; otherwise the whole string is one
				  // time.
				  if (cr.length > 8) {
						String[] s1 = remindtimess.split(",");
						// Old alarms of rid are replaced with ones for the new times, end date and
						// repeat, counted from the begin day date1.
						setAlarmTimeup(rid, mBaseActivity, s1, upenddate, uprepeat, date1, medname);
					} else {
						String[] s1 = new String[1];
						s1[0] = remindtimess;
						setAlarmTimeup(rid, mBaseActivity, s1, upenddate, uprepeat, date1, medname);
					}
				  Toast.makeText(this, R.string.reminder_update_success,
							Toast.LENGTH_SHORT).show();
				  // RESULT_OK tells the caller that a reminder changed.
				  setResult(RESULT_OK);
				  finish();
		   }else{
			     NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		   }
	}

	/**
	 * Handles the insert reply like the update reply, but reads the new id from the reply and arms
	 * the alarms with no cancel step.
	 */
	private void insertremindertime(Message msg) {
	       dismissLoadingView();
		   String result = msg.getData().get("result").toString();
		   JSONObject json = JSONObject.parseObject(result);
		   if (json.getBooleanValue("success") ){
				  // The new record's id is that of the first element in the data array; it offsets
				  // the alarm request codes.
				  MedWarngetid ids = JSON.parseArray(json.getString("data"), MedWarngetid.class).get(0);
				  id = ids.getId();
	        String Date1;
	        String remindtimess = remindtimes.toString();
			  if (remindtimess.substring(remindtimess.length()-1).equals(",")){
				  remindtimess = remindtimess.substring(0,remindtimess.length()-1);
			  }
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date date = new Date(); 
		    Date1=df.format(date); 
		    char[] cr = remindtimess.toCharArray();
			if (cr.length > 8) {
				String[] s1 = remindtimess.split(",");
				setAlarmTime(id, mBaseActivity, s1, enddate, repeat, date1, medname);
			} else {
				String[] s1 = new String[1];
				s1[0] = remindtimess;
				setAlarmTime(id, mBaseActivity, s1, enddate, repeat, date1, medname);
			}
			Toast.makeText(this, R.string.survey_add_success,
					Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		   }else{
			     NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		   }
	}

	/**
	 * Arms one wakeup alarm per HH:mm time in s, starting from the day in statdate and spaced by
	 * the repeat value re in days; id and the time together give each alarm's request code. A
	 * parse failure of enddate or of any time stops the times that remain.
	 */
	public void setAlarmTime(String id, Context context, String[] s, String enddate, String re, Date statdate, String medicname) {
		SimpleDateFormat fmt = new SimpleDateFormat();
		long now = System.currentTimeMillis();
		fmt.applyPattern("yyyy-MM-dd HH:mm:ss");
		try {
			Date enddates = fmt.parse(enddate);
			long end = enddates.getTime();
			Calendar calendar = Calendar.getInstance();
			// The calendar keeps the begin day; each pass changes only hour, minute, second and
			// millisecond.
			calendar.setTimeInMillis(statdate.getTime());
			for (int i = 0; i < s.length; i++) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				Date date = sdf.parse(s[i]);
				// The time parses to milliseconds on the epoch day in the default time zone; with
				// a UTC default, 08:30 gives 30600000, and id 12 makes request code 30600012.
				// setAlarmTimeup repeats this formula to cancel the same alarm.
				int alarmid = Long.valueOf(date.getTime()).intValue()+ Integer.valueOf(id).intValue();
				// Hour and minute are then set in GMT+8, so 08:30 means 08:30 at UTC+8 whatever
				// the device zone.
				calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
				calendar.set(Calendar.MINUTE, date.getMinutes());
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Each time is armed at its next occurrence on or after the start day: a time
				// already past moves on by the repeat interval.
				long select = calendar.getTimeInMillis();
				while (select < now) {
					// Example: with a begin day of today, a time of 08:00, now at 10:00 and repeat
					// 2, the alarm lands on today's 08:00 plus two days. The long cast keeps the
					// sum exact.
					select += Integer.valueOf(re).intValue() * (long) time;
				}
				Intent intent = new Intent(context,AlarmReceiver.class);
				intent.putExtra("enddate", enddate);
				intent.putExtra("medicname", medicname);
				// An int holds this interval because the repeat code is at most 7: 7 × 86400000 =
				// 604800000.
				intent.putExtra("aparttime",Integer.valueOf(re).intValue()*time);
				// AlarmReceiver sets the repeats under the same request code
				intent.putExtra("alarmid", alarmid);
				// With flag 0, an existing pending intent under the same request code is returned
				// unchanged, extras included.
				PendingIntent sender = PendingIntent.getBroadcast(context,alarmid, intent, 0);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.set(AlarmManager.RTC_WAKEUP, select,sender);
			    }
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the alarms of an edited reminder. It first cancels those built from the times
	 * stored locally for id, then arms one alarm per time in s as setAlarmTime does, or cancels
	 * that alarm when the end date has passed.
	 */
	public void setAlarmTimeup(String id, Context context, String[] s,
			String enddate, String re, Date statdate, String medicname) {

		DataHelpMedicine mHelpMedicine = DataHelpMedicine
				.getInstance(context);
		mHelpMedicine.open();
		// The stored remindtime string holds the comma-joined times the old alarms were armed
		// with.
		MedicineEntity mEntities = mHelpMedicine.selectmedicinedataid(Integer.valueOf(id));
		String remindtimess = mEntities.getRemindtime();
		char[] cr = remindtimess.toCharArray();
		// Same length rule as in the reply handlers: more than 8 characters means several
		// comma-separated times.
		if (cr.length > 8) {
			String[] str = remindtimess.split(",");
		for (int i = 0; i < str.length; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			try {
				// Rebuilds the request code the old alarm got, id plus the time's epoch-day
				// milliseconds; a bare intent matches because PendingIntent matching ignores
				// extras.
				int alarmids = Long.valueOf(sdf.parse(str[i]).getTime())
				.intValue() + Integer.valueOf(id).intValue();
				Intent intent = new Intent(
						mBaseActivity,
						AlarmReceiver.class);
				PendingIntent sender = PendingIntent
				  .getBroadcast(mBaseActivity, alarmids,
						intent, 0);

				AlarmManager am;
				am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
				am.cancel(sender);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			}
			} else {
				String[]  str = new String[1];
				str[0] = remindtimess;
				for (int i = 0; i < str.length; i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						int alarmids = Long.valueOf(sdf.parse(str[i]).getTime())
						.intValue() + Integer.valueOf(id).intValue();
						Intent intent = new Intent(
								mBaseActivity,
								AlarmReceiver.class);
						PendingIntent sender = PendingIntent
						  .getBroadcast(mBaseActivity, alarmids,
								intent, 0);
						AlarmManager am;
						am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
						am.cancel(sender);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					}
			}
		// The database is closed before the new alarms are armed; they do not read it.
		mHelpMedicine.close();
		SimpleDateFormat fmt = new SimpleDateFormat();
		long now = System.currentTimeMillis();
		fmt.applyPattern("yyyy-MM-dd HH:mm:ss");
		try {
			Date enddates = fmt.parse(enddate);
			long end = enddates.getTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(statdate.getTime());
			for (int i = 0; i < s.length; i++) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				Date date = sdf.parse(s[i]);
				int alarmid = Long.valueOf(date.getTime()).intValue()+ Integer.valueOf(id).intValue();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
				calendar.set(Calendar.MINUTE, date.getMinutes());
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
					// 超过结束时间就不再设置闹铃
					if (end - now > 0) {
						// Each time is armed at its next occurrence on or after the start day: a
						// time already past moves on by the repeat interval.
						long selectTime = calendar.getTimeInMillis();
						while (selectTime < now) {
							selectTime += Integer.valueOf(re).intValue() * (long) time;
						}
						Intent intent = new Intent(mBaseActivity,AlarmReceiver.class);
						intent.putExtra("enddate", enddate);
						intent.putExtra("medicname", medicname);
						intent.putExtra("aparttime",Integer.valueOf(re).intValue()*time);
						intent.putExtra("alarmid", alarmid);
						// FLAG_UPDATE_CURRENT makes a pending intent under the same request code
						// carry the new end date, name and interval.
						PendingIntent sender = PendingIntent.getBroadcast(mBaseActivity,alarmid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getSystemService(this.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, selectTime,sender);
				    } else {// 取消定时器，防止定时器永远不会消失

				    	// This cancels the repeat AlarmReceiver set under this time's request code.
				    	Intent intent = new Intent(mBaseActivity,AlarmReceiver.class);
				     	PendingIntent sender = PendingIntent
						.getBroadcast(mBaseActivity, alarmid, intent,
								0);
				     	AlarmManager am;
				     	am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
				     	am.cancel(sender);
				     }
			    }
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
