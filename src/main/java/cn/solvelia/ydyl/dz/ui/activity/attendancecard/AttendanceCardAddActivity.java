/*
 * Lets the user add an attendance card: pick a card type, enter the card number, name and ID card
 * number, and, for the second card type, pick a hospital, then submit it to the TF service. The
 * click listener checks the input and starts background requests. Their replies come back through
 * handleMessage, which sends code 1 to acquireHospitalList and code 2 to addAttendenceCard. Shared
 * fields link the steps: falg holds the latest ID check, the type picker sets card_type and
 * is_exist_hosital, and the hospital picker sets mHospitalMessage. On success a per-user card
 * count in shared preferences goes up by one, and the card number and type are returned to the
 * caller.
 */
package cn.solvelia.ydyl.dz.ui.activity.attendancecard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.HospitalMessage;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.IDCardValidate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title:AttendanceCardAddActivity
 * </p>
 * <p>
 * Description:添加考勤卡号
 * </p>
 */
public class AttendanceCardAddActivity extends BaseActivity {

	private EditText et_attendance_card_num, ed_name, ed_idcard;// 卡号，姓名，身份证号
	private ArrayList<String> acard_type_list, ahospital_list;// 卡类型，医院列表
	private RelativeLayout rlyt_attendance_card_type, rlyt_attendance_hospital;// 卡类型，医院
	private PickDialog pickDialog;
	private List<HospitalMessage> mhospital_list;
	private HospitalMessage mHospitalMessage;
	/**
	 * falg starts false and only the ID card watcher sets it, so submit stays blocked until the ID
	 * field has been filled and checked at least once.
	 */
	private boolean falg, is_exist_hosital;// 身份证是否有效，是否需要选择医院
	private String num, card_type;
	private CheckBox rb_himself;// 是否本人
	private TextView tv_select_type, tv_select_hospital;// 选择类型，选择医院
	private int error_num;
	/**
	 * The stored card count for the current user, read once in initData as a string, or null when
	 * none was stored.
	 */
	private String attcard_num;
	private SharedPreferences mshared;
	private SharedPreferences.Editor editor;
	private View view_hospital;// 医院下滑线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before initData, because it attaches listeners to them and may show
		// a dialog.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_card_add);
		// 初始化控件
		initViews();
		// 初始化数据
		initData();
	}

	/**
     * <p>
     * Title:initViews
     * </p>
     * <p>
     * Description:初始化控件
     * </p>
	 */
	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_complete);
		v.setOnClickListener(mOnClickListener);
		et_attendance_card_num = (EditText) findViewById(R.id.et_attendance_card_num);
		rlyt_attendance_hospital = (RelativeLayout) findViewById(R.id.rlyt_attendance_hospital);// 选择医院
		view_hospital = findViewById(R.id.view_hospital);// 医院线
		rlyt_attendance_hospital.setOnClickListener(mOnClickListener);
		rlyt_attendance_card_type = (RelativeLayout) findViewById(R.id.rlyt_attendance_card_type);// 卡类型
		rlyt_attendance_card_type.setOnClickListener(mOnClickListener);
		ed_name = (EditText) findViewById(R.id.ed_name);// 输入名字
		ed_idcard = (EditText) findViewById(R.id.ed_idcard);// 输入身份证
		rb_himself = (CheckBox) findViewById(R.id.rb_himself);// 是否本人
		tv_select_type = (TextView) findViewById(R.id.tv_select_type);// 选择卡类型
		tv_select_hospital = (TextView) findViewById(R.id.tv_select_hospital);// 选择医院
	}

	/**
     * <p>
     * Title:initData
     * </p>
     * <p>
     * Description:初始化数据
     * </p>
	 */
	private void initData() {
		// These labels are the picker's entries; the type code is chosen from the label text, not
		// from its position.
		acard_type_list = new ArrayList<String>();// 卡类型
		acard_type_list.add("社保卡");
		acard_type_list.add("医联卡");
		ahospital_list = new ArrayList<String>();// 医院
		mhospital_list = new ArrayList<HospitalMessage>();// 医院
		mHospitalMessage = new HospitalMessage();// 医院
		// The hospital row is required only after the type picker selects a card other than 社保卡.
		is_exist_hosital = false;// 默认不要求选择医院
		error_num = 0;// 错误次数
		// 是否本人选中或取消
		rb_himself
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// When checked, each field is filled and locked only if the profile holds
						// a value, so a missing name or ID stays editable; unchecking clears and
						// unlocks both fields.
						String realname = getCurrentPersonEntity()
								.getRealName();
						String idcard = getCurrentPersonEntity().getIdCard();
						if (isChecked) {
							if (!StringUtil.isEmpty(realname)) {
								ed_name.setText(realname);
								ed_name.setEnabled(false);
							}
							if (!StringUtil.isEmpty(idcard)) {
								// Setting the ID text fires the watcher below, which updates falg
								// for the filled-in number.
								ed_idcard.setText(idcard);
								ed_idcard.setEnabled(false);
							}
						} else {
							ed_name.setText("");
							ed_idcard.setText("");
							ed_idcard.setEnabled(true);
							ed_name.setEnabled(true);
						}
					}
				});
		// 身份证号输入时校验
		ed_idcard.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// IDCardValidate returns an empty result for a valid number, and any other
					// result marks the ID invalid; on a ParseException falg keeps its previous
					// value.
					if (!IDCardValidate.idCardValidate(
							ed_idcard.getText().toString()).equals("")) {
						falg = false;
						// An empty field still sets falg to false but shows no error mark, because
						// the submit check reports the empty case itself.
						if (!StringUtil.isEmpty(ed_idcard.getText().toString())) {
							ed_idcard
									.setError(Html
											.fromHtml("<font color=#E10979>身份证校验失败!<br/></font>"));
						}

					} else {
						falg = true;

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		// 已保存的卡号计数
		mshared = getSharedPreferences("attendancecardnumber", 0);
		editor = mshared.edit();
		attcard_num = mshared.getString(getCurrentPersonEntity().getUserName()
				+ "cardnumber", null);
		// Without a student number the user cannot go on: the dialog either opens the profile
		// completion screen with request code 18, or cancels and closes this screen.
		if (StringUtil.isEmpty(getCurrentPersonEntity().getStuNumber())) {
			CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
					mBaseActivity);
			builder.setTitle("提示");
			builder.setMessage(R.string.no_real_info);
			builder.setPositiveButton(R.string.goto_perfect,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(mBaseActivity,
									PerfectInformationActivity.class);
							startActivityForResult(intent, 18);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							setResult(RESULT_CANCELED);
							finish();
						}
					});
			builder.create(0).show();
		}
	}

	/**
	 * <p>
	 * Title:OnClickListener(mOnClickListener)
	 * </p>
	 * <p>
	 * Description:点击监听
	 * </p>
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.btn_complete:// 提交
				// Checks run in a fixed order and stop at the first failure with a toast: type,
				// number, name, ID presence, then ID validity. A filled type label means card_type
				// was set by the same pick.
				if (StringUtil.isEmpty(tv_select_type.getText().toString())) {
					NormalUtil.showToast(mBaseActivity,
							R.string.attendance_please_type);
					break;
				}
				num = et_attendance_card_num.getText().toString();
				// 卡号不能为空
				if (StringUtil.isEmpty(num)) {
					NormalUtil.showToast(mBaseActivity,
							R.string.attendance_please_num);
					break;
				}
				// 姓名不能为空
				if (StringUtil.isEmpty(ed_name.getText().toString())) {
					NormalUtil.showToast(mBaseActivity,
							R.string.person_info_name_prompt);
					break;
				}
				// 身份证不能为空
				if (StringUtil.isEmpty(ed_idcard.getText().toString())) {
					NormalUtil.showToast(mBaseActivity,
							R.string.person_info_idcard);
					break;
				}
				// 身份证有误
				if (!falg) {
					NormalUtil
							.showToast(mBaseActivity, "您的身份证信息有误");
					break;
				}
				// 提交信息
				showLoadingView();
				Map<String, String> map = new HashMap<String, String>();
				map.put("newsn", getCurrentPersonEntity().getSN());
				map.put("medicalcardtye", card_type);
				map.put("medicalcardno", num);
				map.put("token", getCurrentPersonEntity().getToken());
				map.put("username", ed_name.getText().toString());
				map.put("IdCard", ed_idcard.getText().toString());
				// For 社保卡 no hospital is picked and empty hospital fields are sent; an earlier
				// hospital pick is ignored here.
				if (is_exist_hosital) {// 是否选择医院卡
					String str = tv_select_hospital.getText().toString();
					if (StringUtil.isEmpty(str)) {
						dismissLoadingView();
						NormalUtil.showToast(mBaseActivity,
								R.string.attendance_please_hospital);
						break;
					}
					map.put("hospitalname", mHospitalMessage.getName());
					map.put("hospitalcode", mHospitalMessage.getCode());
				} else {
					map.put("hospitalname", "");
					map.put("hospitalcode", "");
				}
				// The code 2 passed here is the one handleMessage sends to addAttendenceCard.
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
						+ "AddMedicalCardIdCard", map, 2, 0, false)).start();
				break;
			case R.id.rlyt_attendance_card_type:// 选择卡类型
				primadialogs(tv_select_type, acard_type_list);
				break;
			case R.id.rlyt_attendance_hospital:// 选择医院
				// The hospital list is fetched only while ahospital_list is empty; code 1 sends
				// the reply to acquireHospitalList, which opens the picker itself. Later clicks
				// open the picker from the stored list.
				if (null == ahospital_list || ahospital_list.size() == 0) {
					showLoadingView();
					new Thread(new HttpForPlatformRunnable(
							Constants.HOST_TF_SERVICE
									+ "GetMedicalCardHospitalList", null,
							1, 0, false))
							.start();
				} else {
					primadialogs(tv_select_hospital, ahospital_list);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * <p>
	 * Title:primadialogs
	 * </p>
	 * <p>
	 * Description:弹出选择列表，选中项写入控件
	 * </p>
	 * 
	 * @param et
	 *            显示选中项的控件
	 * @param list
	 *            可选项
	 */
	private void primadialogs(final TextView et, final ArrayList<String> list) {
		// One picker serves both lists: the chosen text goes into et, and what else changes
		// depends on which list was passed.
		pickDialog = new PickDialog(mBaseActivity,
				getString(R.string.select_primarycare_return),
				new PickDialogListener() {

					@Override
					public void onRightBtnClick() {

					}

					@Override
					public void onListItemLongClick(int position, String string) {

					}

					@Override
					public void onListItemClick(int position, String string) {
						et.setText(string);
						// The two lists are told apart by identity. card_type becomes "0" for
						// 社保卡 and "2" for any other choice.
						if (list == acard_type_list) {
							card_type = string.equals("社保卡") ? "0" : "2";
							if (card_type.equals("2")) {
								// Type "2" shows the hospital row and its divider and makes the
								// hospital required at submit.
								rlyt_attendance_hospital.setVisibility(View.VISIBLE);
								view_hospital.setVisibility(View.VISIBLE);
								is_exist_hosital = true;// 是否要求选择医院
							} else {
								rlyt_attendance_hospital.setVisibility(View.GONE);
								view_hospital.setVisibility(View.GONE);
								is_exist_hosital = false;
							}
						} else if (list == ahospital_list) {
							// The position indexes mhospital_list directly; this works because
							// acquireHospitalList builds ahospital_list from it in the same order.
							mHospitalMessage = mhospital_list.get(position);

						}
					}

					@Override
					public void onLeftBtnClick() {

					}

					@Override
					public void onCancel() {

					}
				});
		pickDialog.show();
		pickDialog.initListViewData(list);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 155:
			// addTFService only parses the result string and changes nothing on screen.
			addTFService(msg);
			break;
		case 1:// 医院列表
			acquireHospitalList(msg);
			break;
		case 2:// 添加考勤卡请求
			addAttendenceCard(msg);
			break;
		}
	}

	/**
	 * <p>
	 * Title:addTFService
	 * </p>
	 * 
	 * @param msg
	 */
	private void addTFService(Message msg) {
		JSON.parseObject(msg.getData().getString("result"));
	}

	/**
	 * <p>
	 * Title:addAttendenceCard
	 * </p>
	 * <p>
	 * Description:添加考勤卡
	 * </p>
	 * 
	 * @param msg
	 */
	private void addAttendenceCard(Message msg) {
		dismissLoadingView();
		JSONObject retObj = JSON
				.parseObject(msg.getData().getString("result"));
		dismissLoadingView();
		// fastjson's getBooleanValue gives false for a missing success key, so such replies take
		// the error branch and show the msg field.
		if (retObj.getBooleanValue("success")) {// true
			// Only this user's count key is removed before it is written back.
			editor.remove(getCurrentPersonEntity().getUserName() + "cardnumber");
			// The count is unset when this screen is opened before the card list ever loaded.
			int num = StringUtil.isEmpty(attcard_num) ? 0 : Integer.parseInt(attcard_num);
			// Example: a stored "3" is written back as "4"; with nothing stored the count becomes
			// "1".
			num++;
			editor.putString(getCurrentPersonEntity().getUserName()
					+ "cardnumber", num + "");
			editor.commit();
			Intent i = new Intent();
			// "kh" carries the card number, and "klx" the card type code "0" or "2".
			i.putExtra("kh", this.num);
			i.putExtra("klx", card_type);
			setResult(RESULT_OK, i);
			finish();
			NormalUtil.showToast(mBaseActivity, "添加成功 ");
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
			error_num++;
		}
	}

	/**
	 * <p>
	 * Title:acquireHospitalList
	 * </p>
	 * <p>
	 * Description:医院列表
	 * </p>
	 * 
	 * @param msg
	 */
	private void acquireHospitalList(Message msg) {
		JSONObject retObj = JSON
				.parseObject(msg.getData().getString("result"));
		dismissLoadingView();
		if (retObj.getBooleanValue("success")) {
			// The data field is parsed into HospitalMessage objects that replace mhospital_list,
			// and their names are appended to ahospital_list in the same order, which the picker's
			// position lookup depends on.
			mhospital_list = JSON.parseArray(retObj.getString("data"),
					HospitalMessage.class);
			for (HospitalMessage h : mhospital_list) {
				ahospital_list.add(h.getName());
			}
			primadialogs(tv_select_hospital, ahospital_list);
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}
}
