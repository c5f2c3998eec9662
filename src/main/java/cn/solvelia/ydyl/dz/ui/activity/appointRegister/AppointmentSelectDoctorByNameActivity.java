/*
 * Lets the user search hospitals, departments or doctors by keyword and shows the entries they
 * picked before when the search box is empty. The category chosen in a dropdown is held in
 * selectnum (0, 1 or 2) and decides which adapter, list, local store and next screen are used
 * throughout. A search from the keyboard or the search button sends encoded parameters on a
 * background thread with a code 1, 2 or 3, and handleMessage passes the reply to the matching
 * parser, which fills the results list. Tapping a result stores it through DataHelper,
 * DataHelperdept or DataHelperdoctor before opening the next step; tapping a stored entry opens it
 * without storing it again. The visibility of the stored-entry panel and the results list is
 * switched between the two views as the text, the category and the replies change.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.DataHelper;
import cn.solvelia.ydyl.dz.data.database.DataHelperdept;
import cn.solvelia.ydyl.dz.data.database.DataHelperdoctor;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdeptEntity;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelectdoctorEntity;
import cn.solvelia.ydyl.dz.data.entity.AppointmentSelecthospitalEntity;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentselectdeptAdapter;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentselectdoctorAdapter;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentselecthospitalAdapter;
import cn.solvelia.ydyl.dz.ui.adapter.GroupAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentSelectDoctorByNameActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(AppointmentSelectDoctorActivity.class);
	private RelativeLayout rl_searchbtn;
	private ImageButton ib_search_clear;//输入框清除按钮
	private EditText et_search;//搜索输入框
	private LinearLayout ll_cache;//显示缓存信息linearLayout
	private ListView cache_list;//缓存展示listview
	private FooterListViewExt listview_select_doctor;//根据关键字搜索结果展示listview
	/**
	 * Sent as "pagesize" on every search and compared with the size of each reply to decide
	 * whether pageIndex moves on.
	 */
	private Integer pageSize = 100;//关键字搜索每页数量
	/**
	 * Null until the first search, which sets it to 1; the reply handlers may then increment it.
	 */
	private Integer pageIndex;//关键字搜索页码
	private String searchCondition;//关键字搜索
	private String textdoctor;//条件搜索展示医生或医院或三级科室
	private TextView textview_category;//展示条件。医生，医院，科室
	private PopupWindow popupWindow;
	private View view;
	private ListView lv_group;
	private List<String> groups;//选择关键字搜索条件为：医生，医院科室
	/**
	 * Set from the clicked position in the dropdown, so the order of the groups list must stay
	 * hospital, department, doctor. It is also sent as the "searchtype" parameter.
	 */
	private Integer selectnum=0;//选择关键字搜索条件为：0是医院，1是科室，2是医生
	private TextView tv_cache;//缓存按钮
	/**
	 * Each adapter instance is shared by listview_select_doctor and cache_list, so clearing or
	 * filling one changes whichever list currently shows it.
	 */
	private  AppointmentselecthospitalAdapter hospitalAdapter;
	private AppointmentselectdoctorAdapter doctorAdapter;
	private AppointmentselectdeptAdapter deptAdapter;
	/**
	 * Null until this category's stored entries are loaded by initData, showcacherecord or the
	 * dropdown; a search for this category calls clear() on it, so it must be loaded first.
	 */
	List<AppointmentSelectdoctorEntity> doctorlist;
	List<AppointmentSelecthospitalEntity> hospitallist;
	List<AppointmentSelectdeptEntity> deptlist;
	/**
	 * Last entity of each type taken from a clicked row; it keeps its value between clicks and is
	 * read according to selectnum.
	 */
	AppointmentSelecthospitalEntity itemhospit;
	AppointmentSelectdoctorEntity itemdocotor;
	AppointmentSelectdeptEntity itemdept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_select_doctorind);
		// initWidget must run before initData, because initData uses the adapters and views it
		// sets up.
		initWidget();
		initData();
	}
	/**
	 * Creates the three adapters, looks up the views and attaches every listener; the search
	 * field, search button, category label, cache button and both lists all depend on this being
	 * done.
	 */
	private void initWidget() {
		hospitalAdapter = new AppointmentselecthospitalAdapter(mBaseActivity);
		deptAdapter=new AppointmentselectdeptAdapter(mBaseActivity);
		doctorAdapter = new AppointmentselectdoctorAdapter(mBaseActivity);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		rl_searchbtn = (RelativeLayout) findViewById(R.id.rl_searchbtn);
		rl_searchbtn.setOnClickListener(mOnClickListener);
		textview_category=(TextView) findViewById(R.id.textview_category);
		textview_category.setOnClickListener(mOnClickListener);
		tv_cache=(TextView) findViewById(R.id.tv_cache);
		tv_cache.setOnClickListener(mOnClickListener);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(mTextWatcher);
		et_search.setOnTouchListener(mOnTouchListener);
		// The keyboard's search action repeats the search-button path, except that an empty box
		// shows no toast. Returning false leaves the action to the default editor handling as
		// well.
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					searchCondition=et_search.getText().toString();
					// The results list stays hidden until a reply handler calls showlist, so old
					// results never show while a request is running.
					listview_select_doctor.setVisibility(View.GONE);
					if (searchCondition.length() > 0) {
						// Each case resets the list for the category, attaches its adapter to the
						// results list, restarts at page 1 and sends a request tagged with its own
						// message code.
						switch (selectnum) {
						case 0:
							showLoadingView();
							if (ll_cache.getVisibility() == View.VISIBLE) {
								hidecache();
							}
							hospitallist.clear();
							listview_select_doctor.setAdapter(hospitalAdapter);
							pageIndex=1;
							// Each value is the literal "taivexapp" followed by the value and then
							// encoded by CryptoTools; page 1 is sent as the encoding of
							// "taivexapp1". If encoding throws, the trace is printed and the
							// request still goes out with whatever entries were put before the
							// failure.
							Map<String, String> map = new HashMap<String, String>();
							try {
								map.put("pageindex", CryptoTools.getIntance().encode(
										"taivexapp" + pageIndex.toString()));
								map.put("pagesize", CryptoTools.getIntance().encode(
										"taivexapp" + pageSize.toString()));
								map.put("searchtype", CryptoTools.getIntance().encode(
										"taivexapp" +selectnum.toString()));
								map.put("searchdata", CryptoTools.getIntance().encode(
										"taivexapp" + searchCondition.toString()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Code 1 sends the reply to getHospitalDate through handleMessage; the
							// request runs on a new thread so the UI thread is not blocked.
							new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
									+ "SearchAppointmentInfoSS", map, 1,
									1, false)).start();
							break;
						case 1:
							showLoadingView();
							if (ll_cache.getVisibility() == View.VISIBLE) {
								hidecache();
							}
							deptlist.clear();
							listview_select_doctor.setAdapter(deptAdapter);
							pageIndex=1;
							Map<String, String> maps = new HashMap<String, String>();
							try {
								maps.put("pageindex", CryptoTools.getIntance().encode(
										"taivexapp" + pageIndex.toString()));
								maps.put("pagesize", CryptoTools.getIntance().encode(
										"taivexapp" + pageSize.toString()));
								maps.put("searchtype", CryptoTools.getIntance().encode(
										"taivexapp" +selectnum.toString()));
								maps.put("searchdata", CryptoTools.getIntance().encode(
										"taivexapp" + searchCondition.toString()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Code 2 sends the reply to getselectdeptDate.
							new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
									+ "SearchAppointmentInfoSS", maps, 2,
									1, false)).start();
							break;
						case 2:
							showLoadingView();
							if (ll_cache.getVisibility() == View.VISIBLE) {
								hidecache();
							}
							doctorlist.clear();
							listview_select_doctor.setAdapter(doctorAdapter);
							pageIndex=1;
							Map<String, String> mapsx = new HashMap<String, String>();
							try {
								mapsx.put("pageindex", CryptoTools.getIntance().encode(
										"taivexapp" + pageIndex.toString()));
								mapsx.put("pagesize", CryptoTools.getIntance().encode(
										"taivexapp" + pageSize.toString()));
								mapsx.put("searchtype", CryptoTools.getIntance().encode(
										"taivexapp" +selectnum.toString()));
								mapsx.put("searchdata", CryptoTools.getIntance().encode(
										"taivexapp" + searchCondition.toString()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Code 3 sends the reply to getDoctorlDate.
							new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
									+ "SearchAppointmentInfoSS", mapsx, 3,
									1, false)).start();
							break;
						}
					}else {
						showcacherecord();
					}
					// The clear button shows only while there is text; an empty string hides it.
					if (StringUtil.isEmpty(searchCondition)) {
						ib_search_clear.setVisibility(View.INVISIBLE);
					}
					if (!StringUtil.isEmpty(searchCondition)) {
						ib_search_clear.setVisibility(View.VISIBLE);
					}
				}
				return false;
			}
		});
		ib_search_clear = (ImageButton) findViewById(R.id.ib_search_clear);
		ib_search_clear.setOnClickListener(mOnClickListener);
		ll_cache=(LinearLayout) findViewById(R.id.ll_cache);
		listview_select_doctor=(FooterListViewExt) findViewById(R.id.listview_select_doctor);
		cache_list=(ListView) findViewById(R.id.cache_list);
		// Clicking a stored entry opens the next screen for the current category but writes
		// nothing to the local stores. It reads the entity field that matches selectnum, so the
		// adapter on cache_list is expected to match the category.
		cache_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// Only the field whose type matches the clicked item is replaced; the other
					// two keep their earlier values.
					if(parent.getAdapter().getItem(position) instanceof AppointmentSelecthospitalEntity){
						itemhospit=(AppointmentSelecthospitalEntity) parent.getAdapter().getItem(position);
					}else if(parent.getAdapter().getItem(position) instanceof AppointmentSelectdeptEntity){
						itemdept=(AppointmentSelectdeptEntity) parent.getAdapter().getItem(position);
					}else if(parent.getAdapter().getItem(position) instanceof AppointmentSelectdoctorEntity){
						itemdocotor=(AppointmentSelectdoctorEntity) parent.getAdapter().getItem(position);
					}
					switch(selectnum){
					case 0:		
							// A hospital leads to department selection and needs only its code and
							// name.
							Intent intent=new Intent(mBaseActivity, AppointmentSelectDeptActivity.class);
							intent.putExtra("hospitalid", itemhospit.getHospitalcode());
							intent.putExtra("hospitalname", itemhospit.getHospitalname());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent);
						break;
					case 1:		
							// A department leads to doctor selection with the hospital and
							// department extras.
							Intent intent2=new Intent(mBaseActivity,AppointmentSelectDoctorActivity.class);
							intent2.putExtra("hospitalid", itemdept.getHospitalcode());
							intent2.putExtra("hospitalname", itemdept.getHospitalname());
							intent2.putExtra("deptL1Id", itemdept.getDept1code());
							intent2.putExtra("deptL2Name", itemdept.getDept2name());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent2);
						break;
					case 2:		
							// A doctor leads to time selection; this path does not pass
							// professionalgrade or worktime, while the results-list path does.
							Intent intent3 =new Intent(mBaseActivity, AppointmentSelectTimeActivity.class);
							intent3.putExtra("hospitalid", itemdocotor.getHospitalcode());
							intent3.putExtra("hospitalname", itemdocotor.getHospitalname());
							intent3.putExtra("deptL1Id", itemdocotor.getDept1code());
							intent3.putExtra("deptL2Name", itemdocotor.getDept2name());
							intent3.putExtra("doctorid", itemdocotor.getDoctorcode());
							intent3.putExtra("doctorname", itemdocotor.getDoctorname());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent3);
						break;
					}
				
			}
		});
		// Clicking a search result first saves the entity to the local store of the current
		// category, so it appears among the stored entries later, and then opens the same next
		// screen as a stored entry.
		listview_select_doctor.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(parent.getAdapter().getItem(position) instanceof AppointmentSelecthospitalEntity){
					 itemhospit=(AppointmentSelecthospitalEntity) parent.getAdapter().getItem(position);
				 }else if(parent.getAdapter().getItem(position) instanceof AppointmentSelectdeptEntity){
					 itemdept=(AppointmentSelectdeptEntity) parent.getAdapter().getItem(position);
				 }else if(parent.getAdapter().getItem(position) instanceof AppointmentSelectdoctorEntity){
					 itemdocotor=(AppointmentSelectdoctorEntity) parent.getAdapter().getItem(position);
				 }
					switch (selectnum) {
					case 0:		
						// The store is opened and closed around the single insert so no connection
						// stays open after the click.
						DataHelper mDataHelper = DataHelper.getInstance(mBaseActivity);
						mDataHelper.open();
						if (itemhospit!=null && !itemhospit.equals("")) {
							mDataHelper.instretHospt(itemhospit);
						}
						mDataHelper.close();
							Intent intent=new Intent(mBaseActivity, AppointmentSelectDeptActivity.class);
							intent.putExtra("hospitalid", itemhospit.getHospitalcode());
							intent.putExtra("hospitalname", itemhospit.getHospitalname());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent);
						break;
					case 1:		
						DataHelperdept mDataHelper1 = DataHelperdept.getInstance(mBaseActivity);
						mDataHelper1.open();
						if (itemdept!=null && !itemdept.equals("")) {
							mDataHelper1.instretdept(itemdept);
						}
						mDataHelper1.close();
							Intent intent2=new Intent(mBaseActivity,AppointmentSelectDoctorActivity.class);
							intent2.putExtra("hospitalid", itemdept.getHospitalcode());
							intent2.putExtra("hospitalname", itemdept.getHospitalname());
							intent2.putExtra("deptL1Id", itemdept.getDept1code());
							intent2.putExtra("deptL2Name", itemdept.getDept2name());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent2);
						break;
					case 2:		
						DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
						mHelperdoctor.open();
						if (itemdocotor!=null && !itemdocotor.equals("")) {
							mHelperdoctor.instretdoctor(itemdocotor);
						}
						mHelperdoctor.close();
							Intent intent3 =new Intent(mBaseActivity, AppointmentSelectTimeActivity.class);
							intent3.putExtra("hospitalid", itemdocotor.getHospitalcode());
							intent3.putExtra("hospitalname", itemdocotor.getHospitalname());
							intent3.putExtra("deptL1Id", itemdocotor.getDept1code());
							intent3.putExtra("deptL2Name", itemdocotor.getDept2name());
							intent3.putExtra("doctorid", itemdocotor.getDoctorcode());
							intent3.putExtra("doctorname", itemdocotor.getDoctorname());
							// Only this path adds the grade and work-time extras to the
							// time-selection screen.
							intent3.putExtra("professionalgrade", itemdocotor.getProfessionalgrade());
							intent3.putExtra("worktime", itemdocotor.getWorktime());
							AppointmentSelectDoctorByNameActivity.this.startActivity(intent3);
						break;
					}
			}
		});
	}
	/**
	 * Re-reads all three stores only to set the cache button's state after the stores are wiped.
	 * The lists here are locals and hide the fields of the same names, so the fields and adapters
	 * are left unchanged.
	 */
	private void setupText() {
		DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
		DataHelper dataHelper=DataHelper.getInstance(mBaseActivity);
		DataHelperdept mdataHelperdept=DataHelperdept.getInstance(mBaseActivity);
		mHelperdoctor.open();
		dataHelper.open();
		mdataHelperdept.open();
		List<AppointmentSelectdoctorEntity> doctorlist=mHelperdoctor.selectdoctor();
		List<AppointmentSelecthospitalEntity> hospitallist=dataHelper.selecthospit();
		List<AppointmentSelectdeptEntity> deptlist=mdataHelperdept.selectdept();
		if (doctorlist.size() <= 0 ) {
			tv_cache.setBackgroundResource(R.color.comm_Grey);
			tv_cache.setClickable(false);
		} else if (doctorlist.size() >= 0) {
			tv_cache.setBackgroundResource(R.color.bg_moreup);
			tv_cache.setClickable(true);
		}
		if(hospitallist.size()<=0){
			tv_cache.setBackgroundResource(R.color.comm_Grey);
			tv_cache.setClickable(false);
		}else if(hospitallist.size()>=0){
			tv_cache.setBackgroundResource(R.color.bg_moreup);
			tv_cache.setClickable(true);
		}
		// Every block sets both background and clickability, so the department check, which runs
		// last, decides what remains.
		if(deptlist.size()<=0){
			tv_cache.setBackgroundResource(R.color.comm_Grey);
			tv_cache.setClickable(false);
		}else if(deptlist.size()>=0){
			tv_cache.setBackgroundResource(R.color.bg_moreup);
			tv_cache.setClickable(true);
		}
		// Stores are closed in the reverse order of opening.
		mdataHelperdept.close();
		dataHelper.close();
		mHelperdoctor.close();
	}
	/**
	 * Shows the stored-entry panel for the starting category (selectnum is 0 at creation), fills
	 * its adapter from the local store, greys the cache button when the store is empty, and then
	 * focuses the search box.
	 */
	private void initData() {
		showcache();
		switch (selectnum) {
		case 0:
			listview_select_doctor.setAdapter(hospitalAdapter);
			cache_list.setAdapter(hospitalAdapter);
			DataHelper dataHelper=DataHelper.getInstance(mBaseActivity);
			dataHelper.open();
			hospitallist=dataHelper.selecthospit();
			if(hospitallist.size()<=0){
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(hospitallist.size()>=0){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
			}
			// Entries are added only when the store returned some; with none, the adapter stays
			// empty and the panel shows nothing.
			if(hospitallist.size()>0&&hospitallist!=null){
				hospitalAdapter.addAll(hospitallist);
			}
			dataHelper.close();
			break;
		case 1:
			listview_select_doctor.setAdapter(deptAdapter);
			cache_list.setAdapter(deptAdapter);
			DataHelperdept mdataHelperdept=DataHelperdept.getInstance(mBaseActivity);
			mdataHelperdept.open();
			deptlist=mdataHelperdept.selectdept();
			if(deptlist.size()<=0){
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(deptlist.size()>0&&deptlist!=null){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
				deptAdapter.addAll(deptlist);
			}
			
			mdataHelperdept.close();
			break;
		case 2:
			listview_select_doctor.setAdapter(doctorAdapter);
			cache_list.setAdapter(deptAdapter);
			DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
			mHelperdoctor.open();
			doctorlist=mHelperdoctor.selectdoctor();
			if (doctorlist.size()<=0) {
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(doctorlist.size()>0&&doctorlist!=null){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
				doctorAdapter.addAll(doctorlist);
			}
			mHelperdoctor.close();
			break;
		}
		// Making the field focusable in touch mode before requestFocus lets it take focus without
		// a touch.
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		// One-shot delay of 998 ms before the keyboard opens; the task runs on the Timer's own
		// thread and cancels the timer after it runs once, so the thread ends.
		final Timer timer = new Timer();  
		timer.schedule(new TimerTask() {  
		    @Override  
		    public void run() {  		 	      
		    	NormalUtil.showSoftInput(mBaseActivity, et_search);
		    	timer.cancel();
		    }  
		}, 998);
	}


	/**
	 * One listener handles all clickable views and dispatches on the view id.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.ib_search_clear:
				clearSearch();
				break;
			case R.id.textview_category:
				showWindow(v);
				break;
			case R.id.rl_searchbtn:
				// Search button: the same request logic as the keyboard action, plus a toast
				// asking for input when the box is empty.
				searchCondition=et_search.getText().toString();
				listview_select_doctor.setVisibility(View.GONE);
				if (searchCondition.length() > 0) {
				switch (selectnum) {
				case 0:
					showLoadingView();
					if (ll_cache.getVisibility() == View.VISIBLE) {
						hidecache();
					}
					hospitallist.clear();
					listview_select_doctor.setAdapter(hospitalAdapter);
					pageIndex=1;
					Map<String, String> map = new HashMap<String, String>();
					try {
						map.put("pageindex", CryptoTools.getIntance().encode(
								"taivexapp" + pageIndex.toString()));
						map.put("pagesize", CryptoTools.getIntance().encode(
								"taivexapp" + pageSize.toString()));
						map.put("searchtype", CryptoTools.getIntance().encode(
								"taivexapp" +selectnum.toString()));
						map.put("searchdata", CryptoTools.getIntance().encode(
								"taivexapp" + searchCondition.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
							+ "SearchAppointmentInfoSS", map, 1,
							1, false)).start();
					break;
				case 1:
					showLoadingView();
					if (ll_cache.getVisibility() == View.VISIBLE) {
						hidecache();
					}
					deptlist.clear();
					listview_select_doctor.setAdapter(deptAdapter);
					pageIndex=1;
					Map<String, String> maps = new HashMap<String, String>();
					try {
						maps.put("pageindex", CryptoTools.getIntance().encode(
								"taivexapp" + pageIndex.toString()));
						maps.put("pagesize", CryptoTools.getIntance().encode(
								"taivexapp" + pageSize.toString()));
						maps.put("searchtype", CryptoTools.getIntance().encode(
								"taivexapp" +selectnum.toString()));
						maps.put("searchdata", CryptoTools.getIntance().encode(
								"taivexapp" + searchCondition.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
							+ "SearchAppointmentInfoSS", maps, 2,
							1, false)).start();
					break;
				case 2:
					showLoadingView();
					if (ll_cache.getVisibility() == View.VISIBLE) {
						hidecache();
					}
					doctorlist.clear();
					listview_select_doctor.setAdapter(doctorAdapter);
					pageIndex=1;
					Map<String, String> mapsx = new HashMap<String, String>();
					try {
						mapsx.put("pageindex", CryptoTools.getIntance().encode(
								"taivexapp" + pageIndex.toString()));
						mapsx.put("pagesize", CryptoTools.getIntance().encode(
								"taivexapp" + pageSize.toString()));
						mapsx.put("searchtype", CryptoTools.getIntance().encode(
								"taivexapp" +selectnum.toString()));
						mapsx.put("searchdata", CryptoTools.getIntance().encode(
								"taivexapp" + searchCondition.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_SERVICE
							+ "SearchAppointmentInfoSS", mapsx, 3,
							1, false)).start();
					break;
				}
				}else {
					showcacherecord();
					Toast.makeText(AppointmentSelectDoctorByNameActivity.this,R.string.input_content, Toast.LENGTH_SHORT).show();
				}
				if (StringUtil.isEmpty(searchCondition)) {
					ib_search_clear.setVisibility(View.INVISIBLE);
				}
				if (!StringUtil.isEmpty(searchCondition)) {
					ib_search_clear.setVisibility(View.VISIBLE);
				}
				break;
			// Wipes all three local stores and empties all three adapters, then setupText re-reads
			// the stores to set the button's look and clickability.
			case R.id.tv_cache:
				DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
				DataHelper dataHelper=DataHelper.getInstance(mBaseActivity);
				DataHelperdept mdataHelperdept=DataHelperdept.getInstance(mBaseActivity);
				mHelperdoctor.open();
				dataHelper.open();
				mdataHelperdept.open();
				mdataHelperdept.deletedept();
				dataHelper.deletehospit();
				mHelperdoctor.deletedoctor();
				mdataHelperdept.close();
				dataHelper.close();
				mHelperdoctor.close();
				doctorAdapter.clear();
				hospitalAdapter.clear();
				deptAdapter.clear();
				setupText();
				break;
			}
		}
	};

	/**
	 * 触摸输入框时使其获取焦点
	 */
	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		// Returning false leaves the touch unconsumed, so the EditText still places the cursor and
		// opens the keyboard.
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			switch (v.getId()) {
			case R.id.et_search:
				et_search.setCursorVisible(true);
				et_search.setFocusableInTouchMode(true);
				et_search.setFocusable(true);
				break;
			}
			return false;
		}
	};
	/**
	 * 自定义监听内容变化
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Any edit hides the results, so results never sit under text they were not searched
			// for. Typing alone sends no request; only the search key or button does.
			searchCondition = s.toString();
			listview_select_doctor.setVisibility(View.GONE);
			// Deleting down to an empty box switches back to the stored entries.
			if (searchCondition.length() <= 0) {
				showcacherecord();
			}
			if (StringUtil.isEmpty(searchCondition)) {
				ib_search_clear.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(searchCondition)) {
				ib_search_clear.setVisibility(View.VISIBLE);
			}

		}
	};
	/**
	 * 清除搜索
	 */
	private void clearSearch() {
		// Setting empty text fires afterTextChanged, which shows the stored entries and hides the
		// clear button; this method only restores the cursor and keyboard.
		et_search.setText("");
		et_search.setCursorVisible(true);
		NormalUtil.showSoftInput(mBaseActivity, et_search);
	}

	@Override
	public void handleMessage(Message msg) {
		// The cases match the third argument given to each request runnable: 1 for hospitals, 2
		// for departments and 3 for doctors.
		switch (msg.what) {
		case 1:
			getHospitalDate(msg);
			break;
		case 2:
			getselectdeptDate(msg);
			break;
		case 3:
			getDoctorlDate(msg);
			break;
		}
	}

	/**
	 * Hides the results, shows the panel and reloads the current category's stored entries into
	 * its adapter on cache_list, updating the cache button. Because the adapter is shared, this
	 * also empties that category's entries in the hidden results list.
	 */
	private void showcacherecord() {
		hidelist();
		showcache();
		switch (selectnum) {
		case 0:
			hospitalAdapter.clear();
			cache_list.setAdapter(hospitalAdapter);
			DataHelper dataHelper=DataHelper.getInstance(mBaseActivity);
			dataHelper.open();
			hospitallist=dataHelper.selecthospit();
			if(hospitallist.size()<=0){
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(hospitallist.size()>0&&hospitallist!=null){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
				hospitalAdapter.clear();
				hospitalAdapter.addAll(hospitallist);
			}
			dataHelper.close();
			break;
		case 1:
			deptAdapter.clear();
			cache_list.setAdapter(deptAdapter);
			DataHelperdept mdataHelperdept=DataHelperdept.getInstance(mBaseActivity);
			mdataHelperdept.open();
			deptlist=mdataHelperdept.selectdept();
			if(deptlist.size()<=0){
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(deptlist.size()>0&&deptlist!=null){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
				deptAdapter.clear();
				deptAdapter.addAll(deptlist);
			}
			mdataHelperdept.close();
			break;
		case 2:
			doctorAdapter.clear();
			cache_list.setAdapter(doctorAdapter);
			DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
			mHelperdoctor.open();
			 doctorlist=mHelperdoctor.selectdoctor();
			if (doctorlist.size()<=0) {
				tv_cache.setBackgroundResource(R.color.comm_Grey);
				tv_cache.setClickable(false);
			}else if(doctorlist.size()>0&&doctorlist!=null){
				tv_cache.setBackgroundResource(R.color.bg_moreup);
				tv_cache.setClickable(true);
				doctorAdapter.clear();
				doctorAdapter.addAll(doctorlist);
			}
			mHelperdoctor.close();
			break;
		}
	
	}

	/**
	 * Handles the department reply. It stops the loading view, returns focus and keyboard to the
	 * search box, shows the results list and empties all adapters before parsing, so entries from
	 * another category never mix in.
	 */
	private void getselectdeptDate(Message msg) {
		dismissLoadingView();
		et_search.setCursorVisible(true);
		et_search.setFocusableInTouchMode(true);
		et_search.setFocusable(true);
		NormalUtil.showSoftInput(mBaseActivity, et_search);
		showlist();
		doctorAdapter.clear();
		hospitalAdapter.clear();
		deptAdapter.clear();
		// The reply JSON arrives in the message bundle under "result", with "success", "data" and
		// "msg" fields.
		Bundle b = msg.getData();
		b.get("result").toString();
		JSONObject retObj = JSON.parseObject(b.getString("result"));
		if (retObj.getBooleanValue("success")) {
			deptlist = JSON.parseArray(retObj.getString("data"), AppointmentSelectdeptEntity.class);
			deptAdapter.addAll(deptlist);
			// An empty data array falls back to the stored entries and shows the no-data toast.
			if (deptlist.size()==0) {
				showcacherecord();
				Toast.makeText(this,R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// The page index moves on when the reply is empty or a full page; with pageSize 100, a
			// 100-row reply takes pageIndex from 1 to 2, and a 40-row reply leaves it at 1.
			if (deptlist.size() <= 0|| deptlist.size() >= pageSize) {
				pageIndex+=1;
			}
		} else {
			// On failure the server's "msg" text is shown over the stored-entry view.
			showcacherecord();
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/**
	 * Same steps as getselectdeptDate, but it parses hospital entities into hospitallist and
	 * hospitalAdapter.
	 */
	private void getHospitalDate(Message msg) {
		dismissLoadingView();
		et_search.setCursorVisible(true);
		et_search.setFocusableInTouchMode(true);
		et_search.setFocusable(true);
		NormalUtil.showSoftInput(mBaseActivity, et_search);
		showlist();
		doctorAdapter.clear();
		hospitalAdapter.clear();
		deptAdapter.clear();
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		if (json.getBooleanValue("success")) {
			hospitallist = JSON.parseArray(json.getString("data"), AppointmentSelecthospitalEntity.class);
			hospitalAdapter.addAll(hospitallist);
			if (hospitallist.size()==0) {
				showcacherecord();
				Toast.makeText(this,R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// Same rule as for departments: an empty reply or one of at least 100 rows increments
			// pageIndex.
			if(hospitallist.size() <= 0 ||hospitallist.size() >= pageSize) {
				pageIndex+= 1;
			}
		} else {
			showcacherecord();
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}
	
	/**
	 * Same steps as the other reply handlers, but it parses doctor entities into doctorlist and
	 * doctorAdapter.
	 */
	private void getDoctorlDate(Message msg) {
		dismissLoadingView();
		et_search.setCursorVisible(true);
		et_search.setFocusableInTouchMode(true);
		et_search.setFocusable(true);
		NormalUtil.showSoftInput(mBaseActivity, et_search);
		Bundle b = msg.getData();
		showlist();
		doctorAdapter.clear();
		hospitalAdapter.clear();
		deptAdapter.clear();
		JSONObject json = JSONObject.parseObject(b.get("result").toString());
		if (json.getBooleanValue("success")) {
			Log.i("11111111111111", json.toJSONString()); 
			doctorlist = JSON.parseArray(json.getString("data"), AppointmentSelectdoctorEntity.class);
			doctorAdapter.addAll(doctorlist);
			if (doctorlist.size()==0) {
				showcacherecord();
				Toast.makeText(this,R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// A doctor reply of 100 or more rows, or none at all, advances pageIndex.
			if (doctorlist.size() <= 0|| doctorlist.size() >= pageSize) {
				pageIndex+=1;
			}
		} else {
			showcacherecord();
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	
	/**
	 * Each of these four helpers cancels any running animation on its view before setting the
	 * visibility, so an animation cannot leave the view in its earlier state.
	 */
	private void showcache(){
		ll_cache.clearAnimation();
		ll_cache.setVisibility(View.VISIBLE);
	}
	private void hidecache(){
		ll_cache.clearAnimation();
		ll_cache.setVisibility(View.GONE);
	}
	private void showlist(){
		listview_select_doctor.clearAnimation();
		listview_select_doctor.setVisibility(View.VISIBLE);
	}
	private void hidelist(){
		listview_select_doctor.clearAnimation();
		listview_select_doctor.setVisibility(View.GONE);
	}
	/**
	 * Shows the category dropdown under the label. The popup and its list are built only once, and
	 * later calls reuse them.
	 */
	private void showWindow(View parent) {
		if (popupWindow == null) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.activity_appintment_select_cacher, null);
		// 分类下拉
		lv_group = (ListView) view.findViewById(R.id.lvGroup);
		// Positions 0, 1 and 2 (hospital, department, doctor) become selectnum directly, so this
		// order must match the switch cases throughout.
		groups = new ArrayList<String>();
		groups.add("医院");
		groups.add("科室");
		groups.add("医生");
		GroupAdapter groupAdapter = new GroupAdapter(AppointmentSelectDoctorByNameActivity.this, groups);
		lv_group.setAdapter(groupAdapter);
		// 创建一个PopuWidow对象
		popupWindow =new PopupWindow(view);
		}
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		// 设置弹出窗体的宽和高
		popupWindow.setWidth(textview_category.getWidth());
		// The width set just above follows the label's current width, and the height fits the
		// three rows.
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// 设置弹出窗体显示的位置
		popupWindow.showAsDropDown(parent, 0, 5);

		// 监听事件
		lv_group.setOnItemClickListener(new OnItemClickListener() {
			// Picking a category switches selectnum, brings back the stored-entry panel with that
			// category's entries, updates the cache button and label, and closes the popup. The
			// listener is set again on every showing, replacing the one before.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				textdoctor = groups.get(position);
				selectnum=position;
				// The panel is shown even when the results list was already hidden, because the
				// extra showcache below runs anyway.
				if (selectnum == 0) {
					if (listview_select_doctor.getVisibility() == View.VISIBLE) {
						hidelist();
						showcache();
					}
					showcache();
					hospitalAdapter.clear();
					cache_list.setAdapter(hospitalAdapter);
					DataHelper dataHelper=DataHelper.getInstance(mBaseActivity);
					dataHelper.open();
					hospitallist=dataHelper.selecthospit();
					if(hospitallist.size()<=0){
						tv_cache.setBackgroundResource(R.color.comm_Grey);
						tv_cache.setClickable(false);
					}else if(hospitallist.size()>0&&hospitallist!=null){
						tv_cache.setBackgroundResource(R.color.bg_moreup);
						tv_cache.setClickable(true);
						hospitalAdapter.clear();
						hospitalAdapter.addAll(hospitallist);
					}
					dataHelper.close();
				} else if (selectnum == 1) {
					if (listview_select_doctor.getVisibility() == View.VISIBLE) {
						hidelist();
						showcache();
					}
					showcache();
					deptAdapter.clear();
					cache_list.setAdapter(deptAdapter);
					DataHelperdept mdataHelperdept=DataHelperdept.getInstance(mBaseActivity);
					mdataHelperdept.open();
					deptlist=mdataHelperdept.selectdept();
					if(deptlist.size()<=0){
						tv_cache.setBackgroundResource(R.color.comm_Grey);
						tv_cache.setClickable(false);
					}else if(deptlist.size()>0&&deptlist!=null){
						tv_cache.setBackgroundResource(R.color.bg_moreup);
						tv_cache.setClickable(true);
						deptAdapter.clear();
						deptAdapter.addAll(deptlist);
					}
					mdataHelperdept.close();
				} else if (selectnum == 2) {
					if (listview_select_doctor.getVisibility() == View.VISIBLE) {
						hidelist();
						showcache();
					}
					showcache();
					doctorAdapter.clear();
					cache_list.setAdapter(doctorAdapter);
					DataHelperdoctor mHelperdoctor=DataHelperdoctor.getInstance(mBaseActivity);
					mHelperdoctor.open();
					 doctorlist=mHelperdoctor.selectdoctor();
					if (doctorlist.size()<=0) {
						tv_cache.setBackgroundResource(R.color.comm_Grey);
						tv_cache.setClickable(false);
					}else if(doctorlist.size()>0&&doctorlist!=null){
						tv_cache.setBackgroundResource(R.color.bg_moreup);
						tv_cache.setClickable(true);
						doctorAdapter.clear();
						doctorAdapter.addAll(doctorlist);
					}
					mHelperdoctor.close();
				}
				// The label shows the picked text, so the shown text and selectnum stay in step.
				textview_category.setText(textdoctor);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}
}
