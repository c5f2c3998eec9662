/*
 * Shows the doctors of one hospital department page by page, and routes a tapped doctor either to
 * booking or to manual triage. initWidget reads the hospital and department extras and wires the
 * list. initData sends the first page request on a background thread. Every reply returns to
 * handleMessage, which dispatches on msg.what: 1 for the first page, 2 for a page loaded by
 * pulling up, and 3 for the manual triage status. pageIndex, pageSize and hasFooter are shared by
 * the touch listener and the reply handlers, and decide when another page may be requested.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentDoctorInfoEntity1;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageBuyActivity;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentDoctorAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentSelectDoctorActivity extends BaseActivity {
	private static final String TAG = LogUtil
			.makeLogTag(AppointmentSelectDoctorActivity.class);
	/**
	 * Backs the adapter and is read by click position; getDoctorDate replaces it with the first
	 * page and getMoreDoctorDate appends later pages to it.
	 */
	private List<AppointmentDoctorInfoEntity1> mDoctors = new ArrayList<AppointmentDoctorInfoEntity1>();
	private Integer pageSize;
	private Integer pageIndex;
	/**
	 * Set when a further page may be loaded, and cleared while a page request is in flight or once
	 * the last page has arrived; the touch listener hands it to the list's move and release
	 * handling.
	 */
	private boolean hasFooter;
	private AppointmentDoctorAdapter adapter;
	private TextView tv_title;
	private String mHospitalId;
	private String mHospitalName;
	private String mDeptL1Id;
	private String mDeptL2Name;
	private FooterListViewExt listview_select_doctor;
	private static final int ACTIVITY_ARTIFICAL_TRIAGE_BUY = 0;

	public AppointmentSelectDoctorActivity() {
		// Five doctors per page; both reply handlers compare a page's size with this to decide
		// whether more pages exist.
		pageSize = 5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_select_doctor);
		initWidget();
		initData();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		// The hospital id and both department extras go into every FindDoctor request, and all
		// four extras are forwarded to the time-selection screen.
		mHospitalId = intent.getStringExtra("hospitalid");
		mHospitalName = intent.getStringExtra("hospitalname");
		mDeptL1Id = intent.getStringExtra("deptL1Id");
		mDeptL2Name = intent.getStringExtra("deptL2Name");
		tv_title.setText(mDeptL2Name);
		listview_select_doctor = (FooterListViewExt) findViewById(R.id.listview_select_doctor);
		adapter = new AppointmentDoctorAdapter(this, mDoctors);
		listview_select_doctor.setAdapter(adapter);
		// 医生列表的单击处理
		listview_select_doctor
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PersonEntity entity = getCurrentPersonEntity();
						// Users who are not logged in are sent to registration before any doctor
						// is looked at.
						if (!isLoginOfApp()) {
							Intent registryIntent = new Intent(
									mBaseActivity,
									InscriptionRegistryActivity.class);
							startActivityForResult(registryIntent, 14);
							return;
						}
						MobclickAgent.onEvent(mBaseActivity,
								"ydyl_appoint_register");
						// 获得医生的可用状态
						AppointmentDoctorInfoEntity1 doctor = mDoctors
								.get(position);
						// The doctor's available field is a numeric string: 0 offers manual
						// triage, 1 proceeds toward booking, and any other value does nothing.
						int available = Integer.parseInt(doctor.getAvailable());
						switch (available) {
						case 0:
							// 医生不可用，提示后可转人工分诊
							HintDialog.Builder builder = new HintDialog.Builder(
									AppointmentSelectDoctorActivity.this, "3");
							builder.setTitle(R.string.prompt);
							builder.setMessage(R.string.doctor_unavailable_hint);
							builder.setShowNoMoreHint(false);
							builder.setPositiveButton(R.string.jmyy_confirm,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Asks the server whether this user may use manual
											// triage; the reply arrives as msg.what 3.
											doGetTriageOrderUseInfo();
										}
									});
							builder.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							HintDialog nDialog = builder.create();
							nDialog.show();
							WindowManager windowManager = getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							WindowManager.LayoutParams lp = nDialog
									.getWindow().getAttributes();
							// Widens the dialog to six sevenths of the screen; the integer
							// division runs first, so a 1080-pixel display gives 1080 / 7 = 154,
							// then 154 * 6 = 924.
							lp.width = (int) (display.getWidth() / 7 * 6);
							nDialog.getWindow().setAttributes(lp);
							break;
						case 1:
							// Booking needs a student number on the current person; without one
							// the user is offered the profile-completion screen instead of time
							// selection.
							if (StringUtil.isEmpty(entity.getStuNumber())) {
								CustomNewDialog.Builder realInfoBuilder = new CustomNewDialog.Builder(
										mBaseActivity);
								realInfoBuilder.setTitle("提示");
								realInfoBuilder.setMessage(R.string.no_real_info);
								realInfoBuilder
										.setPositiveButton(
												R.string.goto_perfect,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent intent = new Intent(
																mBaseActivity,
																PerfectInformationActivity.class);
														startActivityForResult(
																intent, 18);
														dialog.dismiss();
													}
												});
								realInfoBuilder
										.setNegativeButton(
												R.string.cancel,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).create(0).show();
							} else {
								// Carries the hospital, the department and the chosen doctor's
								// details to the time-selection screen, under the same hospital
								// and department keys this activity reads.
								Intent intent = new Intent(
										mBaseActivity,
										AppointmentSelectTimeActivity.class);
								intent.putExtra("deptL1Id", mDeptL1Id);
								intent.putExtra("deptL2Name", mDeptL2Name);
								intent.putExtra("hospitalid", mHospitalId);
								intent.putExtra("hospitalname", mHospitalName);
								intent.putExtra("doctorid", doctor.getDoctorId());
								intent.putExtra("doctorname", doctor.getName());
								intent.putExtra("professionalgrade",
										doctor.getProfessionalGrade());
								intent.putExtra("worktime", doctor.getWorkTime());
								intent.putExtra("description",
										doctor.getDescription());
								startActivity(intent);
							}
							break;
						default:
							break;
						}
					}
				});
		listview_select_doctor.setOnTouchListener(new View.OnTouchListener() {

			// 添加上拉刷新处理
			@SuppressWarnings("static-access")
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					listview_select_doctor.doActionMove(ev.getY(), hasFooter);
					break;
				case MotionEvent.ACTION_UP:
					// A result of 1 from doActionUp is the signal to load the next page; any other
					// result only lets the list handle the release.
					switch (listview_select_doctor.doActionUp(hasFooter)) {
					case 1:
						// Cleared before the request is sent; getMoreDoctorDate sets it back once
						// a reply arrives.
						hasFooter = false;
						// Same fields as the first request, but sent as plain JSON to FindDoctor
						// rather than through CryptoTools to FindDoctorSS; the reply is tagged 2,
						// so handleMessage appends it instead of replacing the list.
						JSONObject paramsObj = new JSONObject();
						paramsObj.put("deptl1code", mDeptL1Id);
						paramsObj.put("deptl2name", mDeptL2Name);
						paramsObj.put("hospitalid", mHospitalId);
						paramsObj.put("keys", "");

						// pageIndex already points at the next page, because each reply handler
						// advances it after a full page: with a page size of 5, a full first page
						// moves it from 1 to 2, so this request asks for doctors 6 to 10.
						paramsObj.put("pageindex", "" + pageIndex);
						paramsObj.put("pagesize", "" + pageSize);
						Map<String, String> map = new HashMap<String, String>();
						map.put("FindDoctor", paramsObj.toString());
						new Thread(new HttpForPlatformRunnable(
								Constants.HOST_TF_HOSPITAL + "FindDoctor", map,
								2, 1, false)).start();
					}
					// Every event is still passed to the list's own onTouchEvent, so normal
					// scrolling keeps working alongside the pull-up handling.
					return listview_select_doctor.onTouchEvent(ev);
				}
				return listview_select_doctor.onTouchEvent(ev);
			}
		});
	}

	private void initData() {
		// Resets paging so the first request always asks for page 1.
		pageIndex = 1;
		showLoadingView();
		JSONObject retObj = new JSONObject();
		retObj.put("deptl1code", mDeptL1Id);
		retObj.put("deptl2name", mDeptL2Name);
		retObj.put("hospitalid", mHospitalId);
		retObj.put("keys", "");
		retObj.put("pageindex", "" + pageIndex);
		retObj.put("pagesize", "" + pageSize);
		Map<String, String> map = new HashMap<String, String>();
		try {
			// The JSON is prefixed with a fixed string and passed through CryptoTools before
			// sending; if encoding throws, the stack trace is printed and the map goes out without
			// a FindDoctor entry.
			map.put("FindDoctor", CryptoTools.getIntance().encode("taivexapp"
					+ retObj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tagged what 1, so handleMessage treats the reply as the first page.
		new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL
				+ "FindDoctorSS", map, 1, 1, false)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭加载框
		dismissLoadingView();
		// Because the loading view is dismissed before the switch, it closes for every reply,
		// whatever its tag.
		switch (msg.what) {
		case 1:
			// 这里的处理是用于获取该科室的医生信息
			getDoctorDate(msg);
			break;
		case 2:
			// 翻页加载
			getMoreDoctorDate(msg);
			break;
		case 3:
			//是否开通了人工分诊
			getTriageUserStatus(msg);
			break;
		default:
			break;
		}
	}

	// 加载后面的信息
	private void getMoreDoctorDate(Message msg) {
		dismissLoadingView();
		Bundle bundle = msg.getData();
		String result = bundle.get("result").toString();
		// The reply is expected to be a JSON object with a success flag, a data array on success
		// and a msg text otherwise.
		JSONObject resultObj = JSON.parseObject(bundle.getString("result"));
		if (resultObj.getBooleanValue("success")) {
			List<AppointmentDoctorInfoEntity1> newDoctors = JSON.parseArray(
					resultObj.getString("data"),
					AppointmentDoctorInfoEntity1.class);
			if (newDoctors != null) {
				// Appends rather than replaces, so earlier pages stay in the list.
				mDoctors.addAll(newDoctors);
			}
			adapter.refresh(mDoctors);
			hasFooter = true;
			// A full page means more may follow: 5 new doctors advance pageIndex, say from 2 to 3.
			// Three new doctors, or none, show the no-more toast, drop the footer and clear
			// hasFooter, so later pulls are handed false.
			if (newDoctors != null && newDoctors.size() >= pageSize) {
				pageIndex += 1;
			} else {
				Toast.makeText(AppointmentSelectDoctorActivity.this,
						R.string.no_more, Toast.LENGTH_SHORT).show();
				listview_select_doctor.removeFooter();
				hasFooter = false;
			}
			listview_select_doctor.stopLoad();
		} else {
			NormalUtil.showToast(mBaseActivity, resultObj.getString("msg"));
			// On a server error hasFooter is set again so the same page can be retried by pulling
			// up; pageIndex is left unchanged.
			hasFooter = true;
			listview_select_doctor.stopLoad();
		}
	}

	// 可以预约的医生信息
	private void getDoctorDate(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		if (json.getBooleanValue("success")) {
			// The first page replaces the list outright; a missing data array becomes an empty
			// list, so the size checks below still work.
			mDoctors = JSON.parseArray(json.getString("data"),
					AppointmentDoctorInfoEntity1.class);
			if (mDoctors == null) {
				mDoctors = new ArrayList<AppointmentDoctorInfoEntity1>();
			}
			adapter.refresh(mDoctors);
			hasFooter = true;
			if (mDoctors.size() == 0) {
				Toast.makeText(AppointmentSelectDoctorActivity.this,
						R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// Fewer than pageSize doctors means this is the only page. For example, 3 doctors
			// remove the footer, while 5 add the footer and move pageIndex from 1 to 2 for the
			// next pull.
			if (mDoctors.size() < pageSize) {
				listview_select_doctor.removeFooter();
				hasFooter = false;
			} else {
				listview_select_doctor.addFooter();
				pageIndex += 1;
			}
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	
	// 获取人工分诊的使用信息
	private void doGetTriageOrderUseInfo() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// Order item 1 and the current person's patient id identify whose triage usage is checked;
		// the reply is tagged 3.
		map.put("orderitem", "1");
		map.put("patientid", getCurrentPersonEntity().getPatientid());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW
				+ "GetOrderUseInfo", map, 3, 1, false)).start();
	}
	private void getTriageUserStatus(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject.parseObject(msg.getData().get("result")
				.toString());

		if (json.getBooleanValue("success")) {
			// The data field is itself a JSON string with its own success value: "0" sends the
			// user to buy manual triage, and any other value opens manual triage directly.
			if ("0".equals(JSONObject.parseObject(json.getString("data"))
					.getString("success"))) {//是否可以人工分诊 
				// 购买人工分诊
				Intent intent = new Intent(mBaseActivity,
						ArtificialTriageBuyActivity.class);
				startActivityForResult(intent, ACTIVITY_ARTIFICAL_TRIAGE_BUY);
			} else {
				// 进入人工分诊
				Intent intent = new Intent(mBaseActivity,
						ArtificialTriageActivity.class);
				startActivity(intent);
			}
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			default:
				break;
			}
		}
	}

	/**
	 * Only the back button is wired to this listener, and it closes the screen.
	 */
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
}
