/*
 * Shows, for a first-level department passed in by intent, the hospitals that offer it and each
 * hospital's second-level departments, and lets the user switch to another first-level department
 * by searching. initData starts two background requests: one for the detail rows of the chosen
 * department (code 1) and one for the full first-level list (code 2). handleMessage routes each
 * reply by that code. Code-1 replies refill allDeptDetails, from which the hospital list is
 * derived and the department list is filtered per selected hospital. Typing in the search box
 * filters dept1s into matchDept1s and swaps the main panel for the match list, and picking a match
 * refetches code 1 for it.
 */
package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDept1Entity;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageDeptDetailEntity;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageHospitalEntity;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriageDept1Adapter;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriageDeptDetailAdapter;
import cn.solvelia.ydyl.dz.ui.adapter.IntelligentTriageHospitalAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SelectDept2Activity extends BaseActivity {
	private LinearLayout ll_main;
	private ListView lv_hospital;
	/**
	 * One entry per distinct hospital code in allDeptDetails, kept in the order the codes first
	 * appear.
	 */
	private List<IntelligentTriageHospitalEntity> hospitals;
	private IntelligentTriageHospitalAdapter hospitalAdapter;
	private ListView lv_dept;
	/**
	 * Rows of allDeptDetails for the selected hospital; deptAdapter was built over this same list,
	 * so it is cleared and refilled rather than replaced.
	 */
	private List<IntelligentTriageDeptDetailEntity> currentHosDepts;
	private IntelligentTriageDeptDetailAdapter deptAdapter;
	private EditText et_search;
	private ListView lv_dept1;
	private IntelligentTriageDept1Adapter dept1Adapter;
	/**
	 * Full first-level list from GetTFDeptList; it stays empty until that reply arrives, so a
	 * search typed before then matches nothing.
	 */
	private List<IntelligentTriageDept1Entity> dept1s;
	/**
	 * Backing list shared by lv_dept1's adapter and the popup adapter in showWindow; lv_dept1 and
	 * the popup read their clicked item from it by position.
	 */
	private List<IntelligentTriageDept1Entity> matchDept1s;
	private ImageButton ib_search_clear;

	private List<IntelligentTriageDeptDetailEntity> allDeptDetails;

	private PopupWindow popupWindow;

	/**
	 * Counts every reply handled, not only the first two; once two have arrived, each later reply
	 * also dismisses the loading view.
	 */
	private int runnableNum;// 网络线程数量
	
	private String mDept1Id;
	private String mDept1Name;
	
	/**
	 * Last search text the watcher has handled; assigning it before a programmatic setText makes
	 * the watcher treat that text as unchanged.
	 */
	private String searchDept1Name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_select_dept);
		initWidget();
		initData();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		ll_main=(LinearLayout) findViewById(R.id.ll_main);
		
		lv_hospital = (ListView) findViewById(R.id.lv_hospital);
		hospitals = new ArrayList<IntelligentTriageHospitalEntity>();
		hospitalAdapter = new IntelligentTriageHospitalAdapter(mBaseActivity,
				hospitals);
		lv_hospital.setAdapter(hospitalAdapter);
		lv_hospital.setOnItemClickListener(mOnItemClickListener);

		lv_dept = (ListView) findViewById(R.id.lv_dept);
		currentHosDepts = new ArrayList<IntelligentTriageDeptDetailEntity>();
		deptAdapter = new IntelligentTriageDeptDetailAdapter(mBaseActivity,
				currentHosDepts);
		lv_dept.setAdapter(deptAdapter);
		lv_dept.setOnItemClickListener(mOnItemClickListener);
		
		
		
		et_search = (EditText) findViewById(R.id.et_search);
		// 绑定字符改变事件
		et_search.addTextChangedListener(mTextWatcher);
		ib_search_clear=(ImageButton) findViewById(R.id.ib_search_clear);
		ib_search_clear.setOnClickListener(mOnClickListener);
		ib_search_clear.setVisibility(View.INVISIBLE);

		lv_dept1 = (ListView) findViewById(R.id.lv_dept1);
		matchDept1s = new ArrayList<IntelligentTriageDept1Entity>();
		dept1Adapter = new IntelligentTriageDept1Adapter(mBaseActivity,
				matchDept1s);
		lv_dept1.setAdapter(dept1Adapter);
		lv_dept1.setOnItemClickListener(mOnItemClickListener);
	}

	private void initData() {


		runnableNum=0;
		allDeptDetails = new ArrayList<IntelligentTriageDeptDetailEntity>();
		dept1s = new ArrayList<IntelligentTriageDept1Entity>();
		
		//获取搜索参数
		Intent intent =this.getIntent();
		mDept1Id=intent.getStringExtra("deptid");
		mDept1Name=intent.getStringExtra("deptname");
		// Set before setText below so the watcher sees no change and keeps the main panel instead
		// of opening the match list.
		searchDept1Name=mDept1Name;
		
		//搜索框添加搜索内容
		et_search.setText(mDept1Name);
		// Puts the caret at the end of the prefilled name; the "deptname" extra must be present,
		// since length() is called on it.
		et_search.setSelection(mDept1Name.length());
		
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptid", mDept1Id);
		// The codes 1 and 2 passed here match the cases handleMessage switches on; the two
		// requests run concurrently, so their replies can arrive in either order.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetHospitalAndDeptAndDoctorByDeptID", map,
				1, 0, false)).start();
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetTFDeptList", null, 2, 0,
				false)).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// 返回上一个activity
				finish();
				break;
			case R.id.ib_search_clear:
				// 清空搜索内容
				clearSearch();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 清空搜索内容
	 */
	private void clearSearch() {
		et_search.setText("");
		NormalUtil.showSoftInput(mBaseActivity, et_search);
	}

	/**
	 * 刷新科室列表
	 * 
	 * @param hosId
	 */
	private void refrushDeptListView(String hosId) {
		// Keeps the rows whose hospital code equals hosId; e.g. rows with codes A, B, A and hosId
		// A leave two rows. hosId must be non-null, as equals is called on it.
		currentHosDepts.clear();
		for (IntelligentTriageDeptDetailEntity dept2detail : allDeptDetails) {
			if (hosId.equals(dept2detail.getHospitalcode())) {
				currentHosDepts.add(dept2detail);
				deptAdapter.refresh(currentHosDepts);
			}
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent;
			IntelligentTriageDeptDetailEntity nDept;
			String nSearch;
			Map<String, String> map;
			
			switch (parent.getId()) {
			case R.id.lv_hospital:
				hospitalAdapter.setSelectedPosition(position);
				// Invalidating redraws the list so the new selection highlight shows.
				hospitalAdapter.notifyDataSetInvalidated();
				refrushDeptListView(hospitals.get(position).getHospitalcode());
				break;
			case R.id.lv_dept:
				nDept = currentHosDepts.get(position);
				intent = new Intent(mBaseActivity, SelectDoctorActivity.class);
				intent.putExtra("hospitalid", nDept.getHospitalcode());
				intent.putExtra("hospitalname", nDept.getHospitalname());
				// The id of the first-level department currently chosen, from the intent or the
				// search list.
				intent.putExtra("deptL1Id", mDept1Id);
				intent.putExtra("deptL2Id", nDept.getDept2code());
				intent.putExtra("deptL2Name", nDept.getDept2name());
				startActivity(intent);
				break;
			case R.id.lv_dept1:
				// Same path as the popup in showWindow, but also restores the main panel and hides
				// the keyboard.
				nSearch = matchDept1s.get(position).getName();
				showLoadingView();
				map = new HashMap<String, String>();
				map.put("deptid", matchDept1s.get(position).getId());
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetHospitalAndDeptAndDoctorByDeptID", map,
						1, 0, false)).start();
				// Updated before setText so the watcher does not reopen the match list; mDept1Id
				// is updated so later doctor screens receive the new first-level id.
				searchDept1Name=nSearch;
				mDept1Id=matchDept1s.get(position).getId();
				et_search.setText(nSearch);
				et_search.setSelection(nSearch.length());
				
				// Undoes the panel swap made by the text watcher.
				ll_main.setVisibility(View.VISIBLE);
				lv_dept1.setVisibility(View.GONE);
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
				
				break;
			default:
				break;
			}
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Filters only when the text differs from the last handled value. Matching is a
			// case-sensitive substring test: "ab" keeps "abc" and "xab" but not "cd", and empty
			// text keeps every name, so clearing the box lists them all.
			if (!s.toString().equals(searchDept1Name)) {
				searchDept1Name = s.toString();
				matchDept1s.clear();
				for (IntelligentTriageDept1Entity dept1 : dept1s) {
					if (dept1.getName().contains(searchDept1Name)) {
						matchDept1s.add(dept1);
					}
				}

				dept1Adapter.refresh(matchDept1s);

				ll_main.setVisibility(View.GONE);
				lv_dept1.setVisibility(View.VISIBLE);
			}
			// The clear button is shown only while the box holds text.
			if (StringUtil.isEmpty(s.toString())) {
				ib_search_clear.setVisibility(View.INVISIBLE);
			} else {
				ib_search_clear.setVisibility(View.VISIBLE);
			}
		}

	};
	
	
	/**
	 * 显示所有的搜索结果
	 * @param v
	 */
	public void showWindow(View v) {
		  // Builds a dropdown over matchDept1s and shows it only when there is at least one match;
		  // a pick refetches code 1 for that department and closes the popup.
		  popupWindow = new PopupWindow(v);       
		  LinearLayout parent= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_dropdown, null);
		  ListView listView =(ListView) parent.findViewById(R.id.listView);
		  
		  final IntelligentTriageDept1Adapter dept1Adapter = new IntelligentTriageDept1Adapter(
					mBaseActivity, matchDept1s);
		  if(dept1Adapter.getCount()!=0){
			  listView.setAdapter(dept1Adapter);
			  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						String nSearch;
						Map<String, String> map;
						nSearch = matchDept1s.get(position).getName();
						showLoadingView();
						map = new HashMap<String, String>();
						map.put("deptid", matchDept1s.get(position).getId());
						new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE + "GetHospitalAndDeptAndDoctorByDeptID", map,
								1, 0, false)).start();
						if(popupWindow!=null){
							popupWindow.dismiss();
							popupWindow = null;
						}
						// Assigned before setText for the same reason as in the lv_dept1 handler.
						searchDept1Name=nSearch;
						mDept1Id=matchDept1s.get(position).getId();
						et_search.setText(nSearch);
						et_search.setSelection(nSearch.length());
					}
				});
			  popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);  
			  popupWindow.setHeight((int)this.getResources().getDimension(R.dimen.size160));
			  popupWindow.setBackgroundDrawable(new BitmapDrawable());  
			  popupWindow.setOutsideTouchable(true);
			  popupWindow.setContentView(parent);
			  // The negative x offset shifts the dropdown left by the anchor's width.
			  popupWindow.showAsDropDown(v,-v.getWidth(), 0);
			  
		  }
		  
	}
	
	@Override
	public void handleMessage(Message msg) {
		// With the two initial replies the count reaches 2 and the loading view closes; a search
		// pick later brings it to 3 and closes it on that single reply.
		runnableNum++;
		if(runnableNum>=2){
			// 关闭等待框
			dismissLoadingView();
		}
		switch (msg.what) {
		case 1:
			GetHospitalAndDeptAndDoctorByDeptIDResponse(msg);
			break;
		case 2:
			GetTFDeptListResponse(msg);
			break;
		default:
			break;
		}
	}

	private void GetTFDeptListResponse(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			// Replaces the whole list; matchDept1s is not recomputed here, so the new list shows
			// on the next text change. On failure the old list is kept and the server message is
			// toasted.
			dept1s = JSON.parseArray(retObj.getString("data"),
					IntelligentTriageDept1Entity.class);
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	private void GetHospitalAndDeptAndDoctorByDeptIDResponse(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			allDeptDetails = JSON.parseArray(retObj.getString("data"),
					IntelligentTriageDeptDetailEntity.class);
			hospitals.clear();
			// The set is used only to skip repeated codes; hospital order follows the rows, e.g.
			// codes B, A, B give hospitals B then A.
			TreeSet<String> tempSet = new TreeSet<String>();

			for (IntelligentTriageDeptDetailEntity dept2detail : allDeptDetails) {
				if (!tempSet.contains(dept2detail.getHospitalcode())) {
					tempSet.add(dept2detail.getHospitalcode());
					IntelligentTriageHospitalEntity hospital = new IntelligentTriageHospitalEntity(
							dept2detail.getHospitalcode(),
							dept2detail.getHospitalname());
					hospitals.add(hospital);
				}
			}
			if (hospitals.size() > 0) {
				hospitalAdapter.refresh(hospitals);
				// The first hospital is preselected and its departments are shown at once.
				hospitalAdapter.setSelectedPosition(0);
				refrushDeptListView(hospitals.get(0).getHospitalcode());
			} else {
				// With no entries, both lists are shown empty.
				hospitalAdapter.refresh(hospitals);
				currentHosDepts.clear();
				deptAdapter.refresh(currentHosDepts);
			}

		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}

	}

}
