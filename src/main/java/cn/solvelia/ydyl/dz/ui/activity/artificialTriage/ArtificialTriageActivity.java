/*
 * Shows the user's hospital triage title and lets the user phone that triage line. onCreate logs
 * an analytics event, wires the back and call buttons, and requests the triage phone by the user's
 * token on a background thread. handleMessage passes the reply to handleLoad, which shows the
 * first entry's title and swaps in its phone number. A call is placed only when the current person
 * has a stuNumber. Without one, a dialog offers to open PerfectInformationActivity instead.
 */
package cn.solvelia.ydyl.dz.ui.activity.artificialTriage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.ArtificialTriageModel;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtificialTriageActivity extends BaseActivity {

	private static final String TAG = LogUtil
			.makeLogTag(ArtificialTriageActivity.class);

	/**
	 * The number dialled until handleLoad replaces it; if the load fails or returns no entries
	 * with a phone, this value is what gets called.
	 */
	private String phonenumber = "4000000000";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_artificial_triage);
		MobclickAgent.onEvent(mBaseActivity, "ydyl_artificial_triage");
		this.mBaseActivity = this;
		initWidget();
		initData();

	}

	private TextView artificial_triage_hospital;

	private void initWidget() {
		// title
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.iv_call);
		v.setOnClickListener(mOnClickListener);

		artificial_triage_hospital = (TextView) findViewById(R.id.artificial_triage_hospital);
	}

	private void initData() {
		Map<String, String> map = new HashMap<String, String>();
		// The token identifies the user, so the server picks the hospital; the reply is delivered
		// to handleMessage under what 1.
		map.put("token", GlobalManager.getToken(mBaseActivity));
		Thread t = new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN
				+ "GetHospitalTriPhoneByToken", map,
				1, 0, false));
		t.start();

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.iv_call:
				PersonEntity entity = getCurrentPersonEntity();
				// A person with no stuNumber cannot call; the dialog either opens the profile
				// screen or just closes, and no call is made in either case.
				if (StringUtil.isEmpty(entity.getStuNumber())) {
					CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
							mBaseActivity);
					builder.setTitle("提示");
					builder.setMessage(R.string.no_real_info);
					builder.setPositiveButton(R.string.goto_perfect,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Intent intent = new Intent(mBaseActivity,
											PerfectInformationActivity.class);
									// Started for a result with request code 18, and the dialog is
									// dismissed after the new screen is launched.
									startActivityForResult(intent,
											18);

									dialog.dismiss();
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create(0).show();

				} else {
					MobclickAgent.onEvent(mBaseActivity, "ydyl_call");
					// ACTION_CALL places the call directly, without the dialer's confirmation, and
					// needs the CALL_PHONE permission. The number is the phonenumber field, which
					// handleLoad sets to the hospital's triage phone once it has loaded.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phonenumber));
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// The loading view is dismissed for every message; only what 1 is acted on and other codes
		// are ignored.
		dismissLoadingView();
		switch (msg.what) {
		case 1: {
			handleLoad(msg);
			break;
		}
		}

	}

	private void handleLoad(Message msg) {
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));

		// When success is false or missing, nothing changes: the title keeps its layout text and
		// the default number stays.
		boolean isSuccess = retObj.getBooleanValue("success");
		if (isSuccess) {

			List<ArtificialTriageModel> mArticle = JSON.parseArray(
					retObj.getString("data"), ArtificialTriageModel.class);

			// Only the first entry's triage title is displayed, and its phone is the one called.
			if (mArticle != null && !mArticle.isEmpty()) {
				ArtificialTriageModel mModel = mArticle.get(0);
				artificial_triage_hospital.setText(mModel.getTriageTitle());
				// A blank triage phone keeps the previous number, so the call intent never gets a
				// bare "tel:" with no digits.
				if (!StringUtil.isEmpty(mModel.getTriagePhone())) {
					phonenumber = mModel.getTriagePhone();
				}
			}

		}
	}

}
