/*
 * Shows paged lists of diseases under five tabs of one RadioGroup, with type codes 1 to 5 (common,
 * male, female, elderly, child). Each tab keeps its own next-page number and its own accumulated
 * list, and current_type records the tab on screen. Switching tabs either requests page 1 or shows
 * the tab's cached list, while pulling the list requests that tab's next page. Every request
 * passes the type code as the message what, so handleMessage knows which tab a reply belongs to,
 * appends the parsed diseases to that tab's list and redraws only if that tab is still shown.
 * Tapping a row opens DiseaseDetailActivity for that disease.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;
import cn.solvelia.ydyl.dz.data.entity.DiseaseListEntity;
import cn.solvelia.ydyl.dz.ui.adapter.DiseaseCommonAdapter;
import cn.solvelia.ydyl.dz.ui.widget.PullToRefreshBaseView;
import cn.solvelia.ydyl.dz.ui.widget.PullToRefreshListView;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/***
 * 常见疾病
 */
public class DiseaseCommonActivity extends BaseActivity {
	PullToRefreshListView mPullRefreshListView;
    private ListView listView;
	DiseaseCommonAdapter adapter;
	/**
	 * Next page to request for each tab. Each counter starts at 1 and goes up by one per
	 * successful reply, so 1 means the tab has nothing loaded yet. Example: after tab 2 gets its
	 * first page, male_page_no is 2 and the next pull asks for page 2.
	 */
	int common_page_no = 1;
	int male_page_no = 1;
	int female_page_no = 1;
	int elderly_page_no = 1;
	int child_page_no = 1;
	/**
	 * Sent as the pagesize parameter on every list request.
	 */
	private final static String PAGE_SIZE = "10";
	/**
	 * Accumulated rows per tab. Replies only append to them, and the adapter is handed the whole
	 * list of the tab on screen.
	 */
	private ArrayList<DiseaseEntity> common_diseaseEntities = new ArrayList<DiseaseEntity>();
	private ArrayList<DiseaseEntity> male_diseaseEntities = new ArrayList<DiseaseEntity>();
	private ArrayList<DiseaseEntity> female_diseaseEntities = new ArrayList<DiseaseEntity>();
	private ArrayList<DiseaseEntity> elderly_diseaseEntities = new ArrayList<DiseaseEntity>();
	private ArrayList<DiseaseEntity> child_diseaseEntities = new ArrayList<DiseaseEntity>();
	/**
	 * Tabs whose first page request has been sent and has not replied yet.
	 */
	private Set<Integer> first_page_loading = new HashSet<Integer>();
	
	

