/*
 * Holds one exam question as parsed from JSON together with the user's chosen answer, and grades
 * it by exact string comparison of that answer against the correct one. parseEntity copies only
 * present, non-null keys, so missing ones keep their defaults. getAllAnswer, getWrongAnswer and
 * getTotalScore feed the sums in QuestionArrayEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private long mID;

	public long getPaperID() {
		return mPaperID;
	}

	public void setPaperID(long paperID) {
		mPaperID = paperID;
	}

	private long mPaperID;
	private long mQID;
	private long mGroupID;
	private String mMemo = "";
	private String mAnswer = "";
	/**
	 * Defaults to "0", so an unanswered question compares "0" against mAnswer and counts as wrong
	 * unless the correct answer is itself "0".
	 */
	private String mUAnswer = "0";
	private String mOrderID;
	private float mScore;
	private int mType;
	private int mItemCount;
	private boolean mMark;
	/**
	 * Defaults to -1 and changes only through setCheckAnswer; parseEntity leaves it and mMark
	 * untouched.
	 */
	private int mCheckAnswer = -1;

	public long getID() {
		return mID;
	}

	public void setID(long iD) {
		mID = iD;
	}

	public long getQID() {
		return mQID;
	}

	public void setQID(long qID) {
		mQID = qID;
	}

	public String getMemo() {
		return mMemo;
	}

	public void setMemo(String memo) {
		mMemo = memo;
	}

	public long getGroupID() {
		return mGroupID;
	}

	public void setGroupID(long groupID) {
		mGroupID = groupID;
	}

	public String getAnswer() {
		return mAnswer;
	}

	public void setAnswer(String answer) {
		mAnswer = answer;
	}

	public String getUAnswer() {
		return mUAnswer;
	}

	public void setUAnswer(String uAnswer) {
		mUAnswer = uAnswer;
	}

	public String getOrderID() {
		return mOrderID;
	}

	public void setOrderID(String orderID) {
		mOrderID = orderID;
	}

	public float getScore() {
		return mScore;
	}

	public void setScore(float score) {
		mScore = score;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getItemCount() {
		return mItemCount;
	}

	public void setItemCount(int itemCount) {
		mItemCount = itemCount;
	}

	public boolean isMark() {
		return mMark;
	}

	public void setMark(boolean mark) {
		mMark = mark;
	}

	public int getCheckAnswer() {
		return mCheckAnswer;
	}

	public void setCheckAnswer(int checkAnswer) {
		mCheckAnswer = checkAnswer;
	}

	@Override
	public void parseEntity(String json) throws JSONException {
		JSONObject jobject = new JSONObject(json);

		if (!jobject.isNull("PaperID")) {
			mPaperID = jobject.getLong("PaperID");
		}

		if (!jobject.isNull("ID")) {
			mID = jobject.getLong("ID");
		}

		if (!jobject.isNull("QID")) {
			mQID = jobject.getLong("QID");
		}

		if (!jobject.isNull("Memo")) {
			mMemo = jobject.getString("Memo");
		}

		if (!jobject.isNull("GroupID")) {
			mGroupID = jobject.getLong("GroupID");
		}

		if (!jobject.isNull("Answer")) {
			mAnswer = jobject.getString("Answer");
		}

		if (!jobject.isNull("UAnswer")) {
			mUAnswer = jobject.getString("UAnswer");
		}

		if (!jobject.isNull("OrderID")) {
			mOrderID = jobject.getString("OrderID");
		}

		if (!jobject.isNull("Score")) {
			// Score goes through getString and Float.parseFloat. Text that is not a float makes
			// parseFloat throw NumberFormatException, which is not a JSONException.
			mScore = Float.parseFloat(jobject.getString("Score"));
		}

		if (!jobject.isNull("ItemCount")) {
			mItemCount = jobject.getInt("ItemCount");
		}

		if (!jobject.isNull("Type")) {
			mType = jobject.getInt("Type");
		}
	}

	public String getAllAnswer() {
		// Reports by mID, not QID: ID 12 with user answer B gives "12=B,", and the trailing comma
		// is stripped later by QuestionListEntity.
		return this.mID + "=" + getUAnswer() + ",";
	}

	public String getWrongAnswer() {
		// Empty when the answers match exactly, including case and spaces; otherwise this is the
		// same "ID=answer," piece as getAllAnswer.
		return (getUAnswer().equals(this.getAnswer()) ? "" : this.mID + "=" + getUAnswer() + ",");
	}

	public float getTotalScore() {
		// Full score on an exact match, else 0 with no partial credit; Score 2.5 yields either 2.5
		// or 0.
		return (getUAnswer().equals(this.getAnswer()) ? this.getScore() : 0);
	}

}
