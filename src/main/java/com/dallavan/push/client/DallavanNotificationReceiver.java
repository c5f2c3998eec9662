package com.dallavan.push.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

/**
 *A <code>BroadcastReceiver</code> that shows the incoming notification messages. Subclass should implement the  
 *<code>showNotification()</code>  method to display the notification, and the  
 *<code>getLocationAppKey()</code>  method to return the key of the local <code>application</code>,  
 *which is used to filter the keys received from the broadcast.  
 */
public abstract class DallavanNotificationReceiver extends BroadcastReceiver{
	
	
	private static final String LOGTAG = LogUtil.makeLogTag(DallavanNotificationReceiver.class);
	

	/**
	 * Shared by every receiver instance and seeded from the clock. Each value becomes both the
	 * notification id and the PendingIntent request code.
	 */
	public static final Random random = new Random(System.currentTimeMillis());
	
	public NotificationManager notificationManager;
	public SharedPreferences sharedPrefs;
	
	/**
	 * Fills each field only while it is null, so values already set (for example by a subclass)
	 * are kept.
	 */
	void init(Context context){
		if(sharedPrefs == null){
			sharedPrefs = context.getSharedPreferences(
					Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		
		if(notificationManager == null){
			notificationManager = 
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}	
	}
	
	/** 
     * Handles the incoming broadcast intent: if it is a show-notification action and its 
     * key (from the <code>Intent</code>) matches the key of the local 
     * <code>Application</code>, calls <code>showNotification()</code> to display the 
     * notification with the received parameters. 
     */ 	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// Must run before showNotification, because the icon and sound/vibrate getters read
		// sharedPrefs.
		init(context);
		
		if(Constants.ACTION_SHOW_NOTIFICATION.equals(action)){
			// A null or empty local key drops every broadcast, so a subclass must return a
			// non-empty key to show anything.
			if(!TextUtils.isEmpty(getLocationAppKey())){
				String notification_api_key = 
						intent.getStringExtra(Constants.NOTIFICATION_API_KEY);
				
				// Called on the local key, so a missing NOTIFICATION_API_KEY extra (null) simply
				// fails the match.
				if(getLocationAppKey().equals(notification_api_key)){
					String notification_title = 
							intent.getStringExtra(Constants.NOTIFICATION_TITLE);
					
					String notification_message = 
							intent.getStringExtra(Constants.NOTIFICATION_MESSAGE);
					
					String user = 
							intent.getStringExtra(Constants.NOTIFICATION_USER);
					
					// Any int, including negative values and zero.
					int id = random.nextInt();
					
					//use random to generate notification id
					showNotification(context, id, notification_title, notification_message, notification_api_key,user);
				}
				
			}
		}
	}
	
	 
	/**
	 * Get the <code>Notification</code> object with specified parameters.
	 * 
	 * @param context The local running <code>Application Context</code>.
	 * @param notification_id  The id of this <code>Notification</code>
	 * @param notification_title  The title of this <code>Notification</code>
	 * @param notification_message The text for the ticker in the status bar
	 * @param activityClass The specified Activity to start when the user taps on the notification.
	 * 
	 * @return A <code>Notification</code> object. 
	 */ 
	public Notification getNotification(Context context,int notification_id,String notification_title,String notification_message,Class  activityClass){
		// determines the status bar notification and its appearance.
		Notification notification = new Notification();
		
		notification.icon = getNotificationIcon(); 			// go to SharedPreferences to get icon  by key 
		// Lights are always on. Sound and vibrate are OR-ed in only when their preference is true,
		// and both read as true when unset.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		if(isNotificationSoundEnabled()){
			notification.defaults |= Notification.DEFAULT_SOUND;	
		}
		if(isNotificationVibrateEnabled()){
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// The notification is removed once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = notification_message;
		
		//intent started when the user taps on the notification.
		Intent launchNotifiIntent = new Intent(context, activityClass);
		launchNotifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// notification_id doubles as the request code, so each id gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching one.
		PendingIntent intent = 
				PendingIntent.getActivity(context, notification_id, 
						launchNotifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, notification_title, notification_message, intent);
		
		return notification;
	}
	
	
	/**
	 * Show a <code>Notification</code> object with specified parameters.
	 * @param context The local running <code>Application Context</code>.
	 * @param notification_id  		The id of this <code>Notification</code>
	 * @param notification_title  	The title of this <code>Notification</code>
	 * @param notification_message 	The text for the ticker in the status bar
	 * @param notification_api_key 	The Key of this <code>Notification</code>
	 * @param user      			The user or equipment name of this <code>Notification</code>
	 */ 
	public abstract void showNotification(
					Context context,
					int notification_id,
					String notification_title,
					String notification_message,
					String notification_api_key,
					String user);
	

	/**
	 * Get the key of the local <code>Application</code>
	 * @return <code>notificationApiKey</code>
	 */	
	abstract public String getLocationAppKey();
	
	
	/**
	 * This is to get notification Icon image.
	 * @return <code>notificationIcon</code>
	 */
	public int getNotificationIcon(){
		// Returns 0 until ServiceManager.setNotificationIcon stores a resource id.
		return sharedPrefs.getInt(Constants.NOTIFICATION_ICON, 0);
	}
	
	/**
	 * This is to check whether the notification is enabled.
	 * @return <code>notificationEnabled</code>
	 */
	public boolean isNotificationEnabled() {
		// Defaults to true when unset. onReceive does not consult this; subclasses decide.
		return sharedPrefs.getBoolean(Constants.SETTINGS_NOTIFICATION_ENABLED, true);
	}
	
	/**
	 * This is to check whether the notification sound is enabled.
	 * @return <code>notificationSoundEnabled</code>
	 */
	public boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean(Constants.SETTINGS_SOUND_ENABLED, true);
	}
	
	/**
	 * This is to check whether the notification Vibrate is enabled.
	 * @return <code>notificationVibrateEnabled</code>
	 */
	public boolean isNotificationVibrateEnabled() {
		return sharedPrefs.getBoolean(Constants.SETTINGS_VIBRATE_ENABLED, true);
	}
}
