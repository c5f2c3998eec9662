/*
 * Shows one doctor's details and loads that doctor's bookable time template groups into a
 * non-scrolling list. initWidget reads the doctor and department fields from the launching intent
 * and fills the header views. It then binds an adapter to an empty list, shows the loading view,
 * and builds a nested JSON request. The request is encoded into a single parameter and sent on a
 * new thread. handleMessage later dismisses the loading view and either shows the reversed
 * template list or toasts the server's message.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL1Entity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDeptL2Entity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentResouceTemplateGroupEntity;
import cn.solvelia.ydyl.dz.model.DoctorResource;
import cn.solvelia.ydyl.dz.model.DoctorResourceModel;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentResourceTemplateAdapter;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @Description: 当前资源时间信息
*/
public class AppointmentSelectTimeActivity extends BaseActivity {

	private static final String TAG = LogUtil
			.makeLogTag(AppointmentSelectTimeActivity.class);
	/**
	 * Filled once from intent extras in initWidget; an extra the caller did not put arrives as
	 * null and is passed on unchanged to the views and the request.
	 */
	private String mHospitalId;
	private String mHospitalName;
	private String mWorkTime;
	private String mDeptL2Name;
	private String mDeptL1Id;
	private String mDoctorId;
	private String mDoctorName;
	private String mProfessionalGrade;
	private String mDescription;
	private AppointmentDeptL1Entity mDeptL1;
	private AppointmentDeptL2Entity mDeptL2;

	int mGroupSize;
	int mGroupIndex;

	/**
	 * handleMessage replaces this with a freshly parsed list, so the adapter only sees the new
	 * data through refresh, not through this field.
	 */
	private List<AppointmentResouceTemplateGroupEntity> mTemplates = new ArrayList<AppointmentResouceTemplateGroupEntity>();
	private AppointmentResourceTemplateAdapter mAdapter;
	private TextView tv_appointment_name;
	private TextView tv_appointment_served;
	private TextView tv_appointment_outpatient;
	private TextView tv_appointment_introduce;
	private TextView tv_appointment_introduce_title;
	public DoctorResource resouce;
	private DoctorResourceModel doctorResource = new DoctorResourceModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_select_time);
		initWidget();
	}

	private void initWidget() {
		// title
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_appointment_name = (TextView) findViewById(R.id.tv_appointment_name);
		tv_appointment_served = (TextView) findViewById(R.id.tv_appointment_served);
		tv_appointment_outpatient = (TextView) findViewById(R.id.tv_appointment_outpatient);
		tv_appointment_introduce = (TextView) findViewById(R.id.tv_appointment_introduce);
		tv_appointment_introduce_title = (TextView) findViewById(R.id.tv_appointment_introduce_title);

		Intent intent = getIntent();
		mHospitalId = intent.getStringExtra("hospitalid");
		mHospitalName = intent.getStringExtra("hospitalname");
		mDeptL1Id = intent.getStringExtra("deptL1Id");
		mDeptL2Name = intent.getStringExtra("deptL2Name");
		mDoctorId = intent.getStringExtra("doctorid");
		mDoctorName = intent.getStringExtra("doctorname");
		mProfessionalGrade = intent.getStringExtra("professionalgrade");
		mWorkTime = intent.getStringExtra("worktime");
		mDescription = intent.getStringExtra("description");

		tv_appointment_name.setText(mDoctorName);
		tv_appointment_served.setText(mProfessionalGrade);
		tv_appointment_outpatient.setText(mWorkTime);

		// isTrimEmpty treats whitespace-only text as empty, so a description of "  " hides the
		// title and leaves tv_appointment_introduce with its layout text.
		if (StringUtil.isTrimEmpty(mDescription)) {
			tv_appointment_introduce_title.setVisibility(View.GONE);
		} else {
			tv_appointment_introduce_title.setVisibility(View.VISIBLE);
			tv_appointment_introduce.setText(mDescription);
		}

		mDeptL1 = new AppointmentDeptL1Entity();
		mDeptL1.setDeptid(mDeptL1Id);

		mDeptL2 = new AppointmentDeptL2Entity();
		mDeptL2.setDeptname(mDeptL2Name);

		mGroupSize = 0;
		mGroupIndex = 0;

		// The adapter starts on an empty list, so the list shows no rows until a successful reply
		// arrives.
		ListViewNoScroll lv = (ListViewNoScroll) findViewById(R.id.lv_time);
		mTemplates = new ArrayList<AppointmentResouceTemplateGroupEntity>();
		mAdapter = new AppointmentResourceTemplateAdapter(mBaseActivity,
				mTemplates);
		lv.setAdapter(mAdapter);

		showLoadingView();
		JSONObject jsonDeptl1 = new JSONObject();
		jsonDeptl1.put("deptid", mDeptL1Id);
		jsonDeptl1.put("deptname", "");

		JSONObject jsonHos = new JSONObject();
		jsonHos.put("hospitalid", mHospitalId);
		jsonHos.put("hospitalname", mHospitalName);

		JSONObject jsonDeptl2 = new JSONObject();
		jsonDeptl2.put("deptname", mDeptL2Name);
		jsonDeptl2.put("hospital", jsonHos);

		// Produces
		// {"deptl1":{"deptid":id,"deptname":""},"deptl2":{"deptname":name,"hospital":{"hospitalid":h,"hospitalname":n}},"doctorid":d,"hospitalid":h},
		// with the hospital id sent both nested and at the top level.
		JSONObject jsonRetObj = new JSONObject();
		jsonRetObj.put("deptl1", jsonDeptl1);
		jsonRetObj.put("deptl2", jsonDeptl2);
		jsonRetObj.put("doctorid", mDoctorId);
		jsonRetObj.put("hospitalid", mHospitalId);

		Map<String, String> params = new HashMap<String, String>();

		// The single DoctorResource parameter carries the encoded fixed prefix plus the JSON text;
		// if encode throws, params stays empty and the request below is still started.
		try {
			params.put("DoctorResource", CryptoTools.getIntance().encode(
					"exampleapp" + jsonRetObj.toJSONString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpForPlatformRunnableSS runnable = new HttpForPlatformRunnableSS(
				Constants.HOST_TF_HOSPITAL + "GetDoctorResourceTemplatesSSNew",
				params, 1, 1, false);
		// The network call runs off the UI thread; the loading view shown above stays until
		// handleMessage runs.
		new Thread(runnable).start();
		
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so a message of any kind ends the loading state, not just a
		// successful one.
		dismissLoadingView();
		switch (msg.what) {
		case 1: {
			Bundle b = msg.getData();
			com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(b
					.get("result").toString());
			Log.i("info", b.get("result").toString());
			// getBooleanValue yields false when "success" is missing, so such a reply takes the
			// toast branch.
			boolean isSuccess = json.getBooleanValue("success");

			if (isSuccess) {

				JSONArray array = JSONArray.parseArray(json.getString("data"));
				for (int i = 0; i < array.size(); i++) {
					com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) array
							.get(i);
				}

				mTemplates = JSONArray.parseArray(json.getString("data"),
						AppointmentResouceTemplateGroupEntity.class);
				// The server's order is inverted before display, for example groups [A, B, C] are
				// listed as C, B, A.
				Collections.reverse(mTemplates);
				mAdapter.refresh(mTemplates);
			} else {
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		}
		default:
			break;
		}
	}
}
