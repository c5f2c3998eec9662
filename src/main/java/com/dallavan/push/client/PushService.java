package com.dallavan.push.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

/**
 * The push client service, started and stopped by ServiceManager.
 * The push connection itself (XMPP to pushServerHost:pushServerPort) cannot be had here: this
 * service keeps no connection and broadcasts nothing by itself. It only reads the settings
 * ServiceManager stored and stays started until stopService. Notifications reach the app only when
 * someone sends ACTION_SHOW_NOTIFICATION to its DallavanNotificationReceiver.
 */
public class PushService extends Service {

	private static final String LOGTAG = LogUtil.makeLogTag(PushService.class);

	/**
	 * An explicit intent for this service (implicit service intents are refused since API 21).
	 * There is no Context here, so the package comes from the running application.
	 */
	public static Intent getIntent() {
		Intent intent = new Intent();
		intent.setClassName(currentPackageName(), PushService.class.getName());
		return intent;
	}

	// ActivityThread.currentApplication() is hidden API, so it is called by reflection.
	private static String currentPackageName() {
		try {
			Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return ((Context) app).getPackageName();
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Log.i(LOGTAG, "push server " + prefs.getString(Constants.SERVER_HOST, "") + ":"
				+ prefs.getInt(Constants.SERVER_PORT, Constants.SERVER_DEFAULT_PORT) + ", no connection is made");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
