/*
 * Stores and reads app settings as key/value entries in the SharedPreferences store returned by
 * the inherited getSharedPreferences. Each setting pairs a getter, which returns a default when
 * the key is absent, with a setter that writes through an editor and commits synchronously before
 * returning. Two keys are built at call time: the last-message key appends an SN to a prefix, and
 * the first-start key is the app's version name itself. Guided activities are kept in one string
 * with the names joined by "|".
 */
package cn.solvelia.ydyl.dz.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;

public class ShareManager extends ShareUtil {
	private static final String SERVICESTAUTS = "servicestauts";// 服务记录
	private static final String ACCOUNT = "account";// 账户
	private static final String CURRENTPERSON = "currentperson";// 当前用户
	private static final String LOADING_IMAGE_TIMESTAMP = "loading_image_timestamp";// 启动图片时间戳

	private static final String SERVICE_SWITCH = "service_switch";// 是否启动服务

	private static final String NEW_VERSION_TIMESTAMP = "new_version_timestamp";// 是否检测新版本 时间戳

	/**
	 * Used only as a prefix: with sn "A1" the entry is stored under "last_message" + "A1".
	 */
	private static final String LAST_MESSAGE = "last_message";// 最后一条消息内容

	private static final String SERVER_TIME_INTERVAL = "server_time_interval";// 服务器的时间与本机的时差

	private static final String SEARCH_TYPE = "search_type";// 搜索类型

	/**
	 * Holds every guided activity name in one "|"-joined string, read and appended by
	 * activityIsGuided and setIsGuided.
	 */
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";// 引导页

	/**
	 * commit() writes to disk on the calling thread, so the value is persisted when this returns;
	 * its boolean result is ignored.
	 */
	public static void setServiceStauts(Context context, final String serviceInfo) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(SERVICESTAUTS, serviceInfo);
		editor.commit();
	}

	/**
	 * Returns "" when nothing has been stored yet, never null from the default.
	 */
	public static String getServiceStauts(Context context) {
		String result = "";
		result = getSharedPreferences(context).getString(SERVICESTAUTS, "");
		return result;
	}


	public static String getAccount(Context context) {
		String result = "";
		result = getSharedPreferences(context).getString(ACCOUNT, "");
		return result;
	}

	public static void setAccount(Context context, final String account) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(ACCOUNT, account);
		editor.commit();
	}

	public static String getCurrentPerson(Context context) {
		String result = "";
		result = getSharedPreferences(context).getString(CURRENTPERSON, "");
		return result;
	}

	public static void setCurrentPerson(Context context, final String currentperson) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(CURRENTPERSON, currentperson);
		editor.commit();
	}

	/**
	 * The caller picks the default, so a first run can be told apart by passing a value no real
	 * timestamp takes.
	 */
	public static long getLoadingImageTimestamp(Context context, long defaultTimestamp) {
		return getSharedPreferences(context).getLong(LOADING_IMAGE_TIMESTAMP, defaultTimestamp);
	}

	public static void setLoadingImageTimestamp(Context context, long timestamp) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putLong(LOADING_IMAGE_TIMESTAMP, timestamp);
		editor.commit();
	}

	public static boolean getServiceSwitch(Context context, boolean defaultSwitch) {
		return getSharedPreferences(context).getBoolean(SERVICE_SWITCH, defaultSwitch);
	}

	public static void setServiceSwitch(Context context, boolean open) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(SERVICE_SWITCH, open);
		editor.commit();
	}

	public static long getNewVersionTimestamp(Context context, long defaultTimestamp) {
		return getSharedPreferences(context).getLong(NEW_VERSION_TIMESTAMP, defaultTimestamp);
	}

	public static void setNewVersionTimestamp(Context context, long timestamp) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putLong(NEW_VERSION_TIMESTAMP, timestamp);
		editor.commit();
	}

	/**
	 * Each sn gets its own entry, so messages for different accounts do not overwrite each other;
	 * an unknown sn yields "".
	 */
	public static String getLastMessage(String sn, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(LAST_MESSAGE + sn, "");
	}

	public static void setLastMessage(String sn, Context context, String lastmessage) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(LAST_MESSAGE + sn, lastmessage);
		editor.commit();
	}

	/**
	 * Stores whatever difference the caller computed; this class neither computes nor applies it.
	 */
	public static long getServerTimeInterval(Context context, long defaultTimestamp) {
		return getSharedPreferences(context).getLong(SERVER_TIME_INTERVAL, defaultTimestamp);
	}

	public static void setServerTimeInterval(Context context, long timestamp) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putLong(SERVER_TIME_INTERVAL, timestamp);
		editor.commit();
	}

	/** 检测当前版本是否首次启动 */
	public static boolean isFirstStart(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String versionName = AppInfoUtil.getVersionName(context);
		// Because the key is the version name, a new version has no entry yet and reads as a first
		// start again, even after an earlier version was marked.
		return sp.getInt(versionName, 0) <= 0;// 如果不存在该版本号，则为首次启动
	}

	public static void setFirstStart(Context context, boolean isFirstStart) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		String versionName = AppInfoUtil.getVersionName(context);
		// false stores 1, so later isFirstStart calls for the same version return false; true
		// stores 0 and resets it.
		editor.putInt(versionName, isFirstStart ? 0 : 1);
		editor.commit();
	}

	/**
	 * 0 is returned when no search type has been saved.
	 */
	public static int getSearchType(Context context) {
		return getSharedPreferences(context).getInt(SEARCH_TYPE, 0);
	}

	public static void setSearchType(Context context, int searchType) {
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt(SEARCH_TYPE, searchType);
		editor.commit();
	}

	/** 判断这个Activity是否已经被引导页引导过 */
	public static boolean activityIsGuided(Context context, String activity) {
		boolean result = false;
		// A null context or a null or empty name always reads as not guided, before any
		// preferences lookup.
		if (context == null || activity == null || "".equalsIgnoreCase(activity)) {
			return result;
		}
		String names = getSharedPreferences(context).getString(KEY_GUIDE_ACTIVITY, "");
		// The bar is escaped because split takes a regex and a bare "|" would split between every
		// character. After one setIsGuided("Main") the stored "|Main" splits into "" and "Main";
		// the empty piece never matches because empty names were rejected above.
		String[] guideActivities = names.split("\\|");
		for (String ina : guideActivities) {
			// The comparison ignores case, so "main" matches a stored "Main".
			if (activity.equalsIgnoreCase(ina)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Appends the name without checking whether it is already present; repeating the call gives
	 * "|Main|Main", which activityIsGuided still reads correctly.
	 */
	public static void setIsGuided(Context context, String activity) {
		if (context == null || activity == null || "".equalsIgnoreCase(activity)) {
			return;
		}
		String names = getSharedPreferences(context).getString(KEY_GUIDE_ACTIVITY, "");
		StringBuilder sb = new StringBuilder(names).append("|").append(activity);
		getSharedPreferences(context).edit().putString(KEY_GUIDE_ACTIVITY, sb.toString()).commit();
	}

}
