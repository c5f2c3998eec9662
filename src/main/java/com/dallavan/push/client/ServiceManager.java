package com.dallavan.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallavan.push.client.auth.AppHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.http.message.BasicNameValuePair;

/** entry point for the calling application.
 * Invoked in their Application class.
 * 
 *
 */
public final class ServiceManager {
	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
 
	//singleton class
	private static volatile ServiceManager instance = null;

	/**
	 * The context from the first getInstance call is kept for the singleton's lifetime.
	 */
	private  Context context;
	
	private  Properties props;
	
	private  TelephonyManager telephonyManager;
	
	private  String deviceId;  // device token
	
	private  String version = "0.1.0";
	private  String pushServerHost;
	private  String pushServerPort;
	private  String authUrl;
	
	private  SharedPreferences sharedPrefs;
	private  AppHttpClient httpClient;
	
	/** init the singleton and load the properties from the raw resource "bsoftpush".
	 */
	private ServiceManager(Context context) {
		
		//on constructor() , get context from the calling code(Application)	
		this.context = context;
		
		//used to read the device identifiers
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		//for the auth server. 
		httpClient = new AppHttpClient();
		
		//read the raw resource configuration. otherwise, use the default values.
		props = loadProperties();
		// These defaults apply when the raw resource is missing or lacks the key. pushAuthUrl has
		// no default, so authUrl stays null, and then valiate fails and startService/stopService
		// do nothing.
		pushServerHost = props.getProperty("pushServerHost", "127.0.0.1");
		pushServerPort = props.getProperty("pushServerPort", "5222");
		//for the auth server. 
		authUrl = props.getProperty("pushAuthUrl", null); 
		
		Log.i(LOGTAG, "pushServerHost=" + pushServerHost);
		Log.i(LOGTAG, "pushServerPort=" + pushServerPort);
		
		
		/** Obtain a set of preferences shared by the client service,
		 *	opened with MODE_PRIVATE.
		 */
		sharedPrefs = context.getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(Constants.VERSION, version);
		editor.putString(Constants.SERVER_HOST, pushServerHost);
		// A non-numeric pushServerPort makes parseInt throw NumberFormatException, which aborts
		// construction.
		editor.putInt(Constants.SERVER_PORT,Integer.parseInt(pushServerPort));
		
		/*
		  	reuse the stored device id, otherwise obtain one and store it
			as user name and password.
		*/
		deviceId = sharedPrefs.getString(Constants.SERVER_USERNAME, "");
		// Reusing the stored id keeps it stable across launches, even when it came from the clock
		// fallback.
		if(deviceId == null || deviceId.trim().length() == 0){
			deviceId = getSysDeviceId(context);		// e.g. IMEI
			editor.putString(Constants.SERVER_USERNAME, deviceId);
			editor.putString(Constants.SERVER_PASSWORD, deviceId);
		}
		
    	Log.d(LOGTAG, "deviceId loaded");
    	// commit writes synchronously, so version, host, port and any new credentials are saved
    	// together.
    	editor.commit();
	}
	
	
	/** get singleton here, the entry point for the calling application.
	 * 
	 */
	public static ServiceManager getInstance(Context context){
		
	    // Only the first call constructs; the context passed to later calls is ignored.
	    if (instance == null) { 
	    	//Lazy initialization(new)
	    	synchronized (ServiceManager.class) {
	    		if (instance == null) {
	    			instance = new ServiceManager(context);
	    		}
	  		}
	   }
	   return instance;
	}
	
	
	
