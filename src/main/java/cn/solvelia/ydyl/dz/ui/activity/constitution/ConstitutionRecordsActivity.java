/*
 * Shows the current person's past constitution results as a list paged ten at a time. initData
 * requests page 1 as message 1, and its reply replaces the list. A pull-up gesture at the end of
 * the list requests the next page as message 2, and that reply is appended. pageNumber advances
 * only when a full page arrives. A short page removes the footer and clears hasFooter, which stops
 * further pull-up loads. Tapping a row opens its detail screen, and the home button opens
 * ConstitutionHomeActivity. When either returns RESULT_OK, the list reloads from page 1.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.ConstitutionRecords1;
import cn.solvelia.ydyl.dz.ui.adapter.ConstitutionRecordsAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstitutionRecordsActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(ConstitutionRecordsActivity.class);
	private Button btn_back;
	private Button btn_home;
	private FooterListViewExt listview_constitution_records;
	/**
	 * The next page index to request. It starts at 1 and is incremented only after a reply with at
	 * least pageSize items.
	 */
	private Integer pageNumber;
	private Integer pageSize;
	/**
	 * Passed to the list's move and up handling, so a pull-up can load more only while this is
	 * true.
	 */
	private boolean hasFooter;
	private ConstitutionRecordsAdapter constitutionRecordsAdapter;
	/**
	 * The list field that the adapter and the row click handler both read. getconstitution
	 * replaces it, and handleLoadMoreData appends to it. The click handler looks it up at click
	 * time, so it always sees the current list.
	 */
	List<ConstitutionRecords1> constitution;
	/**
	 * Request code for the detail screen. Request code 1 is used for ConstitutionHomeActivity.
	 */
	private static final int CONSTITUTION = 2;
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=null;
			switch (v.getId()){
			case R.id.btn_back:
				finish();
				break;
				case R.id.btn_home:
					intent=new Intent(mBaseActivity,ConstitutionHomeActivity.class);
					startActivityForResult(intent, 1);
					break;
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_records);
		// initWidget must run first because initData reads pageSize, which initWidget sets to 10.
		initWidget();
		initData();
	}
	private void initWidget() {
		pageNumber=1;
		pageSize=10;
		hasFooter=true;
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		btn_home=(Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(mOnClickListener);
		listview_constitution_records = (FooterListViewExt) findViewById(R.id.listview_constitution_records);
		constitution = new ArrayList<ConstitutionRecords1>();
		constitutionRecordsAdapter = new ConstitutionRecordsAdapter(this,
				constitution);
		listview_constitution_records
				.setAdapter(constitutionRecordsAdapter);
		listview_constitution_records
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle=new Bundle();
						// position indexes straight into the field list, which is the same list
						// last given to the adapter.
						bundle.putString("main", constitution.get(position).getMain());
						bundle.putString("result", constitution.get(position).getResult());
						bundle.putString("inputdata", constitution.get(position).getInputdate());
						bundle.putString("id", constitution.get(position).getId());
						Intent intent = new Intent(
								ConstitutionRecordsActivity.this,
								ConstitutionRecordsQueueActivity.class);
						intent.putExtra("bundle", bundle);
						startActivityForResult(intent, CONSTITUTION);

					}
				});
		listview_constitution_records.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new map is built for every touch event but is filled only on a pull-up.
				Map<String, String> map = new HashMap<String, String>();
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:
					listview_constitution_records.doActionMove(event.getY(),
							hasFooter);
					break;
				case MotionEvent.ACTION_UP:
					int direction = listview_constitution_records
							.doActionUp(hasFooter);
					switch (direction) {
					// 上拉加载下一页
					case 1:
						map.put("sn",
								getCurrentPersonEntity()
										.getSN());
						map.put("pageIndex", pageNumber.toString());
						map.put("pageSize", pageSize.toString());
						new Thread(
								new HttpForPlatformRunnable(
										Constants.HOST_BSOFTNEW
												+ "SelectMedConstitutionList",
										map, 2, 0, false)).start();
						break;
					}
					// Each event is still handed to the list itself, so normal scrolling and
					// clicks keep working.
					return listview_constitution_records.onTouchEvent(event);
				}
				return listview_constitution_records.onTouchEvent(event);
			}
		});
		

	}
	private void initData() {
		showLoadingView();
		// Reloads always restart at page 1. getconstitution then replaces the whole list.
		pageNumber=1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("sn", getCurrentPersonEntity()
				.getSN());
		map.put("pageIndex", pageNumber.toString());
		map.put("pageSize", pageSize.toString());
		new Thread(new HttpForPlatformRunnable(
				Constants.HOST_BSOFTNEW
						+ "SelectMedConstitutionList", map, 1, 0, false)).start();
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			getconstitution(msg);
			break;
			case 2:
				handleLoadMoreData(msg);
				break;
		}
	}
	private void getconstitution(Message msg) {
		dismissLoadingView();
		String result = msg.getData().get("result").toString();
		JSONObject json = JSONObject.parseObject(result);
		if (json.getBooleanValue("success")) {
			// A null "data" becomes an empty list, so the size checks below always have a list to
			// work on.
			constitution = JSONObject.parseArray(json.getString("data"), ConstitutionRecords1.class);
			if (constitution == null) {
				constitution = new ArrayList<ConstitutionRecords1>();
			}
			constitutionRecordsAdapter.refresh(constitution);
			// hasFooter is set back to true on every first-page load and cleared only when the
			// page comes back short.
			hasFooter = true;
			if(constitution.size()==0){
				Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// Example: 23 records with pageSize 10. Page 1 returns 10, so pageNumber becomes 2 and
			// the footer stays. Page 2 returns 10, so pageNumber becomes 3. Page 3 returns 3,
			// which shows no_more and removes the footer.
			if(constitution.size()<pageSize){
				listview_constitution_records.removeFooter();
				hasFooter=false;
				}else{
					pageNumber++;
				}
		}else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}
	private void handleLoadMoreData(Message msg) {
		dismissLoadingView();
		Bundle bundle = msg.getData();
		String result=bundle.get("result").toString();
		JSONObject retObj = JSONObject.parseObject(bundle.getString("result"));
		if (retObj.getBooleanValue("success")) {
			List<ConstitutionRecords1> constitution1 = JSONObject.parseArray(
					retObj.getString("data"), ConstitutionRecords1.class);
			if (constitution1 == null) {
				constitution1 = new ArrayList<ConstitutionRecords1>();
			}
			constitution.addAll(constitution1);
			constitutionRecordsAdapter.refresh(constitution);
			if (constitution != null){
				// The test uses the size of the new page, not the total, so one short page ends
				// paging.
				if(constitution1.size()>=pageSize){

					pageNumber++;
				}else{
					Toast.makeText(this, R.string.no_more, Toast.LENGTH_SHORT).show();
					listview_constitution_records.removeFooter();
					hasFooter=false;
				}
			}

			// stopLoad runs on both the success and failure branches so the list leaves its
			// loading state either way.
			listview_constitution_records.stopLoad();
		} else {
			listview_constitution_records.stopLoad();
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the home screen (request code 1) and the detail screen (CONSTITUTION) reload the
		// first page when they return RESULT_OK.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:
				initData();
				break;
			case CONSTITUTION:
				initData();
				break;
			}

		}
	}
	public boolean timeFlag = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Finishes without setting a result.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			 return false;  
	    }
		return super.onKeyDown(keyCode, event);
	}
}
