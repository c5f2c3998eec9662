/*
 * Handles broadcasts that carry an int action extra. Action 10001 delivers a JSON payload
 * dispatched by its messagetype; action 10002 delivers a client id saved with ShareUtil.setCID.
 * Type 1 sets the need-get-message flag and broadcasts a counter update. Type 2 stores a
 * ZiXunUnReadPushEntity and broadcasts ZIXUN_UNREAD_RECEIVER. Type 3 logs out when the payload's
 * phonecode matches this device id. Notifications are posted only when the app is not in the
 * foreground. onReceive stores context and a fresh mHandler on the instance, and doLogout,
 * HttpForPlatformRunnable and handleMessage read these fields, so onReceive must run first.
 */
package cn.solvelia.ydyl.dz.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.PushEntitiy;
import cn.solvelia.ydyl.dz.data.entity.SinglonEntity;
import cn.solvelia.ydyl.dz.data.entity.ZiXunUnReadPushEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.MyDoctorMainActivity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.io.HandlerCallback;
import cn.solvelia.ydyl.dz.util.io.NormalHandler;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class GeTuiReceiver extends BroadcastReceiver implements HandlerCallback {
	/**
	 * A handleNum equal to this value makes HttpForPlatformRunnable send nothing to mHandler.
	 */
	protected static final int NO_HANDLE_NUM = 0;
	private NotificationManager notificationManager;
	protected NormalHandler<HandlerCallback> mHandler;
	Context context;
	
	/**
	 * Action of the broadcast sent after a type 2 payload has been written to the database.
	 */
	public static String ZIXUN_UNREAD_RECEIVER = "zixun_unread_receiver";
	
	private String newMessage = "您有一条新消息";
	private String newLogin = "您的账号已在别处登录";

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		mHandler = new NormalHandler<HandlerCallback>(this);
		Bundle bundle = intent.getExtras();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Bundle.getInt returns 0 when the action extra is absent, which falls to default.
		switch (bundle.getInt("action")) {

		case 10001: // 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset, then parsed twice: as a JSONObject to
				// reach the nested messagecontent string, and into PushEntitiy for the top-level
				// fields.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "data:" + data);
				JSONObject json = JSONObject.parseObject(data);
				PushEntitiy pushEntitiy = JSONObject.parseObject(data, PushEntitiy.class);
				
				// A messagetype other than 1, 2 or 3 is ignored.
				if (pushEntitiy.getMessagetype().equals("1")) {
					if (!AppInfoUtil.isAppRunOnForeground(context)) {
						// Every notification this receiver posts uses id 0, so each new one
						// replaces the last.
						notificationManager.notify(0, getNotification(context, SplashActivity.class, newMessage));
					}
					// 设置是否待拉取的状态为true
					ShareUtil.set_Need_GET_MESSAGE(context, true);
					//更新信息
					Intent intent1 = new Intent("shy.luo.broadcast.COUNTER_ACTION");
					// Sent whether or not the app is in the foreground.
					context.sendBroadcast(intent1);
				} else if (pushEntitiy.getMessagetype().equals("2")) {
					// 如果包内容正确，插入数据库
					ZiXunUnReadPushEntity ziXunUnReadPushEntity = JSONObject.parseObject(
							json.getString("messagecontent"), ZiXunUnReadPushEntity.class);
					// The sn from the outer payload is copied onto the inner record before it is
					// stored.
					ziXunUnReadPushEntity.setSn(pushEntitiy.getSn());
					// 需要插入数据库，更新底部的数量
					try {
						// The set is opened, written and closed in finally, so it is closed even
						// when the write throws; the broadcast is sent only after a successful
						// write.
						ZiXunUnReadSet.getInstance(context).open();
						ZiXunUnReadSet.getInstance(context).instrestOrUpdate(ziXunUnReadPushEntity);
						Intent i = new Intent(ZIXUN_UNREAD_RECEIVER);
						context.sendBroadcast(i);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						ZiXunUnReadSet.getInstance(context).close();
					}
					if (!AppInfoUtil.isAppRunOnForeground(context)) {
						notificationManager
								.notify(0, getNotification(context, MyDoctorMainActivity.class, newMessage));
					}
				} else if (pushEntitiy.getMessagetype().equals("3")) {
					SinglonEntity singlonEntity = JSONObject.parseObject(json.getString("messagecontent"),
							SinglonEntity.class);
					// Logout runs only when the payload's phonecode equals this device's id;
					// otherwise the message does nothing.
					if (singlonEntity.getPhonecode().equals(SystemInfoUtil.getDeviceId(context))) {
						doLogout();
						if (!AppInfoUtil.isAppRunOnForeground(context)) {
								notificationManager.notify(0, getNotification(context,SplashActivity.class, newLogin));
								// In the background the notification is posted and a flag is saved
								// through ShareUtil.setShowPOP; in the foreground PopActivity is
								// started at once instead.
								ShareUtil.setShowPOP(context, true);
						} else {
							// 吊起登录
							Intent i = new Intent();
							i.setClass(context, PopActivity.class);
							// NEW_TASK is needed to start an activity from a receiver's context;
							// CLEAR_TOP closes activities above an existing PopActivity in the
							// task.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
						}
					}
				}
			}
			break;

		case 10002:// 获取ClientID(CID)
			String cid = bundle.getString("clientid");

			// getString returns null when the extra is absent, and the value is stored as
			// received.
			ShareUtil.setCID(context, cid);
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A reply posted with what 15 carries the response text under result; logout runs only
		// when its success field is true.
		case 15:
			JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
			Log.i("Tag", retObj.toJSONString());
			if (retObj.getBooleanValue("success")) {
				doLogout();
			}
			break;
		case NO_HANDLE_NUM:
			break;
		default:
			break;
		}

	}

	/**
	 * Clears the HTTP, download and global managers, the saved account, and the prompt_flag keys
	 * 1, 2 and 3; commit writes synchronously before returning.
	 */
	private void doLogout() {
		Log.i("LOG", "进入 注销");
		HttpManager.destory();
		// 下载线程停掉
		FileDownloadManager.destory();
		// 清除本地单例缓存
		GlobalManager.destory();
		ShareManager.setAccount(context, "");
		// 置空弹层标志位
		SharedPreferences promptPre = context.getSharedPreferences("prompt_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = promptPre.edit();
		editor.remove("3");
		editor.remove("1");
		editor.remove("2");
		editor.commit();
	}

	/**
	 * Performs one GET (type 0) or POST (any other type) through HttpClientForPlatformUtil, then
	 * forwards the response text to mHandler under the key result, with what set to handleNum.
	 */
	protected class HttpForPlatformRunnable implements Runnable {
		private Map<String, String> headers;
		private Map<String, String> mParamsMap;
		private String mUrl;
		// 请求结果回调包含的what
		private int mHandleNum;
		// 请求方式，0：get；1：post(默认0)
		private int mHttpType = 0;
		// 是否需要头部信息，false为不需要
		private boolean mIsNeedHeadInfo;

		public HttpForPlatformRunnable(String url, Map<String, String> paramsMap, int handleNum, int type,
				boolean isNeedHeadInfo) {
			this.mParamsMap = paramsMap;
			this.mUrl = url;
			this.mHandleNum = handleNum;
			this.mHttpType = type;
			this.mIsNeedHeadInfo = isNeedHeadInfo;
		}

		@Override
		public void run() {
			String result = "";
			if (mHttpType == 0) {
				result = HttpClientForPlatformUtil.doGet(context, mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			} else {
				result = HttpClientForPlatformUtil.doPost(context, mUrl, mParamsMap, headers, mIsNeedHeadInfo);
			}
			// When handleNum equals NO_HANDLE_NUM, the result is dropped.
			if (mHandleNum != NO_HANDLE_NUM) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Builds a vibrating notification that shows the app name and msg and opens the given activity
	 * when tapped.
	 */
	private Notification getNotification(Context context, Class<?> Class, String msg) {
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		Intent m_Intent = new Intent(context, Class);
		// With request code 0 and no flags, an existing PendingIntent for the same activity class
		// is reused.
		PendingIntent m_PendingIntent = PendingIntent.getActivity(context, 0, m_Intent, 0);
		notification.setLatestEventInfo(context, context.getString(R.string.app_name), msg, m_PendingIntent);
		return notification;
	}
}
