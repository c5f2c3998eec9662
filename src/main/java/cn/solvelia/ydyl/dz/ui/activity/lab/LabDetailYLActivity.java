/*
 * Shows one lab report, passed in as JSON, in a WebView and lets the user apply for an expert
 * reading of it. Creation starts the page load, a background GetReadReport request for the
 * report's application record and an UpdateIsRead request; replies come back through
 * handleMessage, keyed by the message code given to each HttpForPlatformRunnable. The shared reg
 * field pairs the page load with the record reply so that whichever finishes second dismisses the
 * loading view. The flag field, set from the record reply or a successful application, decides
 * what the apply button does; applying checks eligibility first and may detour through
 * LabBuyActivity before the request is saved.
 */
package cn.solvelia.ydyl.dz.ui.activity.lab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ReportContentEntity;
import cn.solvelia.ydyl.dz.data.entity.ReportStateEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.PtLabrecord;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabDetailYLActivity extends BaseActivity {

	/**
	 * Request code for LabBuyActivity; onActivityResult treats an OK result under it as the
	 * go-ahead to submit the application.
	 */
	private static final int	ACTIVITY_LAB_BUY	= 1;
	private static final String	TAG					= LogUtil.makeLogTag(LabDetailYLActivity.class);
	PtLabrecord					labrecord;
	WebView						wv;

	/**
	 * Set true by whichever arrives first, the first page load reaching 100% or the GetReadReport
	 * reply; the second one then dismisses the loading view. It is never reset, so every later
	 * page load dismisses the view as soon as it reaches 100.
	 */
	boolean						reg					= false;
	private Button				btn_reportread;
	/**
	 * Holds the first record's readstate: "0" means no application, "1" or "2" means already
	 * applied, "3" or "4" means the user may apply again; SaveReadReport sets it to "1".
	 */
	private String				flag				= "0";					// 报告解读状态
	private String				content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lab_detail_yl);
		mBaseActivity = this;

		// The "data" extra must be JSON whose "labrecord" field holds the serialized PtLabrecord
		// that every later request reads.
		JSONObject data = JSON.parseObject(getIntent().getStringExtra("data"));
		labrecord = JSON.parseObject(data.getString("labrecord"), PtLabrecord.class);

		// Widgets must exist before initData runs, because loadurl loads into wv and the record
		// reply writes to btn_reportread.
		initWidget(labrecord);

		initData(labrecord);
		initReaded();
		// 已读状态已更新，返回时列表(请求 666)重新加载
		setResult(RESULT_OK);

	}

	/**
	 * 初始化已读
	 */
	private void initReaded() {
		// Skipped when no SN is stored. The request uses message code 100, which handleMessage has
		// no case for, so its reply is not acted on.
		if (!StringUtil.isEmpty(GlobalManager.getSN(mBaseActivity))) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("newsn", GlobalManager.getSN(mBaseActivity));
			Thread thread = new Thread(new HttpForPlatformRunnable(Constants.HOST_ADDRESS + "HospitalService.svc/UpdateIsRead", map,
					100, 0,false));
			thread.start();
		}
	}

	/**
	 * 初始化页面
	 * 
	 * @param labrecord
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWidget(PtLabrecord labrecord) {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		btn_reportread = (Button) findViewById(R.id.btn_reportread);
		btn_reportread.setOnClickListener(mOnClickListener);

		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scales the page so that a 320-pixel-wide layout fills the screen: on a 720 px wide
		// screen, 720 / 320 * 100 = 225, giving a 225% initial zoom.
		float scale = (float) metrics.widthPixels / 320 * 100;
		int viewscala = (int) scale;
		wv.setInitialScale(viewscala);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every navigation in this activity's hands. Ordinary links
				// are reloaded through loadurl so the network check and loading view apply, while
				// tel: links are consumed and nothing is loaded.
				if (url.indexOf("tel:") < 0) {
					loadurl(view, url);
				}
				return true;
			}
		});

		final WebChromeClient wcc = new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Only a finished load takes part in the reg pairing with the GetReadReport reply.
				if (progress == 100) {
					if (reg) {
						dismissLoadingView();
					}
					reg = true;
				}
				super.onProgressChanged(view, progress);
			};

			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Shows the page's alert as a native dialog. It cannot be cancelled, so OK is the
				// only way out, and that confirms the JsResult so the page's script can continue.
				AlertDialog.Builder b2 = new AlertDialog.Builder(mBaseActivity).setTitle("提醒").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				b2.setCancelable(false);
				b2.create().show();
				return true;
			};
		};

		wv.setWebChromeClient(wcc);

	}

	/**
	 * 加载页面数据 并初始化数据
	 * 
	 * @param labrecord
	 */
	private void initData(PtLabrecord labrecord) {
		// The page load and the record request run in parallel; reg pairs their completions.
		loadurl(wv, labrecord.getDsurl());

		doThread();
	}

	@Override
	public void handleMessage(Message msg) {

		// Codes match the third argument passed to each HttpForPlatformRunnable: 1 is
		// GetReadReport, 2 is SaveReadReport, 4 is GetOrderUseInfo, and 3 shows the interpretation
		// text. Other codes, such as 100, fall through.
		switch (msg.what) {
			case 1:
				getRecords(msg);
				break;
			case 2:
				SaveReadReport(msg);
				break;
			case 3:
				updateStatus(msg);
				break;
			case 4:
				getUserStatus(msg);
				break;
		}
	}

	private void getUserStatus(Message msg) {
		dismissLoadingView();
		JSONObject object = JSONObject.parseObject(msg.getData().get("result").toString());
		if (object.getBooleanValue("success")) {
			JSONObject data = JSON.parseObject(object.getString("data"));
			// 购买
			String success = data.getString("success");
			// A data.success of "0" sends the user to LabBuyActivity first. Any other value lets
			// them confirm the application directly in a dialog.
			if ("0".equals(success)) {
				Intent it = new Intent(mBaseActivity, LabBuyActivity.class);
				startActivityForResult(it, ACTIVITY_LAB_BUY);
			} else {
				// 申请
				String message = getString(R.string.lab_read_hint_available);
				String positiveButtonMsg = getString(R.string.submit);
				DialogInterface.OnClickListener nPositiveOnClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doSaveReadReport();

					}
				};
				HintDialog.Builder builder = new HintDialog.Builder(this,"2");
				builder.setTitle("解读申请");
				builder.setMessage(message);
				builder.setShowNoMoreHint(false);
				builder.setPositiveButton(positiveButtonMsg, nPositiveOnClickListener);
				builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				HintDialog nDialog = builder.create();
				nDialog.show();
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = nDialog.getWindow().getAttributes();
				// The integer division happens first: on a 1080 px display, 1080 / 7 = 154, and
				// 154 * 6 = 924 px.
				lp.width = display.getWidth() / 7 * 6; // 设置宽度
				nDialog.getWindow().setAttributes(lp);

			}
		} else {
			NormalUtil.showToast(mBaseActivity, object.getString("msg"));
		}
	}

	private void SaveReadReport(Message msg) {
		dismissLoadingView();
		JSONObject object = JSONObject.parseObject(msg.getData().get("result").toString());
		if (object.getBooleanValue("success")) {
			btn_reportread.setText("申请成功");
			NormalUtil.showToast(mBaseActivity, R.string.apply_success);
			// With flag at "1", later taps show the already-applied toast instead of checking
			// eligibility again.
			flag = "1";
		} else {
			NormalUtil.showToast(mBaseActivity, object.getString("msg"));
		}
	}

	private void updateStatus(Message msg) {
		dismissLoadingView();
		JSONObject object = JSONObject.parseObject(msg.getData().get("result").toString());
		if (object.getBooleanValue("success")) {
			List<ReportContentEntity> list = JSONArray.parseArray(object.getString("data"), ReportContentEntity.class);
			// Only the first entry's content is shown; an empty list falls back to the fixed text.
			if (list.size() > 0) {
				content = list.get(0).getContent();
			} else {
				content = "暂无建议！";
			}

			CustomDialogRead.Builder builder = new CustomDialogRead.Builder(this);
			builder.setMessage(content);
			builder.setTitle("专家解读");
			builder.setPositiveButton("返回", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else {
			NormalUtil.showToast(mBaseActivity, object.getString("msg"));
		}

	}

	private void getRecords(Message msg) {
		JSONObject object = JSONObject.parseObject(msg.getData().getString("result"));
		if (object.getBooleanValue("success")) {
			List<ReportStateEntity> list = JSONArray.parseArray(object.getString("data"), ReportStateEntity.class);
			// An empty list means no application exists, so the button returns to the initial "0"
			// state.
			if (list.size() == 0) {
				btn_reportread.setText("解读申请");
				flag = "0";
				if (reg) {
					dismissLoadingView();
				}
				reg = true;

			} else {
				// Only the first record's readstate is read; a value outside "0" to "4" leaves the
				// button text and flag unchanged.
				if (list.get(0).getReadstate().equals("1") || list.get(0).getReadstate().equals("2")) {
					btn_reportread.setText("申请成功");
					flag = list.get(0).getReadstate();
				} else if (list.get(0).getReadstate().equals("3") || list.get(0).getReadstate().equals("4")) {
					btn_reportread.setText("再次申请");
					flag = list.get(0).getReadstate();
				} else if (list.get(0).getReadstate().equals("0")) {
					btn_reportread.setText("解读申请");
					flag = list.get(0).getReadstate();
				}
				// Same pairing with the page load as in onProgressChanged. A failed reply takes
				// part in the same pairing.
				if (reg) {
					dismissLoadingView();
				}
				reg = true;
			}

		} else {
			// A failed reply keeps the current flag and button text.
			NormalUtil.showToast(mBaseActivity, object.getString("msg"));
			if (reg) {
				dismissLoadingView();
			}
			reg = true;
		}
	}

	/**
	 * 申请报告解读
	 */
	private void doSaveReadReport() {
		// SaveReadReport dismisses this loading view when the code 2 reply arrives.
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", getCurrentPersonEntity().getToken());
		map.put("reportID", labrecord.getLrdh());
		map.put("reportName", labrecord.getLrname());
		map.put("hospitalId", labrecord.getYydm());
		map.put("hospitalName", labrecord.getHospitalname());
		// The check time is sent as text in the pattern given here.
		map.put("reportTime", DateUtil.dateFormate((labrecord.getLrchecktime()), "yyyy-MM-dd HH:mm:ss"));
		map.put("personid", getCurrentPersonEntity().getPatientid());

		Thread thread = new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_HOSPITAL + "SaveReadReport", map, 2, 0,false));
		thread.start();
	}

	/**
	 * 获取用户是否可以申请
	 */
	private void doGetOrderUseInfo() {

		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		map.put("orderitem", "2");
		map.put("patientid", getCurrentPersonEntity().getPatientid());
		// The orderitem value "2" is sent fixed; the reply arrives as code 4 in getUserStatus,
		// which dismisses the loading view.
		Thread thread = new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetOrderUseInfo", map, 4, 1,false));
		thread.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the buy screen submits the application; any other result leaves
		// flag unchanged, so the button can be tapped again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case ACTIVITY_LAB_BUY:
					doSaveReadReport();
					break;
			}
		}
	}

	private View.OnClickListener	mOnClickListener	= new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												switch (v.getId()) {
													case R.id.btn_back:
														finish();
														break;
													case R.id.btn_app:
														btnAppClick();
														break;
													case R.id.btn_reportread:
														// 申请解读
														if (flag.equalsIgnoreCase("0") || flag.equalsIgnoreCase("3") || flag.equalsIgnoreCase("4")) {
															doGetOrderUseInfo();
														} else if (flag.equalsIgnoreCase("1") || flag.equalsIgnoreCase("2")) {
															// 申请成功
															NormalUtil.showToast(mBaseActivity, R.string.apply_success_no_read);
														}
														break;
												}
											}
										};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity directly, and returning false leaves the key to other
			// handling.
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void doThread() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("reportID", labrecord.getLrdh());
		map.put("personid", getCurrentPersonEntity().getPatientid());

		// 获取申请记录
		Thread thread = new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_HOSPITAL + "GetReadReport", map, 1, 0,false));
		thread.start();
	}

	public void loadurl(WebView view, String url) {
		// Both checks must pass. A tel: URL or a missing network only shows the network toast and
		// never shows the loading view.
		if (SystemInfoUtil.isNetworkAvailable(mBaseActivity) && url.indexOf("tel:") < 0) {
			showLoadingView();
			view.loadUrl(url);
		} else {
			NormalUtil.showToast(mBaseActivity, "请检查网络!");
		}
	}
}
