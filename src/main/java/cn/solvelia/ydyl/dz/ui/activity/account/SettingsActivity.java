/*
 * Settings screen that wires up the feedback, about, version-check, password and logout buttons,
 * and hides the login-only rows for guests. A version check goes out through HttpManager and comes
 * back in broadcastHttp, which shows an update dialog. Choosing to update starts DownloadService.
 * Progress broadcasts reach LoadMessage, which posts them to myHandler to fill the dialog's
 * progress bar. Logout first sends the client id to a service on a worker thread; handleMessage
 * case 15 reads the reply and runs doLogout only on success. The fields builder, mDialog, tvDialog
 * and pbDialog are shared by the dialog builders and the progress handler, so progress always
 * lands in the most recently built dialog.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.VersionEntity;
import cn.solvelia.ydyl.dz.http.request.CheckVersionRequest;
import cn.solvelia.ydyl.dz.http.response.CheckVersionResponse;
import cn.solvelia.ydyl.dz.http.response.UserInfoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.service.DownloadService;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CommonDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SettingsActivity extends BaseActivity {
	/**
	 * Holds the last built CommonDialog builder and its dialog; myHandler reads builder to hide
	 * the button row and mDialog to close the dialog when a download finishes.
	 */
	CommonDialog.Builder builder;
	CommonDialog mDialog;

	private LoadMessage mLoadMessage;
	/**
	 * Set to true after the first startService call and never reset here, so any later update
	 * request from this activity only shows a toast.
	 */
	private boolean isCheckUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
		// The receiver registered here is unregistered in onDestroy; both calls must stay paired.
		initBroadcast();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		View v;
		v = findViewById(R.id.btn_feedback);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_about);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_check_version);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_changepassword);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_exit);
		v.setOnClickListener(mOnClickListener);

		llyt_feedback = (LinearLayout) findViewById(R.id.llyt_feedback);
		llyt_changepassword = (LinearLayout) findViewById(R.id.llyt_changepassword);
		llyt_exit = (LinearLayout) findViewById(R.id.llyt_exit);
		// 如果未登录,则 隐藏 退出登录,反馈建议,修改密码 按钮
		if (!isLoginOfApp()) {
			llyt_feedback.setVisibility(View.GONE);
			llyt_changepassword.setVisibility(View.GONE);
			llyt_exit.setVisibility(View.GONE);
		}

		TextView tv = (TextView) findViewById(R.id.tv_version_name);
		String versionName = getString(R.string.more_version_name, AppInfoUtil.getVersionName(mBaseActivity));
		tv.setText(versionName);

		// Only reads the flag already held by GlobalManager; no server call is made here.
		refreshNewVersion();

		CheckBox cb = (CheckBox) findViewById(R.id.cb_service_switch);
		cb.setOnCheckedChangeListener(mOnCheckedChangeListener);
		// The listener is attached before setChecked. If the stored value differs from the
		// checkbox's current state, onCheckedChanged fires and writes that same value back.
		cb.setChecked(ShareManager.getServiceSwitch(mBaseActivity, true));
	}

	private void initBroadcast() {
		mLoadMessage = new LoadMessage();
		IntentFilter intentFilter1 = new IntentFilter();
		// Download progress broadcasts with this action are handled by LoadMessage.
		intentFilter1.addAction("shy.luo.broadcast.chage");
		registerReceiver(mLoadMessage, intentFilter1);
	}

	private void destoryBroadcast() {
		if (null != mLoadMessage) {
			unregisterReceiver(mLoadMessage);
		}
	}

	/**
	 * 刷新新版本显示
	 */
	private void refreshNewVersion() {
		View v = findViewById(R.id.iv_new_version);
		boolean newVersion = GlobalManager.isNewVersion();
		// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
		v.setVisibility(newVersion ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 检查服务器最新版本
	 */
	private void checkVersion() {
		showLoadingView();
		CheckVersionRequest request = new CheckVersionRequest(VersionEntity.class, GlobalManager.getToken(this));
		CheckVersionResponse response = new CheckVersionResponse(false);
		HttpManager.startRequest(this, request, response);
	}

	/**
	 * 显示更新版本对话框
	 * 
	 * @param data
	 */
	private void showUpdateVersionDialog(VersionEntity data) {
		final String url = data.getUrl();
		final int type = data.getUpdateType();
		// Update type 0 shows a "no new version" message. Type 1 is a forced update whose close
		// button ends the process. Any other value is an optional update that can simply be
		// dismissed.
		if (type == 0) {
			CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
			builder.setTitle(R.string.more_check_update);
			builder.setMessage(getString(R.string.more_no_new_version));
			builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					dialog.dismiss();
				}
			});
			CustomNewDialog dialog2 = builder.create(0);
			dialog2.show();
		}else {//有新的版本
			DialogInterface.OnClickListener listener= new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (type == 1) {
						// 强制更新时阻止对话框关闭
						try {
							// The field is looked up on the dialog's direct superclass. Setting
							// the platform Dialog's mShowing to false makes a later dismiss()
							// return early, so a forced-update dialog stays on screen after the
							// button is pressed. If the lookup fails, the exception is only
							// printed and the dialog closes normally.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 开始下载
					if (type != 0) {
						// On Wi-Fi the download starts at once; otherwise showPromptDialog asks
						// first.
						if (SystemInfoUtil.isWifiNetWork(getBaseContext())) {
							startDownloadNewApp(url);
						} else {
							showPromptDialog(url);
						}
					}
				}
			};
			this.builder=new CommonDialog.Builder(this);
			this.builder.setTitle(R.string.more_check_update);
			// getDialogView must run before the next line because it assigns tvDialog. Semicolons
			// in the memo become line breaks, so "a;b" shows as two lines.
			this.builder.setContentView(getDialogView());
			tvDialog.setText(data.getMemo().replaceAll(";", "\n"));
			this.builder.setPositiveButton(R.string.confirm,listener);
			if (type == 1) {
				this.builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing a forced update finishes the screen and kills the whole process,
						// so the old version cannot keep running.
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});
			} else {
				this.builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
			// Not cancelable, so the back key cannot close the dialog; only its buttons can.
			this.builder.setCancelable(false);
			mDialog = this.builder.create();
			mDialog.show();
		}
	}
    private View  dialogView;
	/**
	 * Inflates a fresh view on every call and repoints tvDialog and pbDialog at it, so progress
	 * updates always target the dialog built last.
	 */
	public View getDialogView(){
		dialogView=LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
		tvDialog=(TextView)dialogView. findViewById(R.id.textView1);
		pbDialog=(ProgressBar)dialogView. findViewById(R.id.progressBar1);
		return dialogView;
	}

	private TextView tvDialog;
	private ProgressBar pbDialog;
	/**
	 * 没有wifi提示是否后台更新新版本
	 */
	private void showPromptDialog( final String url) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startDownloadNewApp(url);
			}
		};

		this.builder=new CommonDialog.Builder(this);
		this.builder.setTitle(R.string.msg_alert_title);
		this.builder.setContentView(getDialogView());
		tvDialog.setText(R.string.more_update_err);
		// A null listener means the cancel button only closes the dialog.
		this.builder.setNegativeButton(R.string.cancel,null);
		this.builder.setPositiveButton(R.string.confirm, listener);
		mDialog = this.builder.create();
		mDialog.show();
	}

	/**
	 * 开始执行后台下载更新
	 * 
	 * @param url
	 */
	private void startDownloadNewApp(String url) {
		if (isCheckUpdate) {
			Toast.makeText(this, "正在下载请稍候...", 1000).show();
		} else {
			Intent intent = new Intent(this, DownloadService.class);
			intent.putExtra("url", url);
			// LoadMessage ignores any broadcast whose "from" extra is not "setting", so this tag
			// ties progress updates to this screen.
			intent.putExtra("from", "setting");

			startService(intent);
			isCheckUpdate = true;
		}

	}

	@Override
	protected void broadcastHttp(HttpResponse response) {
		if (response instanceof UserInfoResponse) { // 获取个人信息
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				PersonEntity entity = (PersonEntity) response.getBaseEntity();
				// Code 0 is treated as success; any other code shows the server's error reason.
				if (entity.getCode() == 0) {
					GlobalManager.setPersonInfo(entity);

					Intent intent = new Intent(mBaseActivity, UserInfoActivity.class);// 进入个人信息页面
					startActivity(intent);
				} else {
					NormalUtil.showToast(mBaseActivity, entity.getErrReason());
				}
			} else {
				NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
			}
			// The loading view is dismissed whatever the outcome, including transport errors.
			dismissLoadingView();
		} else if (response instanceof CheckVersionResponse) {// 检查更新
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				VersionEntity entity = (VersionEntity) response.getBaseEntity();
				if (entity.getCode() == 0) {
					CheckVersionResponse checkVersionResponse = (CheckVersionResponse) response;
					// 如果不是首页检查
					if (!checkVersionResponse.isHomeCheck()) {
						showUpdateVersionDialog(entity);
					}
				}
			}
			dismissLoadingView();
		}
	}

	private CustomNewDialog mdialog;

	private LinearLayout llyt_feedback;
	private LinearLayout llyt_changepassword;

	private LinearLayout llyt_exit;

	/**
	 * button 点击事件的回调
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back: // 返回
				finish();
				break;
			case R.id.rl_check_version: // 检查更新
				checkVersion();
				break;
			case R.id.btn_about: // 关于点我吧
				Intent intent=new Intent(mBaseActivity,AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_feedback://反馈建议
				if (isLoginOfApp()) {
					Intent intentToFeedback = new Intent(mBaseActivity, FeedbackActivity.class);
					startActivity(intentToFeedback);
				} else {
					Intent loginIntent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(loginIntent, 14);
				}
				break;
			case R.id.btn_changepassword:
				if (isLoginOfApp()) {
					Intent intentToManagerAccount = new Intent(mBaseActivity,
							ChangePasscodeActivity.class);
					startActivityForResult(intentToManagerAccount, 1);
				} else {
					Intent registryIntent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(registryIntent, 14);
				}
				break;
			case R.id.btn_exit:///退出
				showLogoutDialog();
				break;
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			ShareManager.setServiceSwitch(mBaseActivity, isChecked);
		}
	};


	/**
	 * Reads the percentage from the "conut" extra; Bundle.getInt yields 0 if that key is absent.
	 * It forwards the value to myHandler as message 2.
	 */
	class LoadMessage extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int count = bundle.getInt("conut");
			String fromStr = bundle.getString("from");
			if ("setting".equals(fromStr)) {
				Message msg = myHandler.obtainMessage();
				msg.what = 2;
				msg.obj = count;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 通知UI线程进行UI更新
	 */
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:
				int count = (Integer) msg.obj;
				// No dialog has been built yet, so there is nothing to update.
				if (builder == null) break;
				// Hides the dialog's buttons while downloading. For example, a count of 42 shows
				// the schedule text, then 42, then the percent text, and sets the bar to 42.
				builder.getLin_button().setVisibility(View.GONE);
				tvDialog.setText(getString(R.string.download_schedule) + count + getString(R.string.download_percentage));
				if (builder != null) {
					pbDialog.setVisibility(View.VISIBLE);
					pbDialog.setProgress(count);
				}
				// The dialog closes at 99 or above, so a final broadcast of 99 is enough to close
				// it even if 100 never arrives.
				if (count >= 99) {
					mDialog.dismiss();
					mDialog.cancel();
				}
				break;

			}
		}
	};

	/**
	 * 清除cookies信息
	 * 
	 * @param context
	 */
	public static void clearCookies(Context context) {
		// Creates the CookieSyncManager singleton, which older Android versions require before
		// CookieManager is used.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * 显示对话框
	 */
	private void showLogoutDialog() {
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.more_logout_dialog_msg);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Without a stored client id the server cannot be told to unbind it, so logout
				// stops here.
				if (StringUtil.isEmpty(ShareUtil.getCID(mBaseActivity))) {
					NormalUtil.showToast(mBaseActivity, "退出账号失败,请退出应用,再尝试登出!");
					return;
				}

				HashMap<String, String> param = new HashMap<String, String>();
				param.put("newsn", GlobalManager.getSN(mBaseActivity));
				param.put("Token", GlobalManager.getToken(mBaseActivity));
				param.put("clientid", ShareUtil.getCID(mBaseActivity));
				showLoadingView();
				// The request runs on its own thread; handleMessage case 15 consumes the result.
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "UpdateUserCID", param, 15, 1,
						false)).start();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Kept in mdialog so handleMessage case 15 can close it once the server replies.
		mdialog = builder.create(0);
		mdialog.show();
	}

	/**
	 * 重置
	 */
	private void doLogout() {
		// The try body and the finally block repeat most of the cleanup. Because finally always
		// runs, the account, managers and prompt flags are cleared even if navigation throws. On
		// success the cleanup runs twice. The try cancels notification 0 and the finally cancels
		// notification 1.
		try {
			clearCookies(mBaseActivity);
			Log.i("LOG", "进入 注销");
			HttpManager.destory();
			FileDownloadManager.destory();
			GlobalManager.destory();
			ShareManager.setAccount(mBaseActivity, "");

			// Drops the "1", "2" and "3" keys of the prompt_flag preferences, so a later login
			// starts with those prompts unset.
			SharedPreferences promptPre = this.getSharedPreferences("prompt_flag", MODE_PRIVATE);
			SharedPreferences.Editor editor4 = promptPre.edit();
			editor4.remove("3");
			editor4.remove("1");
			editor4.remove("2");
			editor4.commit();

			// 退出登录，清除通知
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancel(0);
			Intent intent = new Intent(mBaseActivity, HomeActivity.class);
			// CLEAR_TOP removes screens above an existing HomeActivity, and tab_num 3 is passed
			// along for it to select.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tab_num", 3);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.i("LOG", "进入 注销");
			HttpManager.destory();
			FileDownloadManager.destory();
			GlobalManager.destory();
			ShareManager.setAccount(mBaseActivity, "");
			SharedPreferences promptPre = this.getSharedPreferences("prompt_flag", MODE_PRIVATE);
			SharedPreferences.Editor editor4 = promptPre.edit();
			editor4.remove("3");
			editor4.remove("1");
			editor4.remove("2");
			editor4.commit();

			// 退出登录，清除通知
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancel(1);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message ends the loading view, including unknown ones.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			login(msg);
			break;
		case 15: // 更新CID后退出登录
			dismissLoadingView();
			// mdialog was assigned by showLogoutDialog, which is what started this request.
			mdialog.cancel();
			String result = msg.getData().getString("result");
			JSONObject retObj = JSON.parseObject(result);
			Log.i("Tag", retObj.toJSONString());
			// getBooleanValue gives false when "success" is missing, so such replies count as
			// failures.
			boolean success = retObj.getBooleanValue("success");
			if (success) {
				doLogout();
			} else {
				NormalUtil.showToast(mBaseActivity, "退出登录失败~");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆成功后,获取个人信息
	 * 
	 */
	private void login(Message msg) {
		dismissLoadingView();
		String result = msg.getData().getString("result");
		JSONObject retObj = JSON.parseObject(result);
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			PersonEntity entity = JSONObject.parseObject(retObj.getString("data"), PersonEntity.class);
			if (entity.getUserType() == 2) {

				long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
				ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);

				GlobalManager.setAccount(mBaseActivity, entity);

			} else {
				NormalUtil.showToast(mBaseActivity, getString(R.string.login_false));
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing extra is done with results; the request codes 1 and 14 used above are not
		// checked here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		destoryBroadcast();
		// Dismissing before destruction keeps an open dialog from outliving its window.
		if (mDialog!=null) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, @SuppressWarnings("NullableProblems") KeyEvent event) {
		boolean result;
		// Back finishes the screen directly and reports the key as unhandled instead of passing it
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
