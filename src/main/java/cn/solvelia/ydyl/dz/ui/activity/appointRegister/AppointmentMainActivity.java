/*
 * Drives a four-step appointment flow (hospital, then department, then doctor, then time) and
 * hands the collected choices to the confirmation screen. Each selection row opens its own chooser
 * activity and passes forward whatever ids and names are already known. When this activity is
 * started with those values as extras, initData reads them back into fields. A row shows a toast
 * instead of opening until the step before it has produced an id, so the steps must be taken in
 * order. The appoint button becomes active only once a template id arrives, and handleMessage
 * reports the outcome of a submitted appointment.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentResouceTemplateGroupEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppointmentMainActivity extends BaseActivity {

	/**
	 * These are request codes for startActivityForResult; in this class only ACTIVITY_HOSPITAL is
	 * passed, by the hospital row.
	 */
	public static final int ACTIVITY_HOSPITAL = 1;
	public static final int ACTIVITY_DEPT = 2;
	public static final int ACTIVITY_DOCTOR = 3;
	public static final int ACTIVITY_TIME = 4;

	private static final String TAG = LogUtil.makeLogTag(AppointmentMainActivity.class);

	private EditText et_search;
	private TextView tv_hospital_title;
	private TextView tv_dept_title;
	private TextView tv_doctor_title;
	private TextView tv_time_title;
	private Button btn_appoint;

	private ImageView iv_hospital;
	private ImageView iv_dept;
	private ImageView iv_doctor;
	private ImageView iv_time;

	private String mHospitalId;
	private String mHospitalName;

	private String mDeptL1Id;
	private String mDeptL2Name;

	private String mDoctorId;
	private String mDoctorName;
	private AppointmentResouceTemplateGroupEntity mdate;
	private String mRegisterfee;

	private String mTemplateId;
	private String mTime;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_main);

		// initWidget must run first, because initData writes titles and icons into the views it
		// looks up.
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

		v = findViewById(R.id.rl_select_hospital);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.rl_select_dept);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.rl_select_doctor);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.rl_select_time);
		v.setOnClickListener(mOnClickListener);

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnClickListener(mOnClickListener);

		tv_hospital_title = (TextView) findViewById(R.id.tv_hospital_title);
		tv_dept_title = (TextView) findViewById(R.id.tv_dept_title);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_time_title = (TextView) findViewById(R.id.tv_time_title);

		btn_appoint = (Button) findViewById(R.id.btn_appoint);
		btn_appoint.setOnClickListener(mOnClickListener);
		// This has to come after setOnClickListener, because registering a listener makes a view
		// clickable again; the button stays inert until initData finds a template id.
		btn_appoint.setClickable(false);

		iv_hospital = (ImageView) findViewById(R.id.iv_hospital);
		iv_dept = (ImageView) findViewById(R.id.iv_dept);
		iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
		iv_time = (ImageView) findViewById(R.id.iv_time);
	}

	/*
	 * 获取上个页面数据
	 */
	private void initData() {
		// 获取intent
		Intent intent = getIntent();
		mHospitalId = intent.getStringExtra("hospitalid");
		// All selection state depends on a hospital id. With none, the other fields stay null, so
		// the department row (empty hospital id), the doctor row (null mDeptL1Id) and the time row
		// (null mDoctorId) each show their "select first" toast, and the button remains
		// unclickable.
		if (!StringUtil.isEmpty(mHospitalId)) {

			mHospitalName = intent.getStringExtra("hospitalname");
			mDeptL1Id = intent.getStringExtra("deptL1Id");
			mDeptL2Name = intent.getStringExtra("deptL2Name");
			mDoctorId = intent.getStringExtra("doctorid");
			mDoctorName = intent.getStringExtra("doctorname");

			mdate = (AppointmentResouceTemplateGroupEntity) intent.getSerializableExtra("datas");

			mRegisterfee = intent.getStringExtra("Registerfee");

			tv_hospital_title.setText(mHospitalName);
			tv_dept_title.setText(mDeptL2Name);
			tv_doctor_title.setText(mDoctorName);

			// Switches the first three step icons to their _p variants; the time icon is switched
			// only below, when a template id is present.
			iv_hospital.setImageResource(R.drawable.ic_appointment_main_hospital_p);
			iv_dept.setImageResource(R.drawable.ic_appointment_main_dept_p);
			iv_doctor.setImageResource(R.drawable.ic_appointment_main_doctor_p);

			mTemplateId = intent.getStringExtra("templateid");
			mTime = intent.getStringExtra("time");
			// Example: extras with hospitalid "12" but no templateid fill the three titles and
			// icons, leave the time title unset and keep the button unclickable; adding a
			// templateid sets the time title and enables the button.
			if (!StringUtil.isEmpty(mTemplateId)) {
				tv_time_title.setText(mTime);
				iv_time.setImageResource(R.drawable.ic_appointment_main_time_p);

				// 可以预约
				btn_appoint.setClickable(true);
				// Swaps in the btn_common background so the button's look changes together with
				// its clickability.
				btn_appoint.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.btn_common));
			}
		}
	}

	/*
	 * 按钮点击监听事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					AppointmentMainActivity.this.finish();
					break;
				// The intent declared in this case stays in scope for the later cases because the
				// whole switch body is one block; each later case assigns it before use.
				case R.id.et_search: // 搜索
					NormalUtil.hideSoftInput(mBaseActivity, et_search);
					// 跳转到按姓名搜索医生页面
					Intent intent = new Intent(AppointmentMainActivity.this, AppointmentSelectDoctorByNameActivity.class);
					AppointmentMainActivity.this.startActivity(intent);
					break;
				case R.id.btn_appoint: // 就医预约
					// 跳转到预约确认页面
					intent = new Intent(AppointmentMainActivity.this, AppointmentSelectInformationActivity.class);
					intent.putExtra("hospitalid", mHospitalId);
					intent.putExtra("hospitalname", mHospitalName);
					intent.putExtra("deptL1Id", mDeptL1Id);
					intent.putExtra("deptL2Name", mDeptL2Name);
					intent.putExtra("doctorid", mDoctorId);
					intent.putExtra("doctorname", mDoctorName);
					intent.putExtra("datas", mdate);
					intent.putExtra("time", mTime);
					intent.putExtra("Registerfee", mRegisterfee);
					intent.putExtra("templateid", mTemplateId);
					AppointmentMainActivity.this.startActivity(intent);
					break;
				case R.id.rl_select_hospital: // 选择医院
					// 跳转到选择医院页面
					intent = new Intent(AppointmentMainActivity.this, AppointmentSelectHospitalActivity.class);
					// Started for a result with ACTIVITY_HOSPITAL as the request code; the
					// department, doctor and time choosers are started plainly.
					AppointmentMainActivity.this.startActivityForResult(intent, ACTIVITY_HOSPITAL);
					break;
				case R.id.rl_select_dept: // 选择科室
					// Each chooser row checks that the previous step produced an id; without it
					// the row shows a toast and does not navigate.
					if (StringUtil.isEmpty(mHospitalId)) {
						Toast.makeText(mBaseActivity, R.string.select_hospital_first, Toast.LENGTH_SHORT).show();
					} else {
						// 跳转到选择科室页面
						intent = new Intent(AppointmentMainActivity.this, AppointmentSelectDeptActivity.class);
						intent.putExtra("hospitalid", mHospitalId);
						intent.putExtra("hospitalname", mHospitalName);
						AppointmentMainActivity.this.startActivity(intent);
					}
					break;
				case R.id.rl_select_doctor:
					if (StringUtil.isEmpty(mDeptL1Id)) {
						Toast.makeText(mBaseActivity, R.string.select_deptl_first, Toast.LENGTH_SHORT).show();
					} else {
						// 跳转到选择医生页面
						intent = new Intent(AppointmentMainActivity.this, AppointmentSelectDoctorActivity.class);
						// The doctor chooser gets the hospital and department values but not the
						// doctor ones, which it is there to produce.
						intent.putExtra("hospitalid", mHospitalId);
						intent.putExtra("hospitalname", mHospitalName);
						intent.putExtra("deptL1Id", mDeptL1Id);
						intent.putExtra("deptL2Name", mDeptL2Name);

						AppointmentMainActivity.this.startActivity(intent);
					}
					break;
				case R.id.rl_select_time:
					if (StringUtil.isEmpty(mDoctorId)) {
						Toast.makeText(mBaseActivity, R.string.select_doctor_first, Toast.LENGTH_SHORT).show();
					} else {
						// 跳转到排班页面选择时间
						intent = new Intent(AppointmentMainActivity.this, AppointmentSelectTimeActivity.class);
						intent.putExtra("hospitalid", mHospitalId);
						intent.putExtra("hospitalname", mHospitalName);
						intent.putExtra("deptL1Id", mDeptL1Id);
						intent.putExtra("deptL2Name", mDeptL2Name);
						intent.putExtra("doctorid", mDoctorId);
						intent.putExtra("doctorname", mDoctorName);
						AppointmentMainActivity.this.startActivity(intent);
					}
					break;
			}
		};
	};

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		// The loading view is dismissed before dispatching, whatever msg.what is.
		dismissLoadingView();
		switch (msg.what) {
			// 提交预约
			case 1: {
				// Case 1 expects the bundle to hold a JSON string under "result". A true success
				// flag shows the success toast and opens AppointmentCenterActivity with from_flag
				// 2; otherwise the reply's msg text is toasted.
				String result = b.get("result").toString();
				JSONObject json = JSON.parseObject(result);
				if (json.getBooleanValue("success")) {
					NormalUtil.showToast(mBaseActivity, AppointmentMainActivity.this.getString(R.string.appoint_success));
					// 返回到就医挂号的主页
					Intent intent = new Intent(mBaseActivity, AppointmentCenterActivity.class);
					intent.putExtra("from_flag", 2);
					startActivity(intent);
				} else {
					NormalUtil.showToast(mBaseActivity, json.getString("msg"));
				}
			}
				break;
		}
	}
}
