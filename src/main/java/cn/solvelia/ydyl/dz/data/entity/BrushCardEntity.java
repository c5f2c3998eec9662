/*
 * Holds one record with an ID, device name, brush time and card number, all kept as strings and
 * filled from a JSON object by parseEntity or directly through setters.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BrushCardEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The four fields start as empty strings, so a getter returns an empty string rather than null
	 * when parseEntity found no value for that key.
	 */
	private String mID = "";
	private String mDevName = "";
	private String mBrushTime = "";
	private String mCardNumber = "";

	public String getID() {
		return mID;
	}

	public void setID(String mID) {
		this.mID = mID;
	}

	public String getDevName() {
		return mDevName;
	}

	public void setDevName(String mDevName) {
		this.mDevName = mDevName;
	}

	public String getBrushTime() {
		return mBrushTime;
	}

	public void setBrushTime(String mBrushTime) {
		this.mBrushTime = mBrushTime;
	}

	public String getCardNumber() {
		return mCardNumber;
	}

	public void setCardNumber(String mCardNumber) {
		this.mCardNumber = mCardNumber;
	}

	/**
	 * Each key is read only when present and not JSON null; the brush time is copied as raw text
	 * and never parsed into a date.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject jsonObj = new JSONObject(responseText);
		if (jsonObj.isNull("ID") == false) {
			mID = jsonObj.getString("ID");
		}
		if (jsonObj.isNull("DevName") == false) {
			mDevName = jsonObj.getString("DevName");
		}
		if (jsonObj.isNull("BrushTime") == false) {
			mBrushTime = jsonObj.getString("BrushTime");
		}
		if (jsonObj.isNull("CardNumber") == false) {
			mCardNumber = jsonObj.getString("CardNumber");
		}
	}
}
