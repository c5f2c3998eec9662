/*
 * Main queue screen for one hospital: shows the stored hospital's name, level and icon, and offers
 * changing the hospital, viewing history or opening a patient's queue view. The "whostart" extra
 * selects where the hospital is read from and whether the change-hospital link is shown. The
 * personal entry fetches the current person's medical cards; the reply leads either to a card
 * picker or to a prompt to add a card. Request code 19 (add card) and 191 (pick hospital) come
 * back through onActivityResult, which reruns the card query or initData.
 */
package cn.solvelia.ydyl.dz.ui.activity.linecallnumber;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.model.AttendanceMessage;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardAddActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineCallNumberMainActivity extends BaseActivity {
	private final String TAG = LineCallNumberMainActivity.class.getSimpleName();
	private Button btn_back;
	private TextView tv_hospital_name;
	private TextView tv_hospitallevel;
	private LinearLayout llyt_recollections;
	private LinearLayout llyt_personal;
	private TextView shift_hospital;
	private ImageView hospital_images;
	private ImageLoader imageLoader;
	/**
	 * Cards from the last card query, parsed in handleLoad and read by showselectcardtype.
	 */
	List<AttendanceMessage> cardtypes;
	private PickDialog pickDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "ydyl_queuing");
		setContentView(R.layout.activity_line_callnumber_main);
		initWidget();
		initData();
	}

	private void initData() {
		cardtypes = new ArrayList<AttendanceMessage>();
		if (imageLoader == null) {
			imageLoader = new ImageLoader(this);
		}

		String strWhostart = getIntent().getStringExtra("whostart");
		LineCallNumberHospitalEntity hospital = null;
		String yljgmc = null;
		String yljgdm = null;
		String hospitallevel = null;
		// From "ServiceActivity" the hospital comes from the service screen's stored choice;
		// otherwise it is the one saved by LineCallNumberHospitalActivity.
		if (strWhostart != null && "ServiceActivity".equals(strWhostart)) {
			hospital = ShareUtil.getServerHospital(this);
			yljgmc = hospital.getYljgmc();
			yljgdm = hospital.getYljgdm();
			hospitallevel = hospital.getHospitallevel();
		} else {
			hospital = ShareUtil.getLineCallNumberHospital(this);
			yljgmc = hospital.getYljgmc();
			yljgdm = hospital.getYljgdm();
			hospitallevel = hospital.getHospitallevel();
		}
		// The header is filled only if at least one of code, name or level is non-empty; otherwise
		// the layout's defaults remain.
		if ((yljgdm != null && yljgdm.length() > 0) || (yljgmc != null && yljgmc.length() > 0)
				|| (hospitallevel != null && hospitallevel.length() > 0)) {
			tv_hospital_name.setText(yljgmc);
			tv_hospitallevel.setText(hospitallevel);
			String strurl = Constants.WEB_ADDRESS + "/Images/TFHospital/images/hospital/H_";
			// Same icon URL pattern as the hospital list; for code "123" the image is H_123.png.
			imageLoader.DisplayImage(strurl + yljgdm + ".png", hospital_images, 1);
		}
	}

	private void initWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);/* 返回按钮 */
		btn_back.setOnClickListener(mOnClickListener);
		tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);/* 医院名字 */
		tv_hospitallevel = (TextView) findViewById(R.id.tv_hospitallevel);/* 医院等级 */
		llyt_recollections = (LinearLayout) findViewById(R.id.llyt_recollections);/* 全部回忆 */
		llyt_recollections.setOnClickListener(mOnClickListener);
		llyt_personal = (LinearLayout) findViewById(R.id.llyt_personal);/* 个人中心 */
		llyt_personal.setOnClickListener(mOnClickListener);
		String strWhostart = getIntent().getStringExtra("whostart");
		if (strWhostart != null && "ServiceActivity".equals(strWhostart)) {
			shift_hospital = (TextView) findViewById(R.id.shift_hospital);
			// When opened from the service screen the hospital is fixed, so the change-hospital
			// link is hidden.
			shift_hospital.setVisibility(View.GONE);

		} else {
			shift_hospital = (TextView) findViewById(R.id.shift_hospital);
		}
		shift_hospital.setOnClickListener(mOnClickListener);
		hospital_images = (ImageView) findViewById(R.id.hospital_images);

	}

	/*****************************************************************
	 *                     Http Method
	 ***************************************************************/

	/**
	 * 获取卡的信息
	 */
	private void findCardType() {
		ShareUtil.getLineCallNumberHospital(this);
		Map<String, String> map = new HashMap<String, String>();
		// Queries the cards registered under the SN of the person currently signed in.
		map.put("newsn", getCurrentPersonEntity().getSN());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetMedicalCardYLNew", map, 1,
				0, false)).start();
	}

	/**
	 * handle message
	 */

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/*加载卡类型*/
		case 1:
			handleLoad(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * load data
	 * @param msg
	 */
	private void handleLoad(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			if (retObj.getString("data") != null) {
				cardtypes = JSON.parseArray(retObj.getString("data"), AttendanceMessage.class);
				// 实现弹出窗
				if (cardtypes != null && cardtypes.size() > 0) {
					// A non-empty list opens the picker; an empty list or missing "data" falls
					// through to the add-card prompt.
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
	 * 未查询到就诊卡时提示添加
	 */
	private void showLogoutDialog() {
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.no_search_card);
		builder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
				// Request code 19 makes onActivityResult query the cards again after a card is
				// added successfully.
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

	/*****************************************************************
	 *                     Override Method
	 ***************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled add-card or hospital screen, are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			/* 页面 进行跳转 */
			case 19:
				// 进行卡的查询
				findCardType();
				// Reloads the cards so the newly added card appears in the picker.
				break;
			case 191:
				// The hospital picker has already saved the new choice through ShareUtil, so
				// rereading it refreshes the header.
				initData();
				break;
			}
		}
	}

	/**
	 * 实现选择就诊人的页面
	 * 
	 */
	private void showselectcardtype() {

		// Three parallel lists indexed by card: card numbers, display labels "username:cardno",
		// and card types. The label list gets one extra trailing "添加" entry.
		final ArrayList<String> list = new ArrayList<String>();
		final ArrayList<String> list2 = new ArrayList<String>();
		final ArrayList<String> list3 = new ArrayList<String>();

		for (int i = 0; i < cardtypes.size(); i++) {
			list.add(cardtypes.get(i).getMedicalcardno());
			list2.add(cardtypes.get(i).getUsername() + ":" + cardtypes.get(i).getMedicalcardno());
			list3.add(cardtypes.get(i).getMedicalcardtye());
		}
		list2.add("添加");

		pickDialog = new PickDialog(mBaseActivity, getString(R.string.select_patient_card), new PickDialogListener() {
			@Override
			public void onRightBtnClick() {
			}

			@Override
			public void onListItemLongClick(int position, String string) {
			}

			@Override
			public void onListItemClick(final int position, String string) {

				// With two cards, list2 has three entries: positions 0 and 1 open that card's
				// personal queue view, and position 2 opens the add-card screen.
				if (position < list2.size() - 1) {
					Intent intent = new Intent(mBaseActivity, LineCallnumberPersonalActivity.class);
					intent.putExtra("medicalcardno", list.get(position));
					intent.putExtra("medicalcardtye", list3.get(position));
					LineCallNumberMainActivity.this.startActivity(intent);
				} else if (position == list2.size() - 1) {
					Intent intent = new Intent(mBaseActivity, AttendanceCardAddActivity.class);
					// Marks this add-card launch as coming from the picker; it uses the same
					// request code 19 as the prompt, so success reloads the cards.
					intent.putExtra("ret", 1);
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
		for (String s : list2) {
		}
		pickDialog.initListViewData(list2);
		pickDialog.show();
	}

	/**
	 * Click Listener
	 */

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_back:
				finish();
				break;
			case R.id.shift_hospital:
				Intent intent = new Intent(mBaseActivity, LineCallNumberHospitalActivity.class);
				intent.putExtra("whostart", "linecallmain");
				// Request code 191 plus "linecallmain" makes the hospital picker return a result
				// instead of opening another main screen.
				startActivityForResult(intent, 191);
				break;
			case R.id.llyt_recollections:
				Intent intentrecollection = new Intent(mBaseActivity, LineCallnumberRecollectionsActivity.class);
				startActivity(intentrecollection);
				break;
			case R.id.llyt_personal:
				// 获取就诊人列表
				findCardType();
				break;
			default:
				break;
			}
		}
	};
}
