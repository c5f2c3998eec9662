/*
 * Reads an id, a message and a success flag from one JSON object; the checked flag is never parsed
 * and changes only through setChecked.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateUserEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mId = "";
	private String mMsg = "";
	/**
	 * Assigned only in parseEntity and stays false when the success key is missing or JSON null.
	 */
	private boolean mSuccess;
	private boolean mChecked;

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String mMsg) {
		this.mMsg = mMsg;
	}

	public String getId() {
		return mId;
	}

	public void setId(String mSN) {
		this.mId = mSN;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean mChecked) {
		this.mChecked = mChecked;
	}

	/**
	 * Each key that is missing or JSON null leaves its field as it was, so id and msg stay empty
	 * on a fresh object.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject json = new JSONObject(responseText);

		if (json.isNull("id") == false) {
			mId = json.getString("id");
		}
		if (json.isNull("msg") == false) {
			mMsg = json.getString("msg");
		}
		if (json.isNull("success") == false) {
			mSuccess = json.getBoolean("success");
		}
	}
}