	@Override
	public void handleMessage(Message msg) {
		// Any reply clears its tab from first_page_loading, whether it succeeded or not, so a
		// failed first page is requested again when the tab is reselected.
		dismissLoadingView();
		first_page_loading.remove(msg.what);
		// msg.what is the type code passed with the request, so cases 1 to 5 map to the five tabs.
		String jsonStr = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(jsonStr);
		switch (msg.what) {
		case 1: 
			if (json.getBooleanValue("success")) {
				// The page counter advances before the data is parsed.
				common_page_no ++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					common_diseaseEntities.addAll(diseaseListEntity.getDiseases());
					// Redraw only if the user is still on this tab; otherwise the rows wait in the
					// list until the tab is selected.
					if (current_type == 1) adapter.setDiseaseList(common_diseaseEntities);
				} catch (JSONException e) {
					// A parse failure is only logged, and the list keeps what it had.
					e.printStackTrace();
				}
			}else{
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		// Same steps as case 1, for type 2 with its own counter and list.
		case 2:
			if (json.getBooleanValue("success")) {
				male_page_no ++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					male_diseaseEntities.addAll(diseaseListEntity.getDiseases());
					if (current_type == 2) adapter.setDiseaseList(male_diseaseEntities);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		// Same steps for type 3.
		case 3:
			if (json.getBooleanValue("success")) {
				female_page_no ++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					female_diseaseEntities.addAll(diseaseListEntity.getDiseases());
					if (current_type == 3) adapter.setDiseaseList(female_diseaseEntities);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		// Same steps for type 4.
		case 4:
			if (json.getBooleanValue("success")) {
				elderly_page_no ++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					elderly_diseaseEntities.addAll(diseaseListEntity.getDiseases());
					if (current_type == 4) adapter.setDiseaseList(elderly_diseaseEntities);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		// Same steps for type 5.
		case 5:
			if (json.getBooleanValue("success")) {
				child_page_no ++;
				DiseaseListEntity diseaseListEntity = new DiseaseListEntity();
				try {
					diseaseListEntity.parseEntity(json.getString("data"));
					child_diseaseEntities.addAll(diseaseListEntity.getDiseases());
					if (current_type == 5) adapter.setDiseaseList(child_diseaseEntities);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowdisease_diseasecommon);
		// mBaseActivity is set before initWidget, which passes it to the adapter constructor and
		// to the detail intent.
		mBaseActivity = this;
		initWidget();
		initData();
	}
	
	private void initData() {
		
	}
	
	private RadioButton rb_common;
	private RadioButton rb_male;
	private RadioButton rb_female;
	private RadioButton rb_elderly;
	private RadioButton rb_child;
	/**
	 * Stays -1 until a tab is checked; the refresh, click and reply code compare it against 1 to
	 * 5.
	 */
	private int current_type = -1;
	private void initWidget() {
		Button btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		
		RadioGroup rg = (RadioGroup)findViewById(R.id.r_group);
		rg.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rb_common = (RadioButton)findViewById(R.id.rb_common);
		// The change listener is already registered, so when this changes the checked button it
		// selects type 1 and requests that tab's first page. The adapter is created further down,
		// and the request branch does not use it.
		rb_common.setChecked(true);
		rb_male = (RadioButton)findViewById(R.id.rb_male);
		rb_female = (RadioButton)findViewById(R.id.rb_female);
		rb_elderly = (RadioButton)findViewById(R.id.rb_elderly);
		rb_child = (RadioButton)findViewById(R.id.rb_child);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_disease);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						
						// Uses the current tab's next page number, or page 1 if no tab matches.
						int pageIndex = 1;
						switch (current_type) {
						case 1:
							pageIndex = common_page_no;
							break;
						case 2:
							pageIndex = male_page_no;
							break;
						case 3:
							pageIndex = female_page_no;
							break;
						case 4:
							pageIndex = elderly_page_no;
							break;
						case 5:
							pageIndex = child_page_no;
							break;
						}
						Map<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put("type", current_type + "");
						paramsMap.put("pageindex", pageIndex
								+ "");
						paramsMap.put("pagesize", PAGE_SIZE);
						new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetPersonDiseaseList", paramsMap, current_type,0, false)).start();
						// The refresh indicator is closed right away; the new rows appear later,
						// when handleMessage gets the reply.
						mPullRefreshListView.onRefreshComplete();
					}
				});
		adapter = new DiseaseCommonAdapter(mBaseActivity);
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DiseaseEntity diseaseEntity = new DiseaseEntity();
				// The row position indexes the current tab's list, which is the list last handed
				// to the adapter.
				switch (current_type) {
				case 1:
					diseaseEntity = common_diseaseEntities.get(position);
					break;
				case 2:
					diseaseEntity = male_diseaseEntities.get(position);
					break;
				case 3:
					diseaseEntity = female_diseaseEntities.get(position);
					break;
				case 4:
					diseaseEntity = elderly_diseaseEntities.get(position);
					break;
				case 5:
					diseaseEntity = child_diseaseEntities.get(position);
					break;
				}
				Intent intent = new Intent(mBaseActivity,DiseaseDetailActivity.class);
				intent.putExtra("id", diseaseEntity.getId());
				intent.putExtra("title", diseaseEntity.getTitle());
				startActivity(intent);
			}
		});
	}
	
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// pageIndex mirrors the value put into paramsMap so the check below can test it.
			int pageIndex = 1;
			switch (checkedId) {
			case R.id.rb_common:
				current_type = 1;
				pageIndex = common_page_no;
				paramsMap.put("pageindex", common_page_no+"");
				break;
			case R.id.rb_male:
				current_type = 2;
				pageIndex = male_page_no;
				paramsMap.put("pageindex", male_page_no+"");
				break;
			case R.id.rb_female:
				current_type = 3;
				pageIndex = female_page_no;
				paramsMap.put("pageindex", female_page_no+"");
				break;
			case R.id.rb_elderly:
				current_type = 4;
				pageIndex = elderly_page_no;
				paramsMap.put("pageindex", elderly_page_no+"");
				break;
			case R.id.rb_child:
				current_type = 5;
				pageIndex = child_page_no;
				paramsMap.put("pageindex", child_page_no+"");
				break;
			}

			paramsMap.put("type", current_type + "");
			paramsMap.put("pagesize", PAGE_SIZE);
			// Only the first page is fetched on tab switch; later pages come from pull-to-refresh
			if (pageIndex==1 && !first_page_loading.contains(current_type)) {
				first_page_loading.add(current_type);
				showLoadingView();
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+ "GetPersonDiseaseList", paramsMap, current_type,0,false)).start();
			}else{
				// The tab already has data or a pending first page, so its cached list is shown without a request.
				switch (current_type) {
				case 1:
					adapter.setDiseaseList(common_diseaseEntities);
					break;
				case 2:
					adapter.setDiseaseList(male_diseaseEntities);
					break;
				case 3:
					adapter.setDiseaseList(female_diseaseEntities);
					break;
				case 4:
					adapter.setDiseaseList(elderly_diseaseEntities);
					break;
				case 5:
					adapter.setDiseaseList(child_diseaseEntities);
					break;
				}
			}
		}
	};
	
	

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly, and false is returned after finish() rather than
		// passing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
