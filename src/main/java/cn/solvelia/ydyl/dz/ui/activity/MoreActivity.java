package cn.solvelia.ydyl.dz.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.http.request.MessageRequest;
import cn.solvelia.ydyl.dz.http.request.UpdateUserLogoRequest;
import cn.solvelia.ydyl.dz.http.response.MessageResponse;
import cn.solvelia.ydyl.dz.http.response.UpdateUserLogoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.service.NotificationReceiver;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.MyorderActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.OfflineClipActiveActivty;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.RegisterActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.SettingsActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentCenterActivity;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardManageActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.ConsultativechattingActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.MyDoctorMainActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.image.ImageTask;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.ui.widget.DynamicImageView;

import com.dallavan.push.client.ServiceManager;

/**
 * 
 * 更多页
 * 
 */
public class MoreActivity extends BaseActivity {

	private LinearLayout llyt_login;// 登录提示根布局
	private LinearLayout llyt_exit;// 退出根布局
	private RelativeLayout rl_select_pic;// 选择头像根布局
	private LinearLayout llyt_record;// 预约记录根布局
	private LinearLayout llyt_message;// 消息记录根布局
	private LinearLayout llyt_history_record_details;

	private RelativeLayout rl_history_record;

	public boolean mhistory;

	private UnZixunReadMessage mUnZixunReadMessage;// 咨询未读消息

