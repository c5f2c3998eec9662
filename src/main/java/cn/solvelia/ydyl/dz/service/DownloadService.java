/*
 * Downloads the file named by the start intent's url extra to a fixed APK path on a worker thread,
 * then asks the system to open it as a package. loadFile reports through sendMsg, which wraps each
 * event in a Holder and posts it to handler on the main thread. There, what 1 updates the progress
 * notification and broadcasts the percentage, 2 opens the file, and -1 shows an error toast. The
 * flag counter allows one download at a time: onStartCommand raises it from 0, and only the
 * success or error message sets it back to 0.
 */
package cn.solvelia.ydyl.dz.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * ClassName：DownloadService
 * <p>
 * Description：下载服务
 * <p>
 * 
 */
@SuppressLint("HandlerLeak")
public class DownloadService extends Service {
	private NotificationManager notificationMrg;
	/**
	 * Compared against each download's URL: only this URL gets the app-name title and the success
	 * toast.
	 */
	private String apkurl = Constants.UPGRADE_URL;
	private Holder holder;
	/**
	 * Keyed by URL, so later progress updates edit the Notification stored here instead of the one
	 * carried in each message.
	 */
	private Map<String, Notification> notificationCache = new HashMap<String, Notification>();
	/**
	 * Overwritten by each start intent and sent with every progress broadcast.
	 */
	private String fromStr;

