/*
 * Shows the signed-in user's basic health record and lets them edit and save it. Loading starts in
 * onCreate: a background request fetches the record, and handleMessage sends each reply (load, add
 * or update) to its handler. mBasisRecordOfSelf holds the copy loaded from the server and mSelf
 * holds the copy being edited; isUpdate compares the two, and getMapOfCs sends mSelf. Tapping a
 * row opens BasisRecordImportActivity, using the same number for the item and the request code,
 * and onActivityResult writes the chosen value into both the view and mSelf. isfirst is true when
 * the loaded record has no health card number; it decides between add and update and unlocks the
 * identity and birth rows.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.basis;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.BasisRecordOfSelf;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordDictionary;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BasisRecordMainActivity extends BaseActivity{
	private TextView tv_basis_name, tv_basis_sex, tv_basis_idcard, tv_basis_blood, tv_basis_rhblood,
	tv_basis_mobile , tv_basis_birth, tv_basis_workplace, tv_basis_dwell, tv_basis_dwell_township, 
	tv_basis_dwell_village, tv_basis_linkmanname,tv_basis_linkmanphone;
	private Button btn_submit;
	private RelativeLayout rlyt_basis_birth;
	private HealthRecordDictionary mDictionary;
	/**
	 * mSelf collects the values that are shown and submitted. mBasisRecordOfSelf is the comparison
	 * baseline for isUpdate, and after a successful save it is briefly the same object as mSelf.
	 */
	private BasisRecordOfSelf mSelf,mBasisRecordOfSelf;
	/**
	 * isfill is set by the editor's returned "flag" or by showSubmitBtn, and makes the submit
	 * button visible. isfirst is set only by getBasisRecordMessage and cleared only by a
	 * successful add.
	 */
	private boolean isfill,isfirst;
	/**
	 * basis_back_value is the last "value" extra returned by the editor. countycode is the last
	 * segment of the residence key and is passed to the township editor. tcode is the township key
	 * used to build the address.
	 */
	private String basis_back_value,countycode,tcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_record_basis_main);
		initWidget();
		initsdata();
	}
	private void initWidget() {
		View v=findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_name);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_sex);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_idcard);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_blood);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_mobile);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_workplace);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_dwell);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_dwell_township);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_dwell_village);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_rhblood);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_linkmanname);
		v.setOnClickListener(mOnClickListener);
		v=findViewById(R.id.rlyt_basis_linkmanphone);
		v.setOnClickListener(mOnClickListener);
		
		tv_basis_name=(TextView) findViewById(R.id.tv_basis_name);
		tv_basis_sex=(TextView) findViewById(R.id.tv_basis_sex);
		tv_basis_idcard=(TextView) findViewById(R.id.tv_basis_idcard);
		tv_basis_blood=(TextView) findViewById(R.id.tv_basis_blood);
		tv_basis_rhblood=(TextView) findViewById(R.id.tv_basis_rhblood);
		tv_basis_mobile=(TextView) findViewById(R.id.tv_basis_mobile);
		tv_basis_birth=(TextView) findViewById(R.id.tv_basis_birth);
		tv_basis_workplace=(TextView) findViewById(R.id.tv_basis_workplace);
		tv_basis_dwell=(TextView) findViewById(R.id.tv_basis_dwell);
		tv_basis_dwell_township=(TextView) findViewById(R.id.tv_basis_dwell_township);
		tv_basis_dwell_village=(TextView) findViewById(R.id.tv_basis_dwell_village);
		
		tv_basis_linkmanname=(TextView) findViewById(R.id.tv_basis_linkmanname);
		tv_basis_linkmanphone=(TextView) findViewById(R.id.tv_basis_linkmanphone);
		
		btn_submit=(Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(mOnClickListener);
		
		rlyt_basis_birth=(RelativeLayout) findViewById(R.id.rlyt_basis_birth);
		rlyt_basis_birth.setOnClickListener(mOnClickListener);
	}
	/**
	 * Both records start as empty objects, so isxg and isUpdate can run before the server reply
	 * arrives. The fetch is started last, after the fields it fills exist.
	 */
	private void initsdata() {
		mDictionary=new HealthRecordDictionary();
		mSelf=new BasisRecordOfSelf();
		mBasisRecordOfSelf=new BasisRecordOfSelf();
		isfill=false;
		isfirst=false;
		getSelectBasisMesssage();
	}
	/**
	 * The request is keyed by the current person's SN and tagged 1, so its reply reaches
	 * getBasisRecordMessage. The loading view stays up until that handler dismisses it.
	 */
	private void getSelectBasisMesssage(){
		showLoadingView();
		Map<String, String> map=new HashMap<String, String>();
		map.put("newsn", getCurrentPersonEntity().getSN());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"GetEHRHEALTHRECORDByNewSN", map, 1, 0, false)).start();
	}
	/**
	 * Returns true when a required field is missing. Because || short-circuits, only the first
	 * missing field in this order gets a toast. For example, with a name set but birth empty, only
	 * the birth toast shows and the caller skips saving.
	 */
	private boolean isxg(){
		return isEmptyOfxx(R.string.health_records_basis_name, mSelf.getName()) 
				|| isEmptyOfxx(R.string.health_records_basis_birth, mSelf.getBirth()) 
				|| isEmptyOfxx(R.string.health_records_basis_address_is_full, mSelf.getAddr())
				|| isEmptyOfxx(R.string.health_records_basis_idcard, mSelf.getCardnumber()) 
				|| isEmptyOfxx(R.string.health_records_basis_dwell, mSelf.getDwell()) 
				|| isEmptyOfxx(R.string.health_records_basis_blood, mSelf.getBlood()) 
				||isEmptyOfxx(R.string.health_records_basis_rhblood,mSelf.getRhblood());
	}
	/**
	 * Returns true if any compared field differs; name, sex, mobile and card type are not
	 * compared. Because && binds tighter than ||, residence is compared only when the baseline
	 * residence is non-empty, and then only on the segment after the last ';'. For example,
	 * "a;b;c" against "a;b;d" compares "c" with "d".
	 */
	private boolean isUpdate(){
		return !mDictionary.isEqual(mBasisRecordOfSelf.getCardnumber(), mSelf.getCardnumber())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getLinkmanname(), mSelf.getLinkmanname())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getLinkmanphone(), mSelf.getLinkmanphone())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getAddr(), mSelf.getAddr())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getBirth(), mSelf.getBirth())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getWorkplace(), mSelf.getWorkplace())
				|| !StringUtil.isEmpty(mBasisRecordOfSelf.getDwell()) 
				&& !mDictionary.isEqual(mBasisRecordOfSelf.getDwell().substring(mBasisRecordOfSelf.getDwell().lastIndexOf(";")+1), mSelf.getDwell().substring(mSelf.getDwell().lastIndexOf(";")+1))
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getBlood(), mSelf.getBlood())
				|| !mDictionary.isEqual(mBasisRecordOfSelf.getRhblood(), mSelf.getRhblood());
	}
	/**
	 * Tag 2 sends the reply to addBasisRecordMessage.
	 */
	private void tosubmit(){
		Map<String, String> map=getMapOfCs();
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"AddEHRHEALTHRECORD", map, 2, 0, false)).start();
	}
	/**
	 * Builds the parameters for both add and update from mSelf plus the person's token and SN.
	 * Only the last ';' segment of residence is sent: "x;y;z" sends "z", and a value with no ';'
	 * gives lastIndexOf -1, so the whole string is sent.
	 */
	private Map<String,String> getMapOfCs(){
		Map<String, String> map=new HashMap<String,String>();
		map.put("token", getCurrentPersonEntity().getToken());
		map.put("sn", getCurrentPersonEntity().getSN());
		map.put("name", mSelf.getName());
		map.put("sex", mSelf.getSex());
		map.put("birth", mSelf.getBirth());
		map.put("cardtype", mSelf.getCardtype());
		map.put("cardnumber", mSelf.getCardnumber());
		map.put("blood", mSelf.getBlood());
		map.put("rhblood", mSelf.getRhblood());
		map.put("dwell",  mSelf.getDwell().substring(mSelf.getDwell().lastIndexOf(";")+1));
		map.put("addr", mSelf.getAddr());
		map.put("workplace", mSelf.getWorkplace());
		map.put("linkmanname", mSelf.getLinkmanname());
		map.put("linkmanphone", mSelf.getLinkmanphone());
		map.put("mobile", mSelf.getMobile());
		return map;
	}
	/**
	 * Sends the same parameters as an add, but tagged 3 so the reply reaches
	 * updateBasisRecordMessage.
	 */
	private void toUpdata(){
		Map<String, String> map=getMapOfCs();
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"UpdateEHRHEALTHRECORD", map, 3, 0, false)).start();
	
	}
	/**
	 * The toast text is the field label followed by the shared "cannot be empty" suffix. The
	 * return value is simply whether the value was empty.
	 */
	private boolean isEmptyOfxx(int id ,String key){
		boolean bo=StringUtil.isEmpty(key);
		if(bo){
			NormalUtil.showToast(mBaseActivity, getResources().getString(id)+getResources().getString(R.string.health_records_basis_no_empty));
		}
		return bo;
	}
	/**
	 * Does something only when the person's student number is empty. In that case it offers to
	 * open PerfectInformationActivity with request code 18, and onActivityResult then copies the
	 * identity fields from that person.
	 */
	private void toPerfectInfo(){
		if(StringUtil.isEmpty(getCurrentPersonEntity().getStuNumber())){
			CustomNewDialog.Builder builder=new CustomNewDialog.Builder(mBaseActivity);
			builder.setTitle("提示");
			builder.setMessage(R.string.health_records_message_ts);
			builder.setPositiveButton(R.string.goto_perfect,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent(mBaseActivity,PerfectInformationActivity.class);
					startActivityForResult(intent, 18);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create(0).show();
		}
	}
	@Override
	public void handleMessage(Message msg) {
		// The cases match the tags passed to the request runnables: 1 is load, 2 is add and 3 is
		// update.
		switch (msg.what) {
		case 1:
			getBasisRecordMessage(msg);
			break;
		case 2:
			addBasisRecordMessage(msg);
			break;
		case 3:
			updateBasisRecordMessage(msg);
			break;
		default:
			break;
		}
	}
	/**
	 * On success it reloads the record and hides the submit button. Until the reload reply
	 * replaces mBasisRecordOfSelf, it is the same object as mSelf, so isUpdate reports no change.
	 * The loading view is dismissed on both success and failure.
	 */
	private void updateBasisRecordMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		if (retObj.getBoolean("success")) {
			getSelectBasisMesssage();
			btn_submit.setVisibility(View.GONE);
			mBasisRecordOfSelf=mSelf;
			NormalUtil.showToast(mBaseActivity, R.string.reminder_update_success);
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	/**
	 * Same as the update handler, but it also clears isfirst so that later saves go through
	 * update. A reload whose record still lacks a health card number sets isfirst back to true.
	 */
	private void addBasisRecordMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		if (retObj.getBoolean("success")) {
			getSelectBasisMesssage();
			btn_submit.setVisibility(View.GONE);
			mBasisRecordOfSelf=mSelf;
			isfirst=false;
			NormalUtil.showToast(mBaseActivity, "增加成功");
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	/**
	 * Parses the data into the baseline and copies each non-empty field into both its view and
	 * mSelf. An empty field leaves the view and mSelf as they were. Sex, blood and Rh values are
	 * stored as codes and shown through the dictionaries.
	 */
	private void getBasisRecordMessage(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		if (retObj.getBoolean("success")) {
			mBasisRecordOfSelf=JSON.parseObject(retObj.getString("data"), BasisRecordOfSelf.class);
			if(StringUtil.isEmpty(mBasisRecordOfSelf.getHealthcardnumber())){
				// This is the only place isfirst becomes true. It is never set false here.
				isfirst=true;
			}
			// The name, ID card, sex, mobile and card type group is filled only when the card
			// number is present.
			if(!StringUtil.isEmpty(mBasisRecordOfSelf.getCardnumber())){
				tv_basis_name.setText(mBasisRecordOfSelf.getName());
				tv_basis_idcard.setText(mBasisRecordOfSelf.getCardnumber());
				tv_basis_sex.setText(mDictionary.getSexDictonary().get(mBasisRecordOfSelf.getSex()));
				tv_basis_mobile.setText(mBasisRecordOfSelf.getMobile());

				mSelf.setName(mBasisRecordOfSelf.getName());
				mSelf.setSex(mBasisRecordOfSelf.getSex());
				mSelf.setCardtype(mBasisRecordOfSelf.getCardtype());
				mSelf.setCardnumber(mBasisRecordOfSelf.getCardnumber());
				mSelf.setMobile(mBasisRecordOfSelf.getMobile());
				}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getBirth())){
				tv_basis_birth.setText(mBasisRecordOfSelf.getBirth());
				mSelf.setBirth(mBasisRecordOfSelf.getBirth());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getLinkmanname())){
				tv_basis_linkmanname.setText(mBasisRecordOfSelf.getLinkmanname());
				mSelf.setLinkmanname(mBasisRecordOfSelf.getLinkmanname());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getLinkmanphone())){
				tv_basis_linkmanphone.setText(mBasisRecordOfSelf.getLinkmanphone());
				mSelf.setLinkmanphone(mBasisRecordOfSelf.getLinkmanphone());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getWorkplace())){
				tv_basis_workplace.setText(mBasisRecordOfSelf.getWorkplace());
				mSelf.setWorkplace(mBasisRecordOfSelf.getWorkplace());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getDwell())){
			 // Residence is stored as ';'-separated ids. Each id is turned into its name and the
			 // names are joined with '/'. For example, "a;b;c" becomes "A/B/C/", and the substring
			 // removes the trailing '/'.
			 String [] sdwell=mBasisRecordOfSelf.getDwell().split(";");
			 String str="";
			 for (int i = 0; i <sdwell.length; i++) {
				str+=mDictionary.getNameofId(mBaseActivity, sdwell[i])+"/";
			}
			 tv_basis_dwell.setText(str==null? " " : str.substring(0, str.length()-1));
			 mSelf.setDwell(mBasisRecordOfSelf.getDwell());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getAddr())){
				 // The address is read as "township;village". The first part is shown by
				 // dictionary name when one exists, else as stored. The village is left blank when
				 // the address has no ';' or nothing after it.
				 String [] text=mBasisRecordOfSelf.getAddr().split(";");
				 if(!StringUtil.isEmpty(mDictionary.getNameofId(mBaseActivity, text[0]))){
					 tv_basis_dwell_township.setText(mDictionary.getNameofId(mBaseActivity, text[0]));
				 }else{
					 tv_basis_dwell_township.setText(text[0]);
				 }
				 tv_basis_dwell_village.setText(text.length>1?text[1]:"");
				 mSelf.setAddr(mBasisRecordOfSelf.getAddr());
			}
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getBlood())){
				tv_basis_blood.setText(mDictionary.getBloodDictonary().get(mBasisRecordOfSelf.getBlood()));
				mSelf.setBlood(mBasisRecordOfSelf.getBlood());
			 }
			 if(!StringUtil.isEmpty(mBasisRecordOfSelf.getRhblood())){
				 tv_basis_rhblood.setText(mDictionary.getRHBloodDictonary().get(mBasisRecordOfSelf.getRhblood()));
				 mSelf.setRhblood(mBasisRecordOfSelf.getRhblood());}
		}
	}
	/**
	 * monthOfYear is zero-based, so 1 is added, and it is padded when monthOfYear < 9. For
	 * example, 8 becomes "09" and 9 becomes "10". A day of 5 becomes "05". The formatted text is
	 * what mSelf stores as birth.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			tv_basis_birth.setText(year + "-" + (monthOfYear<9?"0"+(monthOfYear+1):monthOfYear+1) + "-" + (dayOfMonth<10?"0"+dayOfMonth:dayOfMonth));
			mSelf.setBirth(tv_basis_birth.getText().toString());
		}
	};
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One intent is built for every click. The editor rows give it an "item" equal to
			// their request code and the current text as "value".
			final Intent intent=new Intent(mBaseActivity, BasisRecordImportActivity.class);
			switch (v.getId()) {
			case R.id.btn_back:
				// In first-time mode, back always finishes without asking. Otherwise it asks only
				// when isUpdate finds a change.
				if(!isfirst){
					if(isUpdate()){
						CustomNewDialog.Builder builder=new CustomNewDialog.Builder(mBaseActivity);
						builder.setTitle("提示");
						builder.setMessage(R.string.health_records_basis_is_xg);
						builder.setPositiveButton(R.string.survey_save, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The activity finishes right after the save request starts, and
								// also when validation fails and nothing is sent.
								if(!isxg()){
								showLoadingView();
								if(isfirst){
									tosubmit();
								}else{
								toUpdata();
								}}
								dialog.dismiss();
								finish();
							}
						});
						builder.setNegativeButton(R.string.health_records_basis_no_survey_save, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});
						builder.create(0).show();
					}else{
						finish();
					}}else{
						finish();
					}
	             break;
			case R.id.btn_submit:
				// Validation runs first, then the change check. Add or update is chosen by
				// isfirst, and unchanged data only shows a toast.
				if(!isxg()){
				if(isUpdate()){
					showLoadingView();
					if(isfirst){
						tosubmit();
					}else{
					toUpdata();
					}
				}else{
					NormalUtil.showToast(mBaseActivity, R.string.health_records_basis_is_notxg);
				}}
				break;
				
			case R.id.rlyt_basis_name:
				// Name, sex, ID card and mobile can only be changed through personal-information
				// completion, and only in first-time mode.
				if(isfirst){
					toPerfectInfo();
				}
				break;
			case R.id.rlyt_basis_sex:
				if(isfirst){
					toPerfectInfo();
				}
				break;
			case R.id.rlyt_basis_birth:
				// Birth can be edited only before a record exists. The first click opens the
				// picker at the date of that click and attaches a touch listener that opens it on
				// later ACTION_DOWN events. Returning true keeps the click from opening a second
				// picker.
				if(isfirst){
				final Calendar c = Calendar.getInstance();
				new DatePickerDialog(mBaseActivity, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
				rlyt_basis_birth.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							NormalUtil.hideSoftInput(mBaseActivity, rlyt_basis_birth);
							new DatePickerDialog(mBaseActivity, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
						}
						return true;
					}
				});
				// The picker is asynchronous, so this reads the birth text as it was before any
				// pick. dateSetListener writes mSelf again once a date is set.
				String birth = tv_basis_birth.getText().toString();
				btn_submit.setVisibility(View.VISIBLE);
				mSelf.setBirth(birth);
				}
				break;
			case R.id.rlyt_basis_idcard:
				if(isfirst){
					toPerfectInfo();
				}
				break;
			case R.id.rlyt_basis_mobile:
				if(isfirst){
					toPerfectInfo();
				}
				break;
			case R.id.rlyt_basis_linkmanname:
				intent.putExtra("item", 322);
				intent.putExtra("value", tv_basis_linkmanname.getText().toString());
				startActivityForResult(intent, 322);
				break;
			case R.id.rlyt_basis_linkmanphone:
				intent.putExtra("item", 323);
				intent.putExtra("value", tv_basis_linkmanphone.getText().toString());
				startActivityForResult(intent, 323);
				break;
			case R.id.rlyt_basis_workplace:
				intent.putExtra("item", 315);
				intent.putExtra("value", tv_basis_workplace.getText().toString());
				startActivityForResult(intent, 315);
				break;
			case R.id.rlyt_basis_dwell:
				intent.putExtra("item", 319);
				intent.putExtra("value", tv_basis_dwell.getText().toString());
				startActivityForResult(intent, 319);
				break;
			case R.id.rlyt_basis_dwell_township:
				// The township row needs a residence to be chosen first, because the township
				// editor is scoped by countycode.
				if(StringUtil.isEmpty(tv_basis_dwell.getText().toString())){
					NormalUtil.showToast(mBaseActivity, R.string.health_records_basis_address_is_full);
				}else{
				intent.putExtra("item", 320);
				intent.putExtra("countycode", countycode);
				intent.putExtra("value", tv_basis_dwell_township.getText().toString());
				startActivityForResult(intent, 320);}
				break;
			case R.id.rlyt_basis_dwell_village:
				// The village row needs a township first, because the address is built as
				// township;village.
				if(StringUtil.isEmpty(tv_basis_dwell_township.getText().toString())){
					NormalUtil.showToast(mBaseActivity, R.string.health_records_basis_address_is_full);
				}else{
				intent.putExtra("item", 321);
				intent.putExtra("value", tv_basis_dwell_village.getText().toString());
				startActivityForResult(intent, 321);}
				break;
			case R.id.rlyt_basis_blood:
				intent.putExtra("item", 304);
				intent.putExtra("value", tv_basis_blood.getText().toString());
				startActivityForResult(intent, 304);
				break;
			case R.id.rlyt_basis_rhblood:
				intent.putExtra("item", 324);
				intent.putExtra("value", tv_basis_rhblood.getText().toString());
				startActivityForResult(intent, 324);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled editors change nothing. Request 18 returns no "value" or "flag", so it keeps
		// the earlier isfill.
		if (resultCode == RESULT_OK) {
			String bkey;
			// 18 is the result of completing personal information
			if(requestCode!=18){
				basis_back_value=data.getStringExtra("value");
				isfill=data.getBooleanExtra("flag", false);
			}
			if(isfill){
				btn_submit.setVisibility(View.VISIBLE);
			}
			switch (requestCode) {
			case 18:
				tv_basis_name.setText(getCurrentPersonEntity().getRealName());
				tv_basis_sex.setText(mDictionary.getSexDictonary().get(getCurrentPersonEntity().getSex()));
				tv_basis_idcard.setText(getCurrentPersonEntity().getIdCard());
				tv_basis_mobile.setText(getCurrentPersonEntity().getMobile());

				mSelf.setName(getCurrentPersonEntity().getRealName());
				mSelf.setSex(getCurrentPersonEntity().getSex());
				// The card type is set to the fixed code "01" together with the ID card number
				// from the person.
				mSelf.setCardtype("01");
				mSelf.setCardnumber(getCurrentPersonEntity().getIdCard());
				mSelf.setMobile(getCurrentPersonEntity().getMobile());
				break;
			case 307:
				tv_basis_mobile.setText(basis_back_value);
				mSelf.setMobile(basis_back_value);
				break;
			case 322:
				tv_basis_linkmanname.setText(basis_back_value);
				mSelf.setLinkmanname(basis_back_value);
				break;
			case 323:
				tv_basis_linkmanphone.setText(basis_back_value);
				mSelf.setLinkmanphone(basis_back_value);
				break;
			case 315:
				tv_basis_workplace.setText(basis_back_value);
				mSelf.setWorkplace(basis_back_value);
				break;
			case 319:
				// The editor's "currentkey" is a ';'-separated key, and its last segment becomes
				// countycode. Township, village and address are cleared because they depend on the
				// residence. The residence id is looked up from countycode and the last '/' part
				// of the returned name; for example, "P/C/D" looks up "D".
				String mkey=data.getStringExtra("currentkey");
				countycode=mkey.substring(mkey.lastIndexOf(";")+1);
				tv_basis_dwell.setText(basis_back_value);
				tv_basis_dwell_township.setText("");
				tv_basis_dwell_village.setText("");
				mSelf.setAddr("");
				String id=mDictionary.getMapId(mBaseActivity, countycode, basis_back_value.substring(basis_back_value.lastIndexOf("/")+1));
				mSelf.setDwell(id);
				showSubmitBtn();
				break;
			case 320:
				// The township key is kept in tcode. The address is cleared until a village is
				// picked, because it needs both parts.
				tcode=data.getStringExtra("currentkey");
				tv_basis_dwell_township.setText(basis_back_value);
				mSelf.setAddr("");
				tv_basis_dwell_village.setText("");
				showSubmitBtn();
				break;
			case 321:
				tv_basis_dwell_village.setText(basis_back_value);
				// The address is stored as township key;village, for example "T1;V". When tcode is
				// empty, the township text is used instead. getBasisRecordMessage splits on the
				// same ';'.
				mSelf.setAddr(StringUtil.isEmpty(tcode) ? tv_basis_dwell_township.getText().toString()+";"+basis_back_value : tcode+";"+basis_back_value);
				break;
			case 304:
				// The view shows the display name returned by the editor, while mSelf stores the
				// code from "currentkey".
				bkey=data.getStringExtra("currentkey");
				tv_basis_blood.setText(basis_back_value);
				mSelf.setBlood(bkey);
				break;
			case 324:
				bkey=data.getStringExtra("currentkey");
				tv_basis_rhblood.setText(basis_back_value);
				mSelf.setRhblood(bkey);
				break;
			default:
				break;
			}
		}}
	/**
	 * Also sets isfill, so a later request-18 result keeps the submit button shown.
	 */
	private void showSubmitBtn() {
		isfill=true;
		btn_submit.setVisibility(View.VISIBLE);
	}
}
