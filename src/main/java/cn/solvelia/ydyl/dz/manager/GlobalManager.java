/*
 * Keeps process-wide login state in static fields guarded by class-level locks. The account is
 * read from ShareManager and reparsed only when the stored text changes, so repeated calls reuse
 * one PersonEntity. setAccount writes storage and cache together, keeping them equal. destory
 * clears only the in-memory fields, so the next getAccount rebuilds the account from whatever
 * ShareManager still holds.
 */
package cn.solvelia.ydyl.dz.manager;

import android.content.Context;
import android.util.Log;

import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局数据：登录账户（保存在 ShareManager 的 account 中，格式为 PersonEntity.jsonToString 的
 * {"Data":{...}}，未登录时为 ""）、个人信息、是否有新版本。destory 在注销时清空。
 */
public class GlobalManager {

	private static final String TAG = LogUtil.makeLogTag(GlobalManager.class);

	// 账户缓存及其对应的保存内容
	private static PersonEntity sAccount;
	private static String sAccountJson;

	private static PersonEntity sPersonInfo;
	private static boolean sNewVersion;

	/**
	 * 当前账户，未登录时为空的 PersonEntity，不会返回 null。
	 */
	public static synchronized PersonEntity getAccount(Context context) {
		String json = ShareManager.getAccount(context);
		if (json == null) {
			json = "";
		}
		// Reparses when nothing is cached or the stored text differs. Empty text yields an empty
		// entity. A parse failure is logged and the result is still cached, so the same bad text
		// is not parsed again.
		if (sAccount == null || !json.equals(sAccountJson)) {
			PersonEntity entity = new PersonEntity();
			if (json.length() > 0) {
				try {
					entity.parseEntity(new JSONObject(json).getJSONObject("Data").toString());
				} catch (JSONException e) {
					Log.e(TAG, "account", e);
				}
			}
			sAccount = entity;
			sAccountJson = json;
		}
		return sAccount;
	}

	public static synchronized void setAccount(Context context, PersonEntity entity) {
		try {
			// If serializing throws, neither storage nor the cache changes.
			String json = entity.jsonToString();
			ShareManager.setAccount(context, json);
			sAccount = entity;
			sAccountJson = json;
		} catch (JSONException e) {
			Log.e(TAG, "setAccount", e);
		}
	}

	public static String getSN(Context context) {
		return getAccount(context).getSN();
	}

	public static String getToken(Context context) {
		return getAccount(context).getToken();
	}

	public static void setCurrentPerson(Context context, PersonEntity entity) {
		try {
			// Written to storage only; no cached field here tracks it.
			ShareManager.setCurrentPerson(context, entity.jsonToString());
		} catch (JSONException e) {
			Log.e(TAG, "setCurrentPerson", e);
		}
	}

	/**
	 * 个人信息：取过(UserInfoResponse)时为取到的那份，否则为当前登录的账户。
	 */
	public static synchronized PersonEntity getPersonInfo() {
		// Falls back to sAccount, which is null until getAccount or setAccount has run, for
		// example right after destory.
		return sPersonInfo != null ? sPersonInfo : sAccount;
	}

	public static synchronized void setPersonInfo(PersonEntity entity) {
		sPersonInfo = entity;
	}

	public static synchronized boolean isNewVersion() {
		return sNewVersion;
	}

	public static synchronized void setNewVersion(boolean newVersion) {
		sNewVersion = newVersion;
	}

	public static synchronized void destory() {
		sAccount = null;
		sAccountJson = null;
		sPersonInfo = null;
		sNewVersion = false;
	}
}
