/*
 * Holds the reply fields TagID, TCount, FCount and BatchNumber read from one JSON object, and
 * exposes them through getters and setters.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageResultEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String mTagID;
    private String mTCount;
    private String mFCount;
    private long mBatchNumber;

    public String getTagID() {
        return mTagID;
    }

    public void setTagID(String tagID) {
        mTagID = tagID;
    }

    public String getTCount() {
        return mTCount;
    }

    public void setTCount(String tCount) {
        mTCount = tCount;
    }

    public String getFCount() {
        return mFCount;
    }

    public void setFCount(String fCount) {
        mFCount = fCount;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    @Override
    public void parseEntity(String string) throws JSONException {
        // Absent or null keys leave the field unchanged, so on a fresh instance the String fields
        // stay null and mBatchNumber stays 0. TCount and FCount are kept as raw strings with no
        // numeric check. BatchNumber goes through getLong, which throws JSONException when the
        // value can't be read as a number.
        JSONObject obj = new JSONObject(string);
        if (!obj.isNull("TagID")) {
            mTagID = obj.getString("TagID");
        }
        if (!obj.isNull("TCount")) {
            mTCount = obj.getString("TCount");
        }
        if (!obj.isNull("FCount")) {
            mFCount = obj.getString("FCount");
        }
        if (!obj.isNull("BatchNumber")) {
            mBatchNumber = obj.getLong("BatchNumber");
        }
    }

}
