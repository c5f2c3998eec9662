/*
 * Lists a patient's lab test records, loaded either by the current person's ID card or by one
 * chosen medical card, and lets the user filter them in place. Network requests run on background
 * threads and their replies come back through handleMessage, which routes card-type replies to the
 * card picker and lab-record replies to the list. Choosing a card, or adding one through
 * AttendanceCardAddActivity, reloads the list for that card. Records are marked as already having
 * a report by matching them against an optional report list passed in the starting intent.
 */
package cn.solvelia.ydyl.dz.ui.activity.lab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ServiceBgEntity;
import cn.solvelia.ydyl.dz.model.AttendanceMessage;
import cn.solvelia.ydyl.dz.model.PtLabrecord;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardAddActivity;
import cn.solvelia.ydyl.dz.ui.adapter.LabAdapter;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.FormatTool;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabListActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(LabListActivity.class);
	private LinearLayout ll_none_hint;
	private RelativeLayout rl_search,rl_jkzlab;
	private PickDialog pickDialog;
	private EditText edittext_search;
	private ListView list_lab;
	private LabAdapter adapter = null;
	/**
	 * Holds the full, unfiltered result of the last successful load; the search watcher filters
	 * from this list and never changes it.
	 */
	private List<PtLabrecord> labrecords;
	/**
	 * Filled from the card-type reply and read by the card picker, whose positions index straight
	 * into this list.
	 */
	private List<AttendanceMessage> cardtypes;
	ArrayList<Map<String, Object>> listItem;
	// 之前有没有报告
	private List<ServiceBgEntity> bg_list = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lab_list);
		// 友盟统计
		MobclickAgent.onEvent(mBaseActivity,"ydyl_report_inquiry");
		mBaseActivity = this;
		initWidget();
		initData();
		showPrompt();
	}

	/**
	 * The report list is read only when the starting intent carries a non-empty "whostart", so
	 * otherwise bg_list stays null and checkList leaves every record's flag as it is.
	 */
	private void initWidget() {
		String str = getIntent().getStringExtra("whostart");
		boolean flag = cn.solvelia.ydyl.dz.util.normal.StringUtil.isEmpty(str);
		if (flag == false) {
			bg_list = (List<ServiceBgEntity>) getIntent().getSerializableExtra("bglist");
		}
		
		View btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		ll_none_hint = (LinearLayout) findViewById(R.id.ll_none_hint);
		rl_jkzlab = (RelativeLayout) findViewById(R.id.rl_jkzlab);
		rl_jkzlab.setOnClickListener(mOnClickListener);
		edittext_search = (EditText) findViewById(R.id.et_search);
		// The search box starts unfocusable so the keyboard does not open on entry; the touch
		// listener below makes it focusable on the first touch, and touching the list takes focus
		// away again.
		edittext_search.setFocusableInTouchMode(false);
		edittext_search.setFocusable(false);
		edittext_search.addTextChangedListener(watcher);
		// 搜索框获取焦点
		edittext_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
				case R.id.et_search:
					EditText et = (EditText) findViewById(R.id.et_search);
					et.setFocusableInTouchMode(true);
					et.setFocusable(true);
					break;
				}
				// Returning false lets the EditText still handle the touch normally, so focus and
				// the caret are set by the same tap.
				return false;
			}
		});
		labrecords = new ArrayList<PtLabrecord>();
		adapter =
				new LabAdapter(mBaseActivity, labrecords);
		list_lab = (ListView) findViewById(R.id.list_lab);
		// The footer button and the rl_jkzlab row both open the card picker through findCardType,
		// so either one starts the load-by-card flow.
		Button buttonFooter = new Button(LabListActivity.this);
		buttonFooter
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_lab_jzk_btn));
		buttonFooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findCardType();
			}

		});
		list_lab.addFooterView(buttonFooter);
		list_lab.setAdapter(adapter);
		list_lab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent =
						new Intent(LabListActivity.this, LabDetailYLActivity.class);
				// 数据处理
				JSONObject jsonObject = new JSONObject();

				// getItemAtPosition goes through the ListView, so positions count the footer as
				// well; the record is wrapped in JSON under "labrecord" and sent as a string
				// extra.
				jsonObject.put("labrecord", (PtLabrecord) list_lab.getItemAtPosition(position));
				intent.putExtra("data", jsonObject.toJSONString());
				// Request code 666 falls through to the general RESULT_OK branch in
				// onActivityResult, which reloads by ID card.
				startActivityForResult(intent, 666);
			}
		});
		list_lab.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏键盘
				NormalUtil.hideSoftInput(mBaseActivity, edittext_search);
				edittext_search.setFocusableInTouchMode(false);
				edittext_search.setFocusable(false);
				return false;
			}
		});
		cardtypes = new ArrayList<AttendanceMessage>();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Both this button and the hardware back key finish with RESULT_OK.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.rl_jkzlab:
				findCardType();
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode != 19) {
			initData();
		}
		// Request 19 comes from AttendanceCardAddActivity, which returns the card number as "kh"
		// and the card type as "klx". The lab list is then loaded for that card only, and the card
		// picker is shown again. Any other RESULT_OK, including 666 from the detail screen, has
		// already reloaded by ID card above.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 19:
					String userCardNumber = data.getExtras().getString("kh");
					String medicalcardtye = data.getExtras().getString("klx");
					getLabAllJzk(userCardNumber,medicalcardtye);
					findCardType();
				break;
			case 191:
				initData();
				break;
			}
		}
	}

	/**
	 * 检测是否已经有报告了
	 */
	private List<PtLabrecord> checkList(List<PtLabrecord> labrecords, List<ServiceBgEntity> bg_list) {
		// Marks each record in place and returns the same list. A record is flagged new only if
		// some report has the same hospital code (yydm against yljgdm) and the same record number
		// (lrdh against bgdm); for example, a record with codes A/7 is flagged true against
		// reports [B/7, A/7] and false against [B/7]. When bg_list is empty the inner loop never
		// runs and flags keep their previous values.
		if((bg_list != null) && (labrecords != null)){
			for (int i = 0; i < labrecords.size(); i++) {
				for (int j = 0; j < bg_list.size(); j++) {
					if(labrecords.get(i).getYydm().equals(bg_list.get(j).getYljgdm())
							&& labrecords.get(i).getLrdh().equals(bg_list.get(j).getBgdm())){
						labrecords.get(i).setNewMsg(true);
						break;
					}else{
						labrecords.get(i).setNewMsg(false);
					}
				}
			}
		}
		return labrecords;
	}
	
	private void initData() {
		// Nothing is requested when the person has no ID card, so the list keeps whatever it
		// showed before.
		String idcard = getCurrentPersonEntity().getIdCard();
		if (StringUtil.isNotNull(idcard)) {
			getLabAllIdcard(idcard);
		}
	}

	private void getLabAllIdcard(String idcard) {
		showLoadingView();
		// 是否从服务跳转
		String strWhoStart = getIntent().getStringExtra("whostart");
		// 获取医疗机构代码
		String yljgdm = getIntent().getStringExtra("yljgdm");
		// The hospital code is appended only when the screen was opened from ServiceActivity and
		// "yljgdm" is present, which narrows the query to one hospital; for ID card X and code Y
		// the path ends in "list/all/X/Y/", otherwise in "list/all/X/".
		boolean isHosServiceStart =
				strWhoStart != null && "ServiceActivity".equals(strWhoStart) && StringUtil.isNotNull(yljgdm);
		if (isHosServiceStart) {
			// The reply arrives in handleMessage with what equal to 2, the value passed here.
			new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS
					+ "si/lab/tfrecord/list/all/" + idcard + "/"+yljgdm+"/", null, 2,
					1)).start();
		} else {
			new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS
					+ "si/lab/tfrecord/list/all/" + idcard + "/", null, 2,
					1)).start();
		}
	}
	
	/**
	 * Same routing rule as getLabAllIdcard, but keyed by card number and card type; for card K,
	 * type T and code Y the path ends in "jzk/K/T/Y/". The reply also comes back as message 2, so
	 * it replaces the list loaded by ID card.
	 */
	private void getLabAllJzk(String kh, String klx) {
		showLoadingView();
		// 是否从服务跳转
		String strWhoStart = getIntent().getStringExtra("whostart");
		// 获取医疗机构代码
		String yljgdm = getIntent().getStringExtra("yljgdm");
		boolean isHosServiceStart =
				strWhoStart != null && "ServiceActivity".equals(strWhoStart) && StringUtil.isNotNull(yljgdm);
		if (isHosServiceStart) {
			new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS
					+ "si/lab/tfrecord/list/all/jzk/" + kh + "/" + klx + "/"+yljgdm+"/", null, 2,
					1)).start();
		} else {
			new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS
					+ "si/lab/tfrecord/list/all/jzk/" + kh + "/" + klx + "/", null, 2,
					1)).start();
		}
	}
	
	// 搜索编辑框
	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			// Nothing is filtered before the first non-empty load.
			if (labrecords == null || labrecords.size() <= 0) {
				return;
			}
			String strSearch = edittext_search.getText().toString();
			List<PtLabrecord> nLabrecord = new ArrayList<PtLabrecord>();
			// An empty box restores the full list. Text of only digits is treated as a barcode and
			// must match exactly; any other text matches as a substring of the test name or the
			// hospital name.
			if (!StringUtil.isNotNull(strSearch)) {
				adapter.refresh(checkList(labrecords, bg_list));
			} else {
				if (FormatTool.isNumeric(strSearch)) {
					for (PtLabrecord form : labrecords) {
						if (form.getBarcode() != null && form.getBarcode().equals(strSearch)) {
							nLabrecord.add(form);
						}
					}
				} else {
					for (PtLabrecord form : labrecords) {
						if ((form.getLrname() != null && form.getLrname().contains(strSearch))
								|| (form.getHospitalname() != null && form.getHospitalname()
										.contains(strSearch))) {
							nLabrecord.add(form);
						}
					}
				}
				// The filtered list is a new list of the same record objects, so checkList changes
				// their flags in labrecords as well.
				adapter.refresh(checkList(nLabrecord, bg_list));
			}
		}
	};

	/**
	 * Builds one map per record for a map-based adapter, using the same three filter rules as the
	 * search watcher, and keeps the result in listItem, replacing the previous one on each call.
	 */
	public List<? extends Map<String, ?>> getData(List<PtLabrecord> labrecords, String key) {
		listItem = new ArrayList<Map<String, Object>>();
		for (PtLabrecord form : labrecords) {
			if (!StringUtil.isNotNull(key)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(
						"lrname",
						StringUtil.FormateToDot(form.getLrname(),
								((Integer) SystemInfoUtil.getDisplay(mBaseActivity).get("w")) / 50));
				map.put(
						"hospitalname",
						StringUtil
								.FormateToDot(form.getHospitalname(),
										((Integer) SystemInfoUtil.getDisplay(mBaseActivity).get("w")) / 50));
				map.put("lrdate", DateUtil.dateTostring(form.getLrchecktime(), "yyyy-MM-dd"));
				map.put("lrdh", form.getLrdh());
				map.put("barcode", form.getBarcode());
				
				listItem.add(map);
			} else {
				if (FormatTool.isNumeric(key)) {
					if (form.getBarcode() != null && form.getBarcode().equals(key)) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put(
								"lrname",
								StringUtil
										.FormateToDot(form.getLrname(), ((Integer) SystemInfoUtil
												.getDisplay(mBaseActivity).get("w")) / 50));
						map.put(
								"hospitalname",
								StringUtil.FormateToDot(form.getHospitalname(),
										((Integer) SystemInfoUtil.getDisplay(mBaseActivity).get("w")) / 50));
						map.put("lrdate", DateUtil.dateTostring(form.getLrchecktime(), "yyyy-MM-dd"));
						map.put("lrdh", form.getLrdh());
						map.put("barcode", form.getBarcode());
						
						listItem.add(map);
					}
				} else {
					if ((form.getLrname() != null && form.getLrname().contains(key))
							|| (form.getHospitalname() != null && form.getHospitalname().contains(
									key))) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put(
								"lrname",
								StringUtil
										.FormateToDot(form.getLrname(), ((Integer) SystemInfoUtil
												.getDisplay(mBaseActivity).get("w")) / 50));
						map.put(
								"hospitalname",
								StringUtil.FormateToDot(form.getHospitalname(),
										((Integer) SystemInfoUtil.getDisplay(mBaseActivity).get("w")) / 50));
						map.put("lrdate", DateUtil.dateTostring(form.getLrchecktime(), "yyyy-MM-dd"));
						map.put("lrdh", form.getLrdh());
						map.put("barcode", form.getBarcode());
						
						listItem.add(map);
					}
				}
			}
		}
		return listItem;
	}

	private void showPrompt() {
		// The hint shows while the boolean under key "1" in the "prompt_flag" preferences is true,
		// which is its default, so it appears on a first visit.
		boolean promptFlag = getSharedPreferences("prompt_flag", 0).getBoolean("1", true);
		if (promptFlag) {
			HintDialog.Builder builder = new HintDialog.Builder(LabListActivity.this, "1");
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.lab_hint);
			builder.setPositiveButton(R.string.jmyy_confirm,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			HintDialog nDialog = builder.create();
			nDialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = nDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			// The division happens before the multiplication and both are integer steps, so a
			// 1080-pixel screen gives 1080 / 7 = 154, then 154 * 6 = 924, slightly under six
			// sevenths.
			p.width = (int) (d.getWidth() / 7 * 6); // 宽度设置为屏幕的6/7
			// The width is applied after show(), once the dialog's window exists.
			nDialog.getWindow().setAttributes(p);
		}
	}
	
	/**
	 * 查询卡类型
	 */
	private void findCardType() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		String strWhoStart = getIntent().getStringExtra("whostart");
		// 是否从服务跳转
		boolean isServiceStart =
				strWhoStart != null && "ServiceActivity".equals(strWhoStart);
		if (isServiceStart) {
			// Cards are looked up by the current person's SN under the parameter "newsn"; the
			// value 1 passed to the runnable is the message number that handleMessage routes to
			// handleLoad.
			map.put("newsn", getCurrentPersonEntity().getSN());
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
					+ "GetMedicalCardYLNew", map, 1, 0, false))
					.start();
		} else {
			map.put("newsn", getCurrentPersonEntity().getSN());
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
					+ "GetMedicalCardYLNew", map, 1, 0, false))
					.start();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The loading view is dismissed for every reply, before the reply is checked.
		dismissLoadingView();
		// Message 1 carries the card-type reply and message 2 carries the lab-record reply. The
		// ID-card and card-number queries both answer as message 2.
		switch (msg.what) {
		case 1:
			handleLoad(msg);
			break;
		case 2:
			loadLabRecord(msg);
			break;
		}
	}
	
	private void handleLoad(Message msg) {
		JSONObject retObj =
				JSON.parseObject(msg.getData().getString("result"));
		// A successful reply with no card data, or an empty array, leads to the add-card prompt
		// instead of the picker; a failed reply only shows the server's "msg" as a toast.
		if (retObj.getBooleanValue("success")) {
			if (retObj.getString("data") != null) {
				cardtypes =
						JSON.parseArray(retObj.getString("data"), AttendanceMessage.class);
				if (cardtypes != null && cardtypes.size() > 0) {
					showselectcardtype();
				} else {
					showLogoutDialog();
				}
			} else {
				showLogoutDialog();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
	
	/**
	 * Confirming opens the add-card screen with request code 19, whose result reloads the list for
	 * the new card and reopens the picker.
	 */
	private void showLogoutDialog() {
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.no_search_card);
		builder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
				startActivityForResult(intent, 19);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create(0).show();
	}
	
	private void loadLabRecord(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		if (json.getBoolean("success")) {
			// The parsed list replaces labrecords, so later searches filter this result and not
			// the earlier load. Any text still in the search box is not applied again here; the
			// adapter gets the full list.
			labrecords = JSON.parseArray(json.getString("labrecords"), PtLabrecord.class);
			if (labrecords.isEmpty()) {
				list_lab.setVisibility(View.GONE);
				rl_search.setVisibility(View.GONE);
				ll_none_hint.setVisibility(View.VISIBLE);
			} else {
				list_lab.setVisibility(View.VISIBLE);
				rl_search.setVisibility(View.VISIBLE);
				ll_none_hint.setVisibility(View.GONE);
				// 过滤是否有报告
				adapter.refresh(checkList(labrecords, bg_list));
			}
		} else {
			// A "wserror" reply only shows a network toast and leaves the views as they were,
			// while any other failure shows the no-data hint just like an empty result.
			if (json.getBooleanValue("wserror")) {
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
			} else {
				list_lab.setVisibility(View.GONE);
				rl_search.setVisibility(View.GONE);
				ll_none_hint.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 弹出当前用户的所有卡，之后选择一张卡来查看就医卡
	 */
	private void showselectcardtype() {

		// The three lists run in parallel by index: card numbers, display labels of the form
		// "name:number", and card types.
		final ArrayList<String> list = new ArrayList<String>();

		final ArrayList<String> list2 = new ArrayList<String>();
		
		final ArrayList<String> list3 = new ArrayList<String>();

		for (int i = 0; i < cardtypes.size(); i++) {
			list.add(cardtypes.get(i).getMedicalcardno());
			list2.add(cardtypes.get(i).getUsername()+":"+cardtypes.get(i).getMedicalcardno());
			list3.add(cardtypes.get(i).getMedicalcardtye());
		}
		// The add entry is always last, so with two cards the picker has three rows: rows 0 and 1
		// load those cards, and row 2 opens the add-card screen.
		list2.add("添加");
		pickDialog =
				new PickDialog(mBaseActivity, getString(R.string.select_patient_card),
						new PickDialogListener() {
							@Override
							public void onRightBtnClick() {
							}

							@Override
							public void onListItemLongClick(int index, String item) {
							}

							@Override
							public void onListItemClick(int index, String item) {
								// Positions below the last one index straight into list and list3,
								// because only list2 carries the extra row.
								if (index < (list2.size() - 1)) {
									String userCardNumber = list.get(index);
									String medicalcardtye = list3.get(index);
									getLabAllJzk(userCardNumber,medicalcardtye);
								} else if(index ==(list2.size() -1)){
									Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
									startActivityForResult(intent, 19);
								}
							}

							@Override
							public void onLeftBtnClick() {
							}

							@Override
							public void onCancel() {
							}
						});
		pickDialog.initListViewData(list2);
		pickDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back button: it sets RESULT_OK, finishes, and does not
		// pass the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
