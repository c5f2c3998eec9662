package cn.solvelia.ydyl.dz.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.VersionEntity;
import cn.solvelia.ydyl.dz.http.request.CheckVersionRequest;
import cn.solvelia.ydyl.dz.http.request.MessageRequest;
import cn.solvelia.ydyl.dz.http.response.CheckVersionResponse;
import cn.solvelia.ydyl.dz.http.response.GetPersonInfoResponse;
import cn.solvelia.ydyl.dz.http.response.MessageResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.service.DownloadService;
import cn.solvelia.ydyl.dz.service.NotificationReceiver;
import cn.solvelia.ydyl.dz.ui.activity.application.ApplicationHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.message.MessageActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.ConsultativechattingActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CommonDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastListener;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import com.dallavan.push.client.ServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends TabActivity implements BroadcastListener {
	private static final int TAB_APPLICATION = 0;
	private static final int TAB_MESSAGE = 1;
	private static final int TAB_ADDRESSBOOK = 2;
	private static final int TAB_SERVICE = 4;
	private static final int TAB_MORE = 3;

	private BroadcastManager mBroadcastManager;
	private boolean isCheckUpdate = false;
	private List<View> mButtons = new ArrayList<View>();
	private UnReadMessage mUnReadMessage;
	private LoadMessage mLoadMessage;// 广播接收
	private UnZixunReadMessage mUnZiXunReadMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		// 初始化广播
		initBroadcast();

		if (!StringUtil.isEmpty(ShareManager.getAccount(this))) {
			if (getIntent().getBooleanExtra("first", false)) {
				if (getIntent().getBooleanExtra("netGet", false)) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// 获取数据
							requestMessage();

						}

					}, 20 * 1000);

				} else {
					requestMessage();
				}
			}

		}

		if (!StringUtil.isEmpty(GlobalManager.getSN(this))) {
			ServiceManager sm = ServiceManager.getInstance(this);
			sm.setNotificationIcon(R.drawable.ic_launcher);
			// 启动push服务
			sm.startService();
			// 进行设备认证
			sm.auth(GlobalManager.getSN(this), Constants.PUSH_APPKEY);
		}

		// 初始化界面
		initViews();
		// 初始化标签页
		setIntents();

		if (getIntent().getBooleanExtra("first", false)) {
			// 检查更新
			checkVersion();
		}
		refreshNewMessageCount();
		refreshNewZiXunCount();
	}

	// 防止在对话框中点击,对话框消失
	protected void lockDialog(DialogInterface dialog, boolean lock) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 锁定时将mShowing设为false，使dismiss不关闭对话框
			field.set(dialog, !lock);
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取消息
	private void requestMessage() {
		MessageRequest requestLogin = new MessageRequest(MessageListEntity.class, this);
		MessageResponse responseLogin = new MessageResponse();
		HttpManager.startRequest(this, requestLogin, responseLogin);
	}

	private void refreshNewMessageCount() {
		int count = LastMessageSet.getTotalNewMessageCount(this);
		TextView tv = (TextView) findViewById(R.id.tv_message_count);
		if (count > 0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(count + "");
		} else {
			tv.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshNewZiXunCount() {
		try {
			ZiXunUnReadSet.getInstance(this).open();
			ZiXunUnReadSet.getInstance(this).selectAllUnread();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ZiXunUnReadSet.getInstance(this).close();
		}
	}

	@Override
	protected void onDestroy() {
		destoryBroadcast();
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onDestroy();

	}

	private void checkVersion() {
		CheckVersionRequest request = new CheckVersionRequest(VersionEntity.class,
				GlobalManager.getToken(this));
		CheckVersionResponse response = new CheckVersionResponse(true);
		HttpManager.startRequest(this, request, response);
	}

	private void initBroadcast() {
		mUnReadMessage = new UnReadMessage();
		mLoadMessage = new LoadMessage();
		mUnZiXunReadMessage = new UnZixunReadMessage();
		if (mBroadcastManager == null) {
			mBroadcastManager = new BroadcastManager(this, new int[] { 3, 5, 6 });
			mBroadcastManager.setBroadcastListener(this);
		}
		// 广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("shy.luo.broadcast.COUNTER_ACTION");
		registerReceiver(mUnReadMessage, filter);
		// 广播注册
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("shy.luo.broadcast.chage");
		registerReceiver(mLoadMessage, filter2);
		// 注册资讯广播
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(NotificationReceiver.ZIXUN_UNREAD_RECEIVER);
		registerReceiver(mUnZiXunReadMessage, filter3);
		// 删除资讯通知栏消息通知
		IntentFilter filterDelect = new IntentFilter();
		filterDelect.addAction(ConsultativechattingActivity.DELECT_UNREAD);
		registerReceiver(mUnZiXunReadMessage, filterDelect);
	}

	private void destoryBroadcast() {
		if (mBroadcastManager != null) {
			mBroadcastManager.onDestory();
		}
		if (mUnReadMessage != null) {
			unregisterReceiver(mUnReadMessage);
		}
		if (mLoadMessage != null) {
			unregisterReceiver(mLoadMessage);
		}
		if (mUnZiXunReadMessage != null) {
			unregisterReceiver(mUnZiXunReadMessage);
		}

	}

	@Override
	public void notifyBroadcast(Message msg) {
		switch (msg.what) {
		case 3:
			HttpResponse response = (HttpResponse) msg.obj;
			broadcastHttp(response);
			break;
		case 5:
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case 6:
			refreshNewMessageCount();
			break;
		}
	}

	protected void broadcastHttp(HttpResponse response) {
		if (response instanceof CheckVersionResponse) {
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				VersionEntity entity = (VersionEntity) response.getBaseEntity();
				if (entity.getCode() == 0) {
					CheckVersionResponse versionResponse = (CheckVersionResponse) response;
					if (versionResponse.isHomeCheck()) {
						if (entity.getUpdateType() != 0) {
							// 更新类型不为0则有新版本
							GlobalManager.setNewVersion(true);
						}
						long timestamp = ShareManager.getNewVersionTimestamp(this,
								0L);
						long curTimestamp = System.currentTimeMillis();
						if (curTimestamp - timestamp > 86400000L
								|| entity.getUpdateType() == 1/* 强制更新 */) {
							ShareManager.setNewVersionTimestamp(this,
									curTimestamp);
							showUpdateVersionDialog(entity);
						}
					}
				}
			}
		} else if (response instanceof GetPersonInfoResponse) {
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				PersonEntity entity = (PersonEntity) response.getBaseEntity();
				if (entity.getCode() == 0) {
					GlobalManager.setCurrentPerson(this, (PersonEntity) entity);
					setIntents();
				}
			}
		}
	}

	private void showUpdateVersionDialog(VersionEntity data) {
		final String url = data.getUrl();

		final int type = data.getUpdateType();
		
		if (type != 0) {
			
			android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (type == 1) {
						try {
							Field field = dialog
									.getClass()
									.getSuperclass()
									.getDeclaredField(
											"mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为false，表示对话框已关闭
							field.set(dialog, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (type != 0) {
						if (SystemInfoUtil
								.isWifiNetWork(getBaseContext())) {
							startDownloadNewApp(url);
						} else {
							showPromptDialog(url);
						}
					}
				}
			};
			builder = new CommonDialog.Builder(this);
			builder.setTitle(R.string.more_check_update);
			getDialogView();
			builder.setContentView(DialogView);

			Tv_Dialog.setText(data.getMemo().replaceAll(";", "\n"));

			builder.setPositiveButton(R.string.confirm, listener);
			if (type == 1) {
				builder.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
			} else {
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}
			builder.setCancelable(false);
			mDialog = builder.create();
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			mDialog.show();
		}
	}

	private void showPromptDialog(String url) {
		final String mUrl = url;
		android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startDownloadNewApp(mUrl);
			}
		};
		builder = new CommonDialog.Builder(this);
		builder.setTitle(R.string.msg_alert_title);
		getDialogView();
		builder.setContentView(DialogView);

		Tv_Dialog.setText(R.string.more_update_err);

		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.confirm, listener);
		mDialog = builder.create();
		mDialog.show();
	}

	CommonDialog.Builder builder;
	private View DialogView;
	private TextView Tv_Dialog;
	private ProgressBar PB_Dialog;

	public View getDialogView() {
		if (DialogView == null) {
			DialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
			Tv_Dialog = (TextView) DialogView.findViewById(R.id.textView1);
			PB_Dialog = (ProgressBar) DialogView.findViewById(R.id.progressBar1);
		}
		return DialogView;
	}

	ArrayAdapter<String> provinceAdapter = null;

	private void startDownloadNewApp(String url) {

		if (isCheckUpdate) {
			Toast.makeText(this, "正在下载请稍候...", 1000).show();
		} else {
			Intent intent = new Intent(this, DownloadService.class);
			intent.putExtra("url", url);
			intent.putExtra("from", "home");
			startService(intent);
			isCheckUpdate = true;
		}
	}

	private void initViews() {
		View view = findViewById(R.id.btn_application);
		view.setOnClickListener(mOnClickListener);
		view.setTag(TAB_APPLICATION);
		mButtons.add(view);

		view = findViewById(R.id.btn_message);
		view.setOnClickListener(mOnClickListener);
		view.setTag(TAB_MESSAGE);
		mButtons.add(view);

		view = findViewById(R.id.btn_service);
		view.setOnClickListener(mOnClickListener);
		view.setTag(TAB_SERVICE);
		mButtons.add(view);

		view = findViewById(R.id.btn_more);
		view.setOnClickListener(mOnClickListener);
		view.setTag(TAB_MORE);
		mButtons.add(view);
	}

	private void setIntents() {
		TabHost tabHost = getTabHost();

		Intent intent = new Intent(ApplicationHomeActivity.class.getName()).setClass(this, FragmentTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(getTabSpec(tabHost, intent, "application"));

		intent = new Intent(MessageActivity.class.getName()).setClass(this, FragmentTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(getTabSpec(tabHost, intent, "message"));

		intent = new Intent(ServiceActivity.class.getName()).setClass(this, FragmentTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(getTabSpec(tabHost, intent, "service"));

		intent = new Intent(this, MoreActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(getTabSpec(tabHost, intent, "more"));

		int nowNumber = getIntent().getIntExtra("tab_num", 0);
		if (nowNumber == 4) {
			nowNumber = TAB_ADDRESSBOOK;
		} else if (nowNumber == 2) {
			nowNumber = TAB_ADDRESSBOOK;
		} else if (nowNumber == 3) {
			nowNumber = TAB_MORE;
		}

		tabHost.setCurrentTab(nowNumber);
		setSelectedButton(nowNumber);
	}

	private TabHost.TabSpec getTabSpec(TabHost tabHost, Intent intent, String tag) {
		return tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
	}

	private void setSelectedButton(int i) {
		for (int j = 0; j < mButtons.size(); j++) {
			mButtons.get(j).setSelected(i == j);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TabHost tabHost = getTabHost();
			int currentNumber = tabHost.getCurrentTab();
			int nowNumber = Integer.parseInt(v.getTag().toString());
			if (nowNumber == 4) {
				nowNumber = TAB_ADDRESSBOOK;
			} else if (nowNumber == 2) {
				nowNumber = TAB_ADDRESSBOOK;
			} else if (nowNumber == 3) {
				nowNumber = TAB_MORE;
			}
			if (currentNumber != nowNumber) {
				tabHost.setCurrentTab(nowNumber);
				setSelectedButton(nowNumber);
			}
		}
	};

	private void doLogout() {
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();
		ShareManager.setAccount(this, "");
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1);
		stopService();

		Intent intent = new Intent(BroadcastManager.getFullAction(this, 5));
		sendBroadcast(intent);
	}

	private void stopService() {
	}

	private long press_time = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - press_time > 2000) {
				NormalUtil.showToast(this, R.string.press_seconed);
			} else {
				finish();
			}
			press_time = System.currentTimeMillis();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				int count = (Integer) msg.obj;
				if (builder == null) break;
				getDialogView();
				builder.getLin_button().setVisibility(View.GONE);
				Tv_Dialog.setText(getString(R.string.download_schedule) + count
						+ getString(R.string.download_percentage));
				if (builder != null) {
					PB_Dialog.setVisibility(View.VISIBLE);
					PB_Dialog.setProgress(count);
				}
				if (count >= 99) {
					mDialog.dismiss();
					mDialog.cancel();
				}
				break;
			}
		}
	};

	CommonDialog mDialog;

	class LoadMessage extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int count = intent.getExtras().getInt("conut");
			String fromStr = intent.getExtras().getString("from");
			if ("home".equals(fromStr)) {
				Message msg = myHandler.obtainMessage();
				msg.what = 2;
				msg.obj = count;
				msg.sendToTarget();
			}
		}
	}

	class UnReadMessage extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			refreshNewMessageCount();
		}
	}

	// 查询未查看资讯的数量
	class UnZixunReadMessage extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			refreshNewZiXunCount();
		}
	}
}