	@Override
	public void onCreate() {
		super.onCreate();
		// 创建通知管理
		notificationMrg = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		System.out.println("Get intent:" + intent);
		final String url = intent.getStringExtra("url");
		fromStr = intent.getStringExtra("from");
		System.out.println("Get url from intent:" + url);
		// While a download runs, flag is non-zero, so a second request only shows a toast and is
		// dropped; START_NOT_STICKY keeps it from being restarted.
		if (flag != 0) {
			Toast.makeText(getApplication(), getString(R.string.download_ing), Toast.LENGTH_LONG).show();
			return START_NOT_STICKY;
		}
		// flag becomes 1 here and is handed to the worker as the notification id for progress
		// updates.
		flag++;
		final int id = flag;
		Runnable start = new Runnable() {
			@Override
			public void run() {
				loadFile(url, id);
			}
		};
		Thread theadmsg = new Thread(start) {
		};
		theadmsg.start();
		// If the process is killed, the system recreates the service and redelivers this same
		// intent.
		return START_REDELIVER_INTENT;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Busy counter shared by onStartCommand and the handler, both on the main thread; 0 means
	 * idle.
	 */
	int flag = 0;
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			Holder data = (Holder) msg.obj;

			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					initBrdcast(data.count);
					// A load of 99 or 100 removes the notification with id data.flag instead of
					// redrawing it.
					if (data.count >= 99) {
						notificationMrg.cancel(data.flag);
					} else {
						if (notificationCache.containsKey(data.url)) {
							Notification notification = notificationCache.get(data.url);
							notification = displayNotificationMessage(notification, data.count, data.flag,
									data.url);
							notificationCache.put(data.url, notification);
						} else {
							Notification notification = data.notify;
							notification = displayNotificationMessage(notification, data.count, data.flag,
									data.url);
							notificationCache.put(data.url, notification);
						}
					}
					break;
				case -1:
					// The text comes from sendMsg, which always stores the literal word error
					// under this key.
					String error = msg.getData().getString("error");
					Toast.makeText(DownloadService.this.getApplication(), error, Toast.LENGTH_LONG).show();
					// Resetting flag lets the next onStartCommand begin a new download.
					flag = 0;
					break;
				case 2:
					if(data.url.equals(apkurl)){
						Toast.makeText(DownloadService.this.getApplication(),
								DownloadService.this.getString(R.string.download_success), Toast.LENGTH_LONG).show();
					}
					
					// data.Uri is the saved file's Uri from loadFile; the toast appears only for
					// the upgrade URL, but the file opens for any URL.
					openfile(data.Uri);
					flag = 0;
					break;
				}

			}

			super.handleMessage(msg);
		};
	};

	/**
	 * 显示下载进度通知
	 */
	private Notification displayNotificationMessage(Notification notification, int count, int flag, String url) {
		// Edits the RemoteViews attached in loadFile, so the notification must have been built
		// there; the flag argument is the id of the notification being replaced.
		RemoteViews contentView = notification.contentView;
		if(url.equals(apkurl)){
			contentView.setTextViewText(R.id.n_title, getString(R.string.app_name));
		}
		contentView.setTextViewText(R.id.n_text, DownloadService.this.getString(R.string.download_schedule) + count
				+ DownloadService.this.getString(R.string.download_percentage));
		// The maximum of 100 matches the percentage in count: count 40 fills 40 of 100.
		contentView.setProgressBar(R.id.n_progress, 100, count, false);
		notification.contentView = contentView;
		notificationMrg.notify(flag, notification);
		return notification;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void loadFile(String url, int flag) {
		Intent notificationIntent = new Intent(getApplicationContext(), this.getClass());
		// 设置PendingIntent
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
		// 创建Notification,相当于状态栏的一个Item
		@SuppressWarnings("deprecation")
		Notification notification = new Notification(R.drawable.ic_launcher,
				DownloadService.this.getString(R.string.download_doing), 100);
		// An ongoing notification cannot be swiped away while the download runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.item_notification_version);
		contentView.setTextViewText(R.id.n_title, getString(R.string.download_ready));
		contentView.setTextViewText(R.id.n_text, DownloadService.this.getString(R.string.download_schedule) + 0
				+ DownloadService.this.getString(R.string.download_percentage));
		contentView.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;

		double m = 0;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpEntity entity;
		FileOutputStream fileOutputStream = null;
		InputStream is = null;
		try {
			org.apache.http.HttpResponse response = client.execute(get);
			entity = response.getEntity();
			// HttpEntity reports a negative length when the server sends none; count / length is
			// then negative, so no progress message is sent and only the final success or error
			// message follows.
			double length = entity.getContentLength();
			is = entity.getContent();
			File file = null;
			if (is != null) {
				String path = AppInfoUtil.getAppFilePath(DownloadService.this) + "/ydyl/pub/apk/download/ydyl_pub.apk";
				// Any earlier file at this path is deleted first, so each download replaces
				// ydyl_pub.apk.
				FileUtil.deleteFile(path);
				file = FileUtil.createFile(path);
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				float count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					// 每增加约10%发送一次进度
					if (count / length >= m) {
						m += 0.1;
						int load = (int) (100.0F * count / length);
						sendMsg(1, load, url, notification, flag, null);
					}
				}
			}
			Uri Url = Uri.fromFile(file);
			// The success message carries notification id 0 and the saved file's Uri.
			sendMsg(2, 0, url, notification, 0, Url);
			
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			// Any exception, including a failed connection, ends in the error message, which
			// resets flag.
			sendMsg(-1, 0, url, notification, 0, null);
		} finally {
			// Both streams are closed here whatever happened, and errors from closing are ignored.
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private void initBrdcast(int count) {
		// 广播当前下载进度
		Intent intent = new Intent("shy.luo.broadcast.chage");
		intent.putExtra("conut", count);
		intent.putExtra("from", fromStr);
		getApplicationContext().sendBroadcast(intent);

	}

	private void sendMsg(int what, int c, String url, Notification notification, int flag, Uri uri) {
		android.os.Message msg = new android.os.Message();
		msg.what = what;
		msg.arg1 = 0;

		// Each message gets its own Holder; the holder field keeps only the newest one, while the
		// handler reads msg.obj.
		holder = new Holder();
		holder.count = c;
		holder.url = url;
		holder.flag = flag;
		holder.notify = notification;
		holder.Uri = uri;
		if (what == -1) {
			Bundle b = new Bundle();
			b.putString("error", "error");
			msg.setData(b);
		}

		msg.obj = holder;
		handler.sendMessage(msg);
	}

	/**
	 * 打开文件
	 * 
	 * @param url
	 */
	public void openfile(Uri url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the activity is started from a Service context rather than
		// an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This MIME type routes the file to the system's package installer.
		intent.setDataAndType(url, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Per-message payload: the percentage in count, the source url, the notification id in flag,
	 * the notification itself and the saved file's Uri.
	 */
	public class Holder {
		int count;
		String url;
		int flag;
		android.app.Notification notify;
		Uri Uri;
	}
}
