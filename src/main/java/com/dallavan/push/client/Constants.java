/*
 * Holds the shared key strings of the push client. ServiceManager stores settings in the private
 * preferences file under these names and DallavanNotificationReceiver reads them back from the
 * same file. The rest name broadcast actions and intent extras, so a renamed key changes what both
 * sides see.
 */
package com.dallavan.push.client;

/**
 * Constant values are stored for convenience.
 * 
 */
public class Constants {
	
    public static final int  SERVER_DEFAULT_PORT =  5222; 	// default push server port.
	
	// Shared Preferences' name
	public static final String SHARED_PREFERENCE_NAME = "pushclient_preferences";
	
	
	/**
	 * ServiceManager stores this with putInt after Integer.parseInt, so it must be read back as an
	 * int, not a string.
	 */
	public static final String SERVER_HOST = "SERVER_HOST";	
	public static final String SERVER_PORT = "SERVER_PORT";
	/**
	 * Username and password are both set to the device id, but only when no non-blank username is
	 * stored yet.
	 */
	public static final String SERVER_USERNAME = "SERVER_USERNAME";
	public static final String SERVER_PASSWORD = "SERVER_PASSWORD";
	
	/**
	 * Holds a drawable resource id as an int; the receiver falls back to 0 when it is unset.
	 */
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";	
	
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	
	/**
	 * onReceive acts only on this action, and only when the NOTIFICATION_API_KEY extra equals the
	 * subclass's non-empty key.
	 */
	public static final String ACTION_SHOW_NOTIFICATION =     "com.dallavan.push.client.SHOW_NOTIFICATION";
	
	public static final String ACTION_NOTIFICATION_CLICKED =  "com.dallavan.push.client.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED =  "com.dallavan.push.client.NOTIFICATION_CLEARED";
	
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	/**
	 * Extra names read by DallavanNotificationReceiver.onReceive. This key's value must equal
	 * getLocationAppKey().
	 */
	public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
	public static final String NOTIFICATION_USER = "NOTIFICATION_USER";
	
	public static final String VERSION = "VERSION";			//the version of this API.
	
	/**
	 * The receiver reads these flags with a default of true, so an unset switch counts as enabled.
	 */
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	
    public static final String isRegistered = "isRegistered";
    
}
