/*
 * Lists the hospitals that take appointments and opens the department screen for the one tapped.
 * initWidget wires the back button, the search bar and the list, then starts a background request
 * for all hospitals, tagged SELECT_HOSPITAL_RUNNABLE. handleMessage parses the reply into
 * mHospitals and refreshes the adapter, and item clicks read from that same list. Tapping the
 * search bar leads to a search for doctors by name instead.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentHospitalEntity;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentHospitalAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentSelectHospitalActivity extends BaseActivity {
	private static final int SELECT_HOSPITAL_RUNNABLE = 1;
	private static final String TAG = LogUtil
			.makeLogTag(AppointmentSelectHospitalActivity.class);
	private ListView lv_hospital;
	private RelativeLayout rl_search;
	private List<AppointmentHospitalEntity> mHospitals;
	private AppointmentHospitalAdapter hospitalAdapter;
	private CryptoTools cTools;
	List<AppointmentHospitalEntity> list = null;
	private Map<String, List<AppointmentHospitalEntity>> mSearchResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "ydyl_appoint_register");
		setContentView(R.layout.activity_appointment_select_hospital);
		initWidget();
	}

	private void initWidget() {
		try {
			cTools = CryptoTools.getIntance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHospitals = new ArrayList<AppointmentHospitalEntity>();
		mSearchResult = new HashMap<String, List<AppointmentHospitalEntity>>();
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(mOnClickListener);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.ib_search_clear);
		v.setOnClickListener(mOnClickListener);
		v.setVisibility(View.INVISIBLE);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(mOnClickListener);
		lv_hospital = (ListView) findViewById(R.id.lv_hospital);
		hospitalAdapter = new AppointmentHospitalAdapter(mBaseActivity,
				mHospitals);
		lv_hospital.setAdapter(hospitalAdapter);
		lv_hospital.setOnItemClickListener(new mItemClickListener());
		v = findViewById(R.id.ib_search_clear);
		v.setOnClickListener(mOnClickListener);
		v.setVisibility(View.INVISIBLE);
		// The loading view shown here is closed by handleMessage when any reply arrives; the
		// request carries no parameters, and its reply comes back with what set to
		// SELECT_HOSPITAL_RUNNABLE.
		showLoadingView();
		// 获取医院列表的信息
		new Thread(
				new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL
						+ "GetAllHospitalSS", null,
						SELECT_HOSPITAL_RUNNABLE, 0, false)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		dismissLoadingView();
		switch (msg.what) {
		case SELECT_HOSPITAL_RUNNABLE:
			JSONObject json = JSONObject.parseObject(msg.getData()
					.get("result").toString());
			if (json.getBooleanValue("success")) {
				// The list is replaced with the parsed data array, and item clicks read positions
				// from mHospitals, so they follow the latest reply.
				mHospitals = JSON.parseArray(json.getString("data"),
						AppointmentHospitalEntity.class);
				hospitalAdapter.refresh(mHospitals);
				mSearchResult.clear();

			} else {
				// On failure the server's msg text is shown and the previous list stays as it was.
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		default:
			break;
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			// The search bar opens a search for doctors by name; it does not filter this list.
			case R.id.rl_search:
				Intent i = new Intent(
						AppointmentSelectHospitalActivity.this,
						AppointmentSelectDoctorByNameActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Maps a tapped row to the hospital at that position in mHospitals and starts the department
	 * screen with its id and name.
	 */
	class mItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AppointmentHospitalEntity hospital = new AppointmentHospitalEntity();
			hospital = mHospitals.get(position);
			Intent i = new Intent(mBaseActivity, AppointmentSelectDeptActivity.class);
			// These extras use the same hospitalid and hospitalname keys that the doctor-selection
			// screen reads from its intent.
			i.putExtra("hospitalid", hospital.getHospitalid());
			i.putExtra("hospitalname", hospital.getHospitalname());
			startActivity(i);

		}
	}
}
