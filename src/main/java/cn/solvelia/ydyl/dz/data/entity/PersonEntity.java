/*
 * Holds one person's account, profile and record-number fields and moves them in and out of JSON.
 * parseEntity fills the fields from a server object. It copies a key only when the key is present
 * and not null, so an absent key keeps the field's current value. Several fields accept two
 * spellings of their key, and nested PersonList entries become RelationEntity objects.
 * jsonToString builds a smaller request body from a subset of the same fields and wraps it under a
 * Data key. The relation list is handed out and replaced by reference, not copied.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of a person also writes its relation list, so the RelationEntity entries need
 * to be serializable for that to succeed.
 */
public class PersonEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outpatientcard;

	public String getOutpatientcard() {
		return outpatientcard;
	}

	public void setOutpatientcard(String outpatientcard) {
		this.outpatientcard = outpatientcard;
	}

	private String patientid;

	public String getPatientid() {
		return patientid;
	}

	public void setPatientid(String patientid) {
		this.patientid = patientid;
	}

	private String idCard;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	/**
	 * Most string fields start as "", so their getters return an empty string until set.
	 * mBirthDay, mStuNumber, mCardNumber, mStuCode, userKey, medicalcard, szjd, zrys, szjw,
	 * idCard, patientid and outpatientcard have no initializer and stay null until assigned.
	 */
	private String mSN = "";
	private String mToken = "";
	/**
	 * Stays 0 unless a usertype key is present when parsing.
	 */
	private int mUserType;

	private String mVersion = "";
	private String mUserName = "";
	private String mRealName = "";
	private String mOrgCode = "";
	private String mSchoolName = "";
	/**
	 * mClassName and mID have no key in parseEntity or jsonToString, so only their setters change
	 * them.
	 */
	private String mClassName = "";
	private String mID = "";
	private String mUserID = "";
	private String mPassword = "";

	private String mMobile = "";
	private String mSex = "";
	private String mSmsSign = "";
	private String mTel = "";
	private String mQQ = "";
	private String mMSN = "";

	private String mEmail = "";
	private String mHomepage = "";
	private String mAddress = "";
	private String mMemo = "";
	private String mCreateData = "";
	private String mCourseName = "";
	private String mLogo = "";

	/**
	 * Starts empty and grows only during parseEntity. setRelations swaps in the caller's list, so
	 * later parses append to that list.
	 */
	private List<RelationEntity> mRelations = new ArrayList<>();

	/**
	 * Set only through setChecked; neither parseEntity nor jsonToString reads or writes it.
	 */
	private boolean mChecked;

	private String mBirthDay;
	private String mStuNumber;
	private String mCardNumber;
	private String mStuCode;

	/**
	 * Has a getter but no setter, so parseEntity is the only place it is assigned.
	 */
	private String userKey;

	private String medicalcard;

	private String szjd;
	private String zrys;
	private String szjw;

	public String getSzjd() {
		return szjd;
	}

	public void setSzjd(String szjd) {
		this.szjd = szjd;
	}

	public String getZrys() {
		return zrys;
	}

	public void setZrys(String zrys) {
		this.zrys = zrys;
	}

	public String getSzjw() {
		return szjw;
	}

	public void setSzjw(String szjw) {
		this.szjw = szjw;
	}

	public String getMedicalcard() {
		return medicalcard;
	}

	public void setMedicalcard(String medicalcard) {
		this.medicalcard = medicalcard;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getmBirthDay() {
		return mBirthDay;
	}

	public void setmBirthDay(String mBirthDay) {
		this.mBirthDay = mBirthDay;
	}

	public String getStuNumber() {
		return mStuNumber;
	}

	public void setStuNumber(String stuNumber) {
		mStuNumber = stuNumber;
	}

	public String getStuCode() {
		return mStuCode;
	}

	public void setStuCode(String stuCode) {
		mStuCode = stuCode;
	}

	public String getCardNumber() {
		return mCardNumber;
	}

	public void setCardNumber(String cardNumber) {
		mCardNumber = cardNumber;
	}

	public String getSN() {
		return mSN;
	}

	public void setSN(String sn) {
		mSN = sn;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int userType) {
		mUserType = userType;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String username) {
		mUserName = username;
	}

	public String getRealName() {
		return mRealName;
	}

	public void setRealName(String realName) {
		mRealName = realName;
	}

	public String getOrgCode() {
		return mOrgCode;
	}

	public void setOrgCode(String orgCode) {
		mOrgCode = orgCode;
	}

	public String getSchoolName() {
		return mSchoolName;
	}

	public void setSchoolName(String schoolName) {
		mSchoolName = schoolName;
	}

	public String getClassName() {
		return mClassName;
	}

	public void setClassName(String className) {
		mClassName = className;
	}

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setUserID(String userID) {
		mUserID = userID;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mobile) {
		mMobile = mobile;
	}

	public String getSex() {
		return mSex;
	}

	public void setSex(String sex) {
		mSex = sex;
	}

	public String getSmsSign() {
		return mSmsSign;
	}

	public void setSmsSign(String smsSign) {
		mSmsSign = smsSign;
	}

	public String getTel() {
		return mTel;
	}

	public void setTel(String tel) {
		mTel = tel;
	}

	public String getQQ() {
		return mQQ;
	}

	public void setQQ(String qq) {
		mQQ = qq;
	}

	public String getMSN() {
		return mMSN;
	}

	public void setMSN(String mSN) {
		mMSN = mSN;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getHomepage() {
		return mHomepage;
	}

	public void setHomepage(String homepage) {
		mHomepage = homepage;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getMemo() {
		return mMemo;
	}

	public void setMemo(String memo) {
		mMemo = memo;
	}

	public String getCreateData() {
		return mCreateData;
	}

	public void setCreateData(String createData) {
		mCreateData = createData;
	}

	public String getCourseName() {
		return mCourseName;
	}

	public void setCourseName(String courseName) {
		mCourseName = courseName;
	}

	public String getLogo() {
		return mLogo;
	}

	public void setLogo(String logo) {
		mLogo = logo;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in this entity and in its
	 * toString.
	 */
	public List<RelationEntity> getRelations() {
		return mRelations;
	}

	public void setRelations(List<RelationEntity> relations) {
		mRelations = relations;
	}

	@Override
	public void parseEntity(String json) throws JSONException {
		// Throws JSONException if the text is not a JSON object. isNull is true both for a missing
		// key and for an explicit JSON null, so either case leaves the field as it was rather than
		// clearing it.
		JSONObject jobject = new JSONObject(json);
		if (!jobject.isNull("sn")) {
			mSN = jobject.getString("sn");
		}
		if (!jobject.isNull("token")) {
			mToken = jobject.getString("token");
		}
		// getInt throws JSONException when usertype can't be read as an int. Fields assigned above
		// keep their new values because nothing is rolled back.
		if (!jobject.isNull("usertype")) {
			mUserType = jobject.getInt("usertype");
		}
		if (!jobject.isNull("ver")) {
			mVersion = jobject.getString("ver");
		}
		// The name key fills mSchoolName, not mRealName or mUserName, and jsonToString writes
		// mSchoolName back under the same key.
		if (!jobject.isNull("name")) {
			mSchoolName = jobject.getString("name");
		}
		if (!jobject.isNull("username")) {
			mUserName = jobject.getString("username");
		}
		if (!jobject.isNull("orgcode")) {
			mOrgCode = jobject.getString("orgcode");
		}
		if (!jobject.isNull("userid")) {
			mUserID = jobject.getString("userid");
		}
		if (!jobject.isNull("realname")) {
			mRealName = jobject.getString("realname");
		}
		if (!jobject.isNull("password")) {
			mPassword = jobject.getString("password");
		}
		if (!jobject.isNull("mobile")) {
			mMobile = jobject.getString("mobile");
		}
		if (!jobject.isNull("sex")) {
			mSex = jobject.getString("sex");
		}
		// The capitalized key is checked after the lowercase one, so when a payload carries both,
		// Sex wins. The same later-wins order holds for Logo, StuNumber, CardNumber, StuCode,
		// BirthDay, UserKey and idCard.
		if (!jobject.isNull("Sex")) {
			mSex = jobject.getString("Sex");
		}
		if (!jobject.isNull("SmsSign")) {
			mSmsSign = jobject.getString("SmsSign");
		}
		if (!jobject.isNull("Tel")) {
			mTel = jobject.getString("Tel");
		}
		if (!jobject.isNull("QQ")) {
			mQQ = jobject.getString("QQ");
		}
		if (!jobject.isNull("MSN")) {
			mMSN = jobject.getString("MSN");
		}
		if (!jobject.isNull("Email")) {
			mEmail = jobject.getString("Email");
		}
		if (!jobject.isNull("Homepage")) {
			mHomepage = jobject.getString("Homepage");
		}
		if (!jobject.isNull("Address")) {
			mAddress = jobject.getString("Address");
		}
		if (!jobject.isNull("Memo")) {
			mMemo = jobject.getString("Memo");
		}
		if (!jobject.isNull("CreateData")) {
			mCreateData = jobject.getString("CreateData");
		}
		if (!jobject.isNull("CourseName")) {
			mCourseName = jobject.getString("CourseName");
		}
		if (!jobject.isNull("logo")) {
			mLogo = jobject.getString("logo");
		}
		if (!jobject.isNull("Logo")) {
			mLogo = jobject.getString("Logo");
		}
		if (!jobject.isNull("stunumber")) {
			mStuNumber = jobject.getString("stunumber");
		}

		if (!jobject.isNull("StuNumber")) {
			mStuNumber = jobject.getString("StuNumber");
		}
		if (!jobject.isNull("cardnumber")) {
			mCardNumber = jobject.getString("cardnumber");
		}
		if (!jobject.isNull("CardNumber")) {
			mCardNumber = jobject.getString("CardNumber");
		}

		if (!jobject.isNull("stucode")) {
			mStuCode = jobject.getString("stucode");
		}
		if (!jobject.isNull("StuCode")) {
			mStuCode = jobject.getString("StuCode");
		}

		if (!jobject.isNull("birthday")) {
			mBirthDay = jobject.getString("birthday");
		}
		if (!jobject.isNull("BirthDay")) {
			mBirthDay = jobject.getString("BirthDay");
		}

		// medicalcard, szjd, zrys, szjw, patientid and outpatientcard are read under one spelling
		// only, so a differently cased key for them is not picked up.
		if (!jobject.isNull("medicalcard")) {
			medicalcard = jobject.getString("medicalcard");
		}

		if (!jobject.isNull("szjd")) {
			szjd = jobject.getString("szjd");
		}
		if (!jobject.isNull("zrys")) {
			zrys = jobject.getString("zrys");
		}
		if (!jobject.isNull("szjw")) {
			szjw = jobject.getString("szjw");
		}

		if (!jobject.isNull("userkey")) {
			userKey = jobject.getString("userkey");
		}
		if (!jobject.isNull("UserKey")) {
			userKey = jobject.getString("UserKey");
		}

		if (!jobject.isNull("idcard")) {
			idCard = jobject.getString("idcard");
		}

		if (!jobject.isNull("idCard")) {
			idCard = jobject.getString("idCard");
		}

		if (!jobject.isNull("patientid")) {
			patientid = jobject.getString("patientid");
		}

		if (!jobject.isNull("outpatientcard")) {
			outpatientcard = jobject.getString("outpatientcard");
		}

		// Entries are appended without clearing first, so parsing twice into one object adds them
		// again. Each element is fetched with getString and handed to a fresh RelationEntity's
		// parseEntity. A JSONException from that call stops the loop with the earlier entries
		// already added.
		if (!jobject.isNull("PersonList")) {
			JSONArray jarray = jobject.getJSONArray("PersonList");
			for (int i = 0; i < jarray.length(); i++) {
				RelationEntity entity = new RelationEntity();
				String jsonContext = jarray.getString(i);
				entity.parseEntity(jsonContext);
				mRelations.add(entity);
			}
		}
	}

	/**
	 * Only this fixed subset goes out, each under its lowercase key; relations, the checked flag
	 * and fields such as mTel, mQQ and mEmail are not sent. The result has the shape
	 * {"Data":{...}}, unlike the flat object parseEntity reads. Because JSONObject.put with a null
	 * value removes the key, fields still null are left out instead of being written as null, for
	 * example medicalcard or idCard when they were never parsed.
	 */
	public String jsonToString() throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("sn", mSN);
		jobject.put("token", mToken);
		// usertype is written as a JSON number, matching the getInt read in parseEntity.
		jobject.put("usertype", mUserType);
		jobject.put("userid", mUserID);
		jobject.put("ver", mVersion);
		jobject.put("name", mSchoolName);
		jobject.put("birthday", mBirthDay);
		jobject.put("stucode", mStuCode);
		jobject.put("cardnumber", mCardNumber);
		jobject.put("stunumber", mStuNumber);
		jobject.put("realname", mRealName);
		jobject.put("orgcode", mOrgCode);
		jobject.put("mobile", mMobile);
		jobject.put("medicalcard", medicalcard);
		jobject.put("szjd", szjd);
		jobject.put("zrys", zrys);
		jobject.put("szjw", szjw);
		jobject.put("userkey", userKey);
		jobject.put("idcard", idCard);
		jobject.put("patientid", patientid);
		jobject.put("username", mUserName);
		jobject.put("password", mPassword);
		jobject.put("outpatientcard", outpatientcard);
		jobject.put("sex", mSex);

		JSONObject json = new JSONObject();
		json.put("Data", jobject);

		return json.toString();
	}

	@Override
	public String toString() {
		// Prints every instance field by name, with mRelations rendered through List.toString and
		// so through each RelationEntity's own toString.
		return "PersonEntity [mSN=" + mSN + ", mToken=" + mToken + ", mUserType=" + mUserType + ", mVersion="
				+ mVersion + ", mUserName=" + mUserName + ", mRealName=" + mRealName + ", mOrgCode=" + mOrgCode
				+ ", mSchoolName=" + mSchoolName + ", mClassName=" + mClassName + ", mID=" + mID + ", mUserID="
				+ mUserID + ", mPassword=" + mPassword + ", mMobile=" + mMobile + ", mSex=" + mSex + ", mSmsSign="
				+ mSmsSign + ", mTel=" + mTel + ", mQQ=" + mQQ + ", mMSN=" + mMSN + ", mEmail=" + mEmail
				+ ", mHomepage=" + mHomepage + ", mAddress=" + mAddress + ", mMemo=" + mMemo + ", mCreateData="
				+ mCreateData + ", mCourseName=" + mCourseName + ", mStuNumber=" + mStuNumber + ", mCardNumber="
				+ mCardNumber + ", mStuCode=" + mStuCode + ", mLogo=" + mLogo + ", mRelations=" + mRelations
				+ ", mChecked=" + mChecked + ", mBirthDay=" + mBirthDay + ", medicalcard=" + medicalcard
				+ ", outpatientcard=" + outpatientcard + ", szjd=" + szjd + ", zrys=" + zrys + ", szjw=" + szjw
				+ ", userKey=" + userKey + ", idCard=" + idCard + ", patientid=" + patientid + "]";
	}
}
