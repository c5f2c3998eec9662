/*
 * Shows the signed-in person's name, ID card number, mobile and gender, lets the user edit them,
 * and submits them to a registration endpoint. Network calls run on background threads, and their
 * replies come back through handleMessage. The third argument of each HttpForPlatformRunnable
 * matches the case there that parses the reply. On start a token check refreshes the cached
 * account, and the form is then filled from it. Name and ID edits go through DoPerfectInfoActivity
 * and return in onActivityResult, which rechecks whether the complete button may be enabled.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.MoreActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PerfectInformationActivity extends BaseActivity {
	/**
	 * Request codes for the edit screen. REQUEST_NAME and REQUEST_IDCARD are also sent as the
	 * "key" extra, so that screen and onActivityResult agree on which field changed.
	 */
	public static final int REQUEST_HEALTH_CARD = 1;
	public static final int REQUEST_MEDICARE_CARD = 2;
	public static final int REQUEST_NAME = 3;
	public static final int REQUEST_IDCARD = 4;
	public static final int REQUEST_TEL = 5;
	private Button btn_complete;
	private TextView tv_name, tv_idcard, tv_tel, tv_gender2;
	private boolean isTurnOn = true;
	private RelativeLayout rl_gender, rl_warn;
	/**
	 * Current form values, filled from the cached entity or from edit results. mSex uses "1" for
	 * male and "2" for female throughout.
	 */
	private String mName;
	private String mIdcard;
	private String mMobile;
	private String mSex;
	/**
	 * Failed registration replies since initData reset it to zero; from the third failure on, each
	 * failure also sends an error report.
	 */
	private int error_num;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "ydyl_query_of_onestop");
		setContentView(R.layout.activity_perfect_information);
		mBaseActivity = this;
		initViews();
		initData();
	}

	private void initViews() {
		android.view.View backView = findViewById(R.id.btn_back);
		backView.setOnClickListener(mOnClickListener);
		Button appView = (Button) findViewById(R.id.btn_app);
		appView.setOnClickListener(mOnClickListener);

		RelativeLayout rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		RelativeLayout rl_idcard = (RelativeLayout) findViewById(R.id.rl_idcard);
		RelativeLayout rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);

		btn_complete = (Button) findViewById(R.id.btn_complete);
		btn_complete.setOnClickListener(mOnClickListener);
		// Must follow setOnClickListener, because registering a listener makes a view clickable
		// again. The button stays disabled until checkComplete sees name, ID and mobile all set.
		btn_complete.setClickable(false);
		btn_complete.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));
		rl_warn = (RelativeLayout) findViewById(R.id.rl_warn);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_gender2 = (TextView) findViewById(R.id.tv_gender2);

		// Name and ID rows are editable only when the person has no student number. Otherwise the
		// submit button and warning are hidden. The gender row stays clickable in both cases.
		if (StringUtil.isEmpty(getCurrentPersonEntity().getStuNumber())) {
			rl_name.setOnClickListener(mOnClickListener);
			rl_idcard.setOnClickListener(mOnClickListener);
		} else {
			btn_complete.setVisibility(View.INVISIBLE);
			rl_warn.setVisibility(View.INVISIBLE);
			tv_gender2.setVisibility(View.VISIBLE);
		}

		rl_gender.setOnClickListener(mOnClickListener);

	}

	private void choseSex() {
		AlertDialog.Builder builders = new AlertDialog.Builder(this);
		builders.setTitle("请选择性别").setIcon(android.R.drawable.ic_dialog_info);

		// -1 preselects nothing. A single-choice click does not dismiss the dialog, so the last
		// choice made before cancelling is the one kept in mSex.
		builders.setSingleChoiceItems(new String[] { "男", "女" }, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mSex = "1";
					tv_gender2.setText(getString(R.string.male));
					break;
				case 1:
					mSex = "2";
					tv_gender2.setText(getString(R.string.female));
					break;
				default:
					break;
				}
			}
		});
		builders.setNegativeButton("取消", null).show();
	}

	private void initData() {
		// Reset so each visit gets its own three failures before reporting starts.
		error_num = 0;
		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		map.put("Token", getCurrentPersonEntity().getToken());

		new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "CheckToken", map,
				1, 0, true)).start();
	}

	/**
	 * The loading view is dismissed before every reply is dispatched on msg.what.
	 */
	public void handleMessage(Message msg) {
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			CheckTokenResponse(msg);
			break;
		case 2: {
			RegisterResponse(msg);
		}
			break;
		case 99:
			dismissLoadingView();
			updateResult(msg);
			break;
		case 155:
			addTFService(msg);
			break;
		}
	}

	private void addTFService(Message msg) {
		JSON.parseObject(msg.getData().getString("result"));
	}

	/**
	 * On success only a userType of 2 stores the account and returns RESULT_OK to the caller. Any
	 * failure shows the server message and counts toward error_num.
	 */
	private void RegisterResponse(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			NormalUtil.showToast(mBaseActivity, getString(R.string.perfect_success));
			PersonEntity entity = JSONObject.parseObject(retObj.getString("data"),
					PersonEntity.class);
			if (entity.getUserType() == 2) {
				// Offset between server and device clocks, e.g. server ticks 1000500 and local
				// 1000000 store 500.
				long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
				ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
				GlobalManager.setAccount(mBaseActivity, entity);
				setResult(Activity.RESULT_OK);
				finish();
			}
		} else {
			Toast.makeText(mBaseActivity, retObj.getString("msg"), Toast.LENGTH_LONG).show();

			error_num = error_num + 1;
			if (error_num >= 3) {
				// Builds a report such as "username:A;identitycardno:B;mobienumber:C;sex:1;", sent
				// with the person's SN and token under code 155.
				String pmsg = "完善信息:";
				pmsg = pmsg + "username:" + mName + ";";
				pmsg = pmsg + "identitycardno:" + mIdcard + ";";
				pmsg = pmsg + "mobienumber:" + mMobile + ";";
				pmsg = pmsg + "sex:" + mSex + ";";
				Map<String, String> map = new HashMap<String, String>();

				map.put("newsn", getCurrentPersonEntity().getSN());
				map.put("errorinfo", pmsg);
				map.put("token", getCurrentPersonEntity().getToken());
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
						+ "AddTFService", map, 155, 0, false))
						.start();
			}

		}
	}

	/**
	 * An issuccess of "1" in the reply's data triggers a new token check so the cached account and
	 * form reload; anything else shows a failure toast.
	 */
	private void updateResult(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			JSONObject jsonObj = JSON.parseObject(retObj.getString("data"));
			if ("1".equals(jsonObj.getString("issuccess"))) {

				Map<String, String> map = new HashMap<String, String>();
				map.put("Token", getCurrentPersonEntity().getToken());

				new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "CheckToken", map,
						1, 0, true)).start();

			} else {
				NormalUtil.showToast(mBaseActivity, getString(R.string.perfect_failed));
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("data"));
		}
	}

	/**
	 * Success caches the returned entity and clock offset. A failure whose msg equals the fixed
	 * token-failure text logs out and returns before the form is filled. Other failures only
	 * toast, and the form is then filled from the entity already cached.
	 */
	private void CheckTokenResponse(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			PersonEntity entity = JSON.parseObject(retObj.getString("data"), PersonEntity.class);
			long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
			ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
			GlobalManager.setAccount(mBaseActivity, entity);
		} else {
			if ("Token 验证失败!".equals(retObj.getString("msg"))) {
				NormalUtil.showToast(mBaseActivity, "Token 验证失败! 请重新登录!");
				doLogout();
				return;
			} else {
				NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
			}

		}

		PersonEntity entity1 = getCurrentPersonEntity();
		// The name is shown only when both real name and student number are present.
		if (!StringUtil.isEmpty(entity1.getRealName()) && !StringUtil.isEmpty(entity1.getStuNumber())) {
			mName = entity1.getRealName().trim();
			tv_name.setText(mName);
		}
		if (!StringUtil.isEmpty(entity1.getIdCard())) {
			mIdcard = entity1.getIdCard().toString();
			// Masks the display while mIdcard keeps the full value: "ABCDEFGH12345678WX" shows as
			// "ABCDEFGH******78WX". Needs at least 8 characters for the first substring.
			String one = mIdcard.substring(0, 8);
			String two = mIdcard.substring(mIdcard.length() - 4, mIdcard.length());
			String id = one + "******" + two;
			tv_idcard.setText(id);
		}

		if (!StringUtil.isEmpty(entity1.getSex())) {
			mSex = entity1.getSex();
			if ("2".equals(mSex)) {
				tv_gender2.setText(getString(R.string.female));
			} else {
				tv_gender2.setText(getString(R.string.male));
			}
		} else {
			mSex = "1";
		}

		if (!StringUtil.isEmpty(entity1.getMobile())) {
			mMobile = entity1.getMobile();
			tv_tel.setText(mMobile);
		}
	}

	/**
	 * Clears managers and the saved account, removes three prompt flags and cancels notification
	 * id 1. It then returns to HomeActivity with CLEAR_TOP and tab_num 3, and finishes this
	 * screen.
	 */
	private void doLogout() {
		unauth();
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();
		ShareManager.setAccount(mBaseActivity, "");
		SharedPreferences promptPre = this.getSharedPreferences("prompt_flag",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = promptPre.edit();
		editor.remove("3");
		editor.remove("1");
		editor.remove("2");
		editor.commit();
		// 取消消息通知
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(1);
		MoreActivity.netFlag = false;
		Intent intent = new Intent(mBaseActivity, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tab_num", 3);
		startActivity(intent);
		finish();
	}

	private void unauth() {
	}

	/**
	 * Gender is not required here. mMobile is set only from the cached entity, since no mobile row
	 * is wired up.
	 */
	private void checkComplete() {
		if (StringUtil.isEmpty(mName) || StringUtil.isEmpty(mIdcard) || StringUtil.isEmpty(mMobile)) {
			btn_complete.setClickable(false);
			btn_complete.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));
		} else {
			btn_complete.setClickable(true);
			btn_complete.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_common));
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Built on every click but used only by the two edit rows.
			final Intent intent = new Intent(mBaseActivity, DoPerfectInfoActivity.class);
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_complete:
				// Mobile is not checked again; the button only becomes clickable after
				// checkComplete has seen it.
				if (StringUtil.isEmpty(mName)) {
					NormalUtil.showToast(mBaseActivity, getString(R.string.reg_name_null));
					return;
				}
				if (StringUtil.isEmpty(mIdcard)) {
					NormalUtil.showToast(mBaseActivity, getString(R.string.reg_idcard_null));
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				// userid is sent empty and hospitalid is a fixed value. stuid comes from the
				// entity's patient id, and the JSON goes as the UserInfo field with the token
				// under code 2.
				JSONObject json = new JSONObject();
				json.put("userid", "");
				json.put("username", mName);
				json.put("hospitalid", "42500884100");
				json.put("identitycardno", mIdcard);
				json.put("mobilenumber", mMobile);
				json.put("stuid", getCurrentPersonEntity().getPatientid());
				json.put("sysuserid", getCurrentPersonEntity().getUserID());
				json.put("sex", mSex);

				map.put("token", getCurrentPersonEntity().getToken());
				map.put("UserInfo", json.toJSONString());
				shownodisLoadingView();
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_HOSPITAL + "Register", map,
						2, 1, true)).start();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.rl_name:
				intent.putExtra("title", getString(R.string.person_info_name));
				intent.putExtra("key", REQUEST_NAME);
				intent.putExtra("value", mName);
				startActivityForResult(intent, REQUEST_NAME);
				break;
			case R.id.rl_idcard:
				intent.putExtra("title", getString(R.string.tv_idcard));
				intent.putExtra("key", REQUEST_IDCARD);
				intent.putExtra("value", mIdcard);
				startActivityForResult(intent, REQUEST_IDCARD);
				break;
			case R.id.rl_gender:
				choseSex();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled edits leave the fields untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_NAME:
				mName = data.getStringExtra("value");
				tv_name.setText(mName);
				checkComplete();
				break;
			case REQUEST_IDCARD:
				mIdcard = data.getStringExtra("value");
				// Unlike CheckTokenResponse, an edited ID is shown unmasked.
				tv_idcard.setText(mIdcard);

				getSexByIdCard(mIdcard);
				checkComplete();
				break;
			}

		}
	}

	/**
	 * Reads the 17th character (index 16) and sets gender by its parity: 3 gives 3 % 2 = 1, so "1"
	 * and male; 4 gives 0, so "2" and female. The ID needs at least 17 characters with a digit
	 * there, or substring or Integer.valueOf throws.
	 */
	private void getSexByIdCard(String idcard) {
		String idcard17 = idcard.substring(16, 17);
		int x = Integer.valueOf(idcard17);
		int b = x % 2;
		if (b == 0) {
			tv_gender2.setText(getString(R.string.female));
			mSex = "2";
		} else {
			mSex = "1";
			tv_gender2.setText(getString(R.string.male));
		}
	}

}