	public void auth(final String user, final String appKey){
		
		//1,validate
		if (!valiate()) {
			return;
		}
		
		//2,register the user with the auth server in the background.
		Thread authThread = new Thread(){
			
			@Override
			public void run() {
				try {
					// authUrl is concatenated as is, so pushAuthUrl must end with "/" for
					// "auth/add.do" to form a path segment.
					String response = httpClient.executeHttpRequests(authUrl+"auth/add.do",
							new BasicNameValuePair("user",user),
							new BasicNameValuePair("deviceId",deviceId),
							new BasicNameValuePair("appkey", appKey));
					
					Log.i(LOGTAG,response);
					
				} catch (Exception e) {
					// A failure is only printed; the caller is never told.
					e.printStackTrace();
				} 
			}
		};
		
		authThread.start();
	}
	
	
	public void unauth(final String user, final String appKey){
		//1,validate
		if (!valiate()) {
			return;
		}
		
		//2,unregister the user from the auth server in the background.
		Thread authThread = new Thread(){
			
			@Override
			public void run() {
				try {
					String response = httpClient.executeHttpRequests(authUrl+"auth/remove.do",
							new BasicNameValuePair("user",user),
							new BasicNameValuePair("deviceId",deviceId),
							new BasicNameValuePair("appkey", appKey));
					
					Log.i(LOGTAG,response);					
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		};
		
		authThread.start();
		
	}
	
	
	
    /**
	 * get physical identifier of this android device, trying in order:

     * 
     * @String:  deviceId
     * @String:  SIM Serial Number
     * @String:  SubscriberId
     * @String:  ANDROID_ID
     * @String:  current time mills.
     */
	private String getSysDeviceId(Context context) {
		
		// Assigns the deviceId field as well as returning it. Each fallback runs only when the
		// previous value is null or blank, and an all-zero id such as "000000" also falls through.
		deviceId = telephonyManager.getDeviceId();
		//an id made only of zeros is treated as missing.		
		if (deviceId == null || deviceId.trim().length() == 0 || deviceId.matches("0+")) {
			deviceId = telephonyManager.getSimSerialNumber();
			if (deviceId == null || deviceId.trim().length() == 0) {
				deviceId = telephonyManager.getSubscriberId();
				if (deviceId == null || deviceId.trim().length() == 0) {
					deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
					if (deviceId == null || deviceId.trim().length() == 0) {
						// Last resort, a clock value. The constructor stores it, so it is not
						// regenerated on the next launch.
						deviceId = String.valueOf(System.currentTimeMillis());
					}
				}
			}
		}
		return deviceId;
	}
	
	/**
	 * start the push service on a separate thread.
	 * <p>
	 */
	public void startService() {
		
		if(valiate()){
			Thread serviceThread = new Thread(new Runnable() {		
				@Override
				public void run() {
					Intent intent = PushService.getIntent();
					context.startService(intent);
				}
			});
			
			serviceThread.start();
		}
 
	
	}

	

	/** stop the push service.
	*/
	public void stopService() {		
		if(valiate()){
			Intent intent = PushService.getIntent();
			context.stopService(intent);
		}
	}

	/**
	 * Get the specified properties for component initialization.
	 * load properties from the raw resource "bsoftpush".
	 *
	 */
	private Properties loadProperties() {
		Properties props = new Properties();
		InputStream in = null;
		try {
			// getIdentifier returns 0 when "bsoftpush" is absent. openRawResource then throws,
			// which is caught below, leaving props empty so the defaults apply.
			int id = context.getResources().getIdentifier("bsoftpush", "raw", context.getPackageName());
			in = context.getResources().openRawResource(id);
			props.load(in);
		} catch (Exception e) {
			Log.e(LOGTAG, "Could not find the properties file.", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(LOGTAG, "Could not close the properties file.", e);
				}
			}
		}
		return props;
	}
	
	/**
	 * True only when both deviceId and authUrl are non-null and non-blank.
	 */
	boolean valiate(){
		//validate deviceId and authUrl
		boolean tocken = (deviceId != null 
				&& deviceId.trim().length() != 0);
		boolean aurl = (authUrl != null && authUrl.trim().length() != 0);
		return tocken && aurl;
	}
	
	/**
	 * Read back by DallavanNotificationReceiver.getNotificationIcon.
	 */
	public void setNotificationIcon(int notificationIconResource){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(Constants.NOTIFICATION_ICON, notificationIconResource);
		editor.commit();
	}
	
	public void setNotificationEnabled(boolean enabled){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(Constants.SETTINGS_NOTIFICATION_ENABLED, enabled);
		editor.commit();	
	}
	
	public void setNotificationSoundEnabled(boolean enabled){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(Constants.SETTINGS_SOUND_ENABLED, enabled);
		editor.commit();
	}
	
	public void setNotificationVibrateEnabled(boolean enabled){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(Constants.SETTINGS_VIBRATE_ENABLED, enabled);
		editor.commit();
	}
	
}