	public static boolean netFlag = true;
	public static final String EXTRA_TOKEN_OK = "extra_token_ok";
	public static final int REQUEST_SELECT_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more);
		initViews();
		refreshNewZiXunCount();
		initBroadcasts();

	}

	/**
	 * The same receiver instance is registered under two filters, so an unread-change broadcast
	 * and a delete-unread broadcast both trigger a recount.
	 */
	private void initBroadcasts() {
		mUnZixunReadMessage = new UnZixunReadMessage();// 接收未读消息变化的广播
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(NotificationReceiver.ZIXUN_UNREAD_RECEIVER);
		registerReceiver(mUnZixunReadMessage, intentFilter2);

		IntentFilter intentfilter1 = new IntentFilter();
		intentfilter1.addAction(ConsultativechattingActivity.DELECT_UNREAD);
		registerReceiver(mUnZixunReadMessage, intentfilter1);
	}

	@Override
	protected void onDestroy() {
		// A single unregisterReceiver call removes both registrations, because they share one
		// receiver instance.
		super.onDestroy();

		// The receiver field is only set once initBroadcasts has run in onCreate.
		if (mUnZixunReadMessage != null) {

			unregisterReceiver(mUnZixunReadMessage);
		}

	}

	@SuppressLint("CutPasteId")
	private void initViews() {
		View v = null;
		v = findViewById(R.id.rl_select_pic);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_perfect_information);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_appointment_record);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rl_expert_record);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_settings);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rlyt_offline_clip);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_login);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_regiest);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_exit);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rlyt_attendance_manage);
		v.setOnClickListener(mOnClickListener);

		v = findViewById(R.id.rl_gratifition); // 感恩基金
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.rlyt_offline_pay); // 线下缴费
		v.setOnClickListener(mOnClickListener);

		// These fields must be assigned before refreshView, which toggles their visibility.
		llyt_login = (LinearLayout) findViewById(R.id.llyt_login);
		rl_select_pic = (RelativeLayout) findViewById(R.id.rl_select_pic);
		llyt_exit = (LinearLayout) findViewById(R.id.llyt_exit);
		llyt_record = (LinearLayout) findViewById(R.id.llyt_record);
		llyt_message = (LinearLayout) findViewById(R.id.llyt_message);
		llyt_history_record_details = (LinearLayout) findViewById(R.id.llyt_history_record_details);

		rl_history_record = (RelativeLayout) findViewById(R.id.rl_history_record);
		rl_history_record.setOnClickListener(mOnClickListener);

		// true means the history details are hidden, so the first tap on rl_history_record shows
		// them.
		mhistory = true;
		refreshView();
	}

	/**
	 * Logged in shows the avatar, exit, record and message sections and hides the login prompt.
	 * Logged out does the reverse.
	 */
	private void refreshView() {
		if (isLoginOfApp()) {
			llyt_login.setVisibility(View.GONE);
			rl_select_pic.setVisibility(View.VISIBLE);
			llyt_exit.setVisibility(View.VISIBLE);
			llyt_record.setVisibility(View.VISIBLE);
			llyt_message.setVisibility(View.VISIBLE);
			refreshViews();
		} else {
			llyt_login.setVisibility(View.VISIBLE);
			rl_select_pic.setVisibility(View.GONE);
			llyt_exit.setVisibility(View.GONE);
			llyt_record.setVisibility(View.GONE);
			llyt_message.setVisibility(View.GONE);
		}
	}

	private void refreshViews() {
		refreshUserHead();
		refreshUsername();
	}

	private void refreshUserHead() {
		DynamicImageView div = (DynamicImageView) findViewById(R.id.div_select_pic);
		// The default avatar is set as the background so something is visible while the remote
		// image loads or if it fails.
		div.setBackgroundResource(XxtUtil
				.getDefaultAvatarResid(GlobalManager.getSN(mBaseActivity)));
		String url = XxtUtil.getAvatarUrl(
				GlobalManager.getSN(mBaseActivity), true);
		addBroadcastView(div);
		div.setReload(true);
		div.setImageType(ImageTask.ImageType.ROUND);
		div.setNeedToken(true);
		div.requestImage(url);
	}

	private void refreshUsername() {
		String username = getCurrentPersonEntity().getUserName();
		// An empty user name leaves whatever text tv_loginname already shows.
		if (!StringUtil.isEmpty(username)) {
			TextView tv_loginname = (TextView) findViewById(R.id.tv_loginname);
			tv_loginname.setText(username);
		}
	}

	private void showLogoutDialog() {
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(MoreActivity.this);
		builder.setTitle("提示");
		builder.setMessage(R.string.more_logout_dialog_msg);
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doLogout();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create(0).show();
	}

	private void doLogout() {
		ServiceManager serviceManager = ServiceManager
				.getInstance(MoreActivity.this);
		// The push unauth call reads the SN before GlobalManager is torn down below.
		if (GlobalManager.getSN(this) != null)// 推送注销用户登录
			serviceManager.unauth(GlobalManager.getSN(this),
					Constants.PUSH_APPKEY);
		HttpManager.destory();
		FileDownloadManager.destory();
		GlobalManager.destory();
		ShareManager.setAccount(mBaseActivity, "");

		SharedPreferences promptPre = getSharedPreferences("prompt_flag",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = promptPre.edit();
		// Clears the prompt flags stored under keys "1", "2" and "3", so those prompts can appear
		// again after the next login.
		editor.remove("3");
		editor.remove("1");
		editor.remove("2");
		editor.commit();

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(1);
		// netFlag is passed to LoginActivity as the "netNumber" extra. After logout it stays false
		// for the rest of the process, because it is static.
		netFlag = false;
		btnAppClick();
		finish();

	}

	/**
	 * Request codes used here are 1 (photo), 11 (login), 12 (register) and 18 (profile).
	 * onActivityResult only acts on 1, 11, 12 and 14.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_select_pic:
				// 选择头像
				Intent intent = new Intent(mBaseActivity,
						SelectPicActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_PHOTO);
				break;
			case R.id.rl_perfect_information:
				// 完善资料
				Intent intent2 = new Intent(mBaseActivity,
						PerfectInformationActivity.class);
				startActivityForResult(intent2, 18);
				break;
			case R.id.btn_login:
				// 登录按钮点击事件
				Intent intent7 = new Intent(mBaseActivity, LoginActivity.class);

				intent7.putExtra("netNumber", netFlag);
				startActivityForResult(intent7, 11);

				break;
			case R.id.btn_regiest:
				// 注册按钮点击事件
				Intent intent1 = new Intent(mBaseActivity, RegisterActivity.class);
				startActivityForResult(intent1, 12);
				break;
			case R.id.rlyt_attendance_manage:

				// Without a student number the user is offered the profile screen instead. The
				// break inside the if skips opening card management.
				if (StringUtil.isEmpty(getCurrentPersonEntity()
						.getStuNumber())) {
					CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
							mBaseActivity);
					builder.setTitle("提示");
					builder.setMessage(R.string.no_real_info);
					builder.setPositiveButton(R.string.goto_perfect,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent2 = new Intent(
											mBaseActivity,
											PerfectInformationActivity.class);
									startActivityForResult(intent2, 18);
									dialog.dismiss();
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create(0).show();
					break;
				}
				Intent attendanceManageIntent = new Intent(mBaseActivity,
						AttendanceCardManageActivity.class);
				startActivity(attendanceManageIntent);
				break;

			case R.id.rlyt_offline_clip:
				// 办理就诊卡
				Intent clipActiveIntent = new Intent(mBaseActivity,
						OfflineClipActiveActivty.class);
				startActivity(clipActiveIntent);
				break;
			
			case R.id.rlyt_offline_pay:
				// 线下缴费
				Intent offlinePayIntent = new Intent(mBaseActivity,
						MyorderActivity.class);
				startActivity(offlinePayIntent);
				break;

			case R.id.rl_history_record:
				// 历史记录

				if (mhistory == true) {
					llyt_history_record_details.setVisibility(View.VISIBLE);
					mhistory = false;
				} else if (mhistory == false) {
					llyt_history_record_details.setVisibility(View.GONE);
					mhistory = true;
				}

				break;
			case R.id.rl_appointment_record:
				// 预约记录
				Intent appointmentRecordIntent = new Intent(mBaseActivity,
						AppointmentCenterActivity.class);
				startActivity(appointmentRecordIntent);
				break;
			case R.id.rl_expert_record:
				// 我的专家
				Intent myDoctorIntent = new Intent(mBaseActivity,
						MyDoctorMainActivity.class);
				startActivity(myDoctorIntent);
				break;
			case R.id.rl_gratifition:
				// 感恩基金
				Intent gratifitionIntent = new Intent(mBaseActivity,
						GratificationMainActivity.class);
				startActivity(gratifitionIntent);
				break;
			case R.id.btn_settings:
				// 设置、关于点击事件
				Intent intent6 = new Intent(mBaseActivity, SettingsActivity.class);
				startActivity(intent6);
				break;
			case R.id.btn_exit:
				// 退出按钮
				showLogoutDialog();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:// 登录
			case 12:// 注册
			case 14:
				refreshView();
				// When the launching intent carries "netGet" true, the message request waits 20000
				// ms, which is 20 seconds. Otherwise it runs at once.
				if (!getIntent().getBooleanExtra("netGet", false)) {
					requestMessage();
				} else {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							requestMessage();

						}
					}, 20000);
				}
				break;

			case REQUEST_SELECT_PHOTO:
				// SelectPicActivity returns a Bitmap under EXTRA_PHOTO_PATH, not a path.
				Bitmap bm = data.getExtras().getParcelable(
						SelectPicActivity.EXTRA_PHOTO_PATH);
				// The timestamp in the file name keeps each saved avatar distinct, so uploads do
				// not overwrite one another.
				String path = AppInfoUtil.getAppFilePath(mBaseActivity)
						+ "/ydyl/pub/images/camera/"
						+ System.currentTimeMillis() + ".jpg";
				// The bitmap is recycled only after it has been written to disk at quality 100,
				// and it is not used afterwards.
				BitmapUtil.saveBitmapToFile(bm, path, 100);
				bm.recycle();

				// msLength is the character count of the path string. For example, a 60-character
				// path gives "60". It is not the file size.
				int i = path.length();
				String msLength = Integer.toString(i);
				showLoadingView();
				UpdateUserLogoRequest request = new UpdateUserLogoRequest(
						BaseEntity.class, mBaseActivity, path, msLength);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				break;
			}
		}
	}

	@Override
	protected void broadcastHttp(HttpResponse response) {
		// Only avatar upload responses are handled here. The loading view is dismissed on success,
		// on a server error and on a task error alike.
		if (response instanceof UpdateUserLogoResponse) {
			if (response.getTaskError() == AsyncTask.TaskError.NONE) {
				BaseEntity entity = response.getBaseEntity();
				int code = entity.getCode();
				// Code 0 means the upload succeeded, so the avatar is requested again. Any other
				// code shows the server's reason.
				if (code == 0) {
					refreshUserHead();
				} else {
					NormalUtil.showToast(mBaseActivity, entity.getErrReason());
				}
			} else {
				NormalUtil.showToast(mBaseActivity,
						response.getTaskErrorMessage());
			}
			dismissLoadingView();
		}
	}

	/**
	 * 获取消息列表
	 */
	private void requestMessage() {
		MessageRequest request = new MessageRequest(MessageListEntity.class,
				MoreActivity.this);
		MessageResponse response = new MessageResponse();
		HttpManager.startRequest(this, request, response);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false after moveTaskToBack keeps the activity alive in the background
			// instead of finishing it.
			moveTaskToBack(true); // back按键不退出客户端，隐藏在后台
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}

	class UnZixunReadMessage extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshNewZiXunCount();
		}
	}

	void refreshNewZiXunCount() {
		// close runs in finally, so the database is released even when open or the query throws.
		try {
			ZiXunUnReadSet.getInstance(this).open();
			ZiXunUnReadSet.getInstance(this).selectAllUnread();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ZiXunUnReadSet.getInstance(this).close();
		}
	}

}
