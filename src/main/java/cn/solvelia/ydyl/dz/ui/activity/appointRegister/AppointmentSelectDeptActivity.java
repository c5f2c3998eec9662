/*
 * Lets the user pick a department in two levels for the hospital named in the launching intent. On
 * start it requests the level-one list. When that reply is handled, the first entry is selected
 * and its level-two list is requested, and tapping another level-one entry repeats that request.
 * Tapping a level-two entry opens the doctor chooser with the hospital, the level-one id and the
 * level-two name. Requests are started on new threads, and handleMessage parses JSON replies (case
 * 1 into level-one entities, case 2 into level-two entities), replacing the lists the adapters
 * show.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL1Entity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL2Entity;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentDeptL1Adapter;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentDeptL2Adapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 选择科室
 */
public class AppointmentSelectDeptActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(AppointmentSelectDeptActivity.class);

	private TextView tv_title;

	private ListView lv_deptl1;
	private ListView lv_deptl2;

	private AppointmentDeptL1Adapter deptL1Adapter; // 一级科室列表数据适配器
	private AppointmentDeptL2Adapter deptL2Adapter; // 二级科室列表数据适配器

	private String mHospitalId;
	private String mHospitalName;
	private String mDeptL1Id;

	/**
	 * Both lists are replaced wholesale by each reply. The click handler reads entries from these
	 * fields by position, so they must stay the same lists the adapters were last refreshed with.
	 */
	private List<AppointmentDeptL1Entity> mDeptl1s; // 一级科室数据集合
	private List<AppointmentDeptL2Entity> mDeptl2s; // 二级科室数据集合

	private int selectedDept1Item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_select_dept);

		// initWidget must run first: initData writes into tv_title, and the reply handling relies
		// on the adapters it creates.
		initWidget();
		initData();
	}

	/*
	 * 初始化控件
	 */
	private void initWidget() {
		View v = null;

		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		tv_title = (TextView) findViewById(R.id.tv_title);

		selectedDept1Item = 0;
		// 一级科室
		lv_deptl1 = (ListView) findViewById(R.id.lv_deptl1);
		mDeptl1s = new ArrayList<AppointmentDeptL1Entity>();
		deptL1Adapter = new AppointmentDeptL1Adapter(mBaseActivity, mDeptl1s);
		lv_deptl1.setAdapter(deptL1Adapter);
		lv_deptl1.setOnItemClickListener(new mItemClickListener());

		// 二级科室
		lv_deptl2 = (ListView) findViewById(R.id.lv_deptl2);
		mDeptl2s = new ArrayList<AppointmentDeptL2Entity>();
		deptL2Adapter = new AppointmentDeptL2Adapter(mBaseActivity, mDeptl2s);
		lv_deptl2.setAdapter(deptL2Adapter);
		// Both lists share one listener class, which branches on the list's view id.
		lv_deptl2.setOnItemClickListener(new mItemClickListener());

	}

	/*
	 * 获取上个页面数据
	 */
	private void initData() {
		// 获取intent
		Intent intent = getIntent();
		mHospitalId = intent.getStringExtra("hospitalid");
		mHospitalName = intent.getStringExtra("hospitalname");

		tv_title.setText(mHospitalName);

		selectDeptL1(); // 查询科室一级
	}

	/*
	 * 按钮点击监听事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					AppointmentSelectDeptActivity.this.finish();
					break;
			}
		};
	};

	@Override
	public void handleMessage(final Message msg) {
		// The reply is parsed before the switch, so every message must carry a "result" string
		// holding a JSON object.
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		dismissLoadingView();
		switch (msg.what) {
			case 1:
				if (json.getBooleanValue("success")) {
					mDeptl1s = JSON.parseArray(json.getString("data"), AppointmentDeptL1Entity.class);
					deptL1Adapter.refresh(mDeptl1s);

					// An empty level-one list leaves mDeptL1Id unchanged and requests no level-two
					// data, so the level-two list keeps its previous contents.
					if (mDeptl1s.size() > 0) {
						deptL1Adapter.setSelectedPosition(0);
						mDeptL1Id = mDeptl1s.get(0).getDeptid();
						selectDeptL2(mDeptL1Id);// 查询科室二级
					}

				} else {
					NormalUtil.showToast(mBaseActivity, json.getString("msg"));
				}
				break;
			case 2:
				if (json.getBooleanValue("success")) {

					mDeptl2s = JSON.parseArray(json.getString("data"), AppointmentDeptL2Entity.class);
					deptL2Adapter.refresh(mDeptl2s);
				} else {
					NormalUtil.showToast(mBaseActivity, json.getString("msg"));
				}
				break;
		}
	}

	/*
	 * 筛选科室一级
	 */
	private void selectDeptL1() {
		List<String> keys = new ArrayList<String>();
		keys.add("hospitalId");

		List<Object> values = new ArrayList<Object>();
		values.add(mHospitalId);
		Map<String, String> map = new HashMap<String, String>();
		try {
			// The hospital id is prefixed with a fixed string and encoded through CryptoTools. If
			// encoding throws, the map lacks that key but the request is still sent.
			map.put("HospitalID", CryptoTools.getIntance().encode("SALT_PLACEHOLDER" + mHospitalId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The third argument is 1 here and 2 in selectDeptL2, the same numbers as the two cases in
		// handleMessage.
		new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "GetDeptL1ByHospitalIdSS", map, 1, 1,
				false)).start();
	}

	/*
	 * 筛选科室二级
	 */
	private void selectDeptL2(String deptL1Id) {
		List<String> keys = new ArrayList<String>();
		keys.add("hospitalId");
		keys.add("deptL1Id");

		List<Object> values = new ArrayList<Object>();
		values.add(mHospitalId);
		values.add(deptL1Id);

		// Only this request shows the loading view; handleMessage dismisses it for either reply.
		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("hospitalId", CryptoTools.getIntance().encode("SALT_PLACEHOLDER" + mHospitalId));
			map.put("deptL1Id", CryptoTools.getIntance().encode("SALT_PLACEHOLDER" + deptL1Id));
		} catch (Exception e) {
			e.printStackTrace();
		}

		new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "GetDeptL2SS", map, 2, 1, false))
				.start();
	}

	/*
	 * ListView表格点击触发事件
	 */
	class mItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (parent.getId()) {
				case R.id.lv_deptl1: // 一级科室
					deptL1Adapter.setSelectedPosition(position);
					// Invalidating the data set redraws the rows, so the newly selected position
					// appears without waiting for the level-two reply.
					deptL1Adapter.notifyDataSetInvalidated();
					AppointmentDeptL1Entity deptL1 = mDeptl1s.get(position);
					mDeptL1Id = deptL1.getDeptid();
					selectDeptL2(mDeptL1Id);
					break;
				case R.id.lv_deptl2:
					// deptL2Name carries the tapped level-two entry's name, while the id forwarded
					// is still the level-one id chosen on the left list.
					AppointmentDeptL2Entity deptL2 = mDeptl2s.get(position);
					// 跳转到选择医生页面
					Intent intent = new Intent(mBaseActivity, AppointmentSelectDoctorActivity.class);
					intent.putExtra("deptL1Id", mDeptL1Id);
					intent.putExtra("deptL2Name", deptL2.getDeptname());
					intent.putExtra("hospitalid", mHospitalId);
					intent.putExtra("hospitalname", mHospitalName);
					startActivity(intent);

					break;
			}

		}

	}

}
