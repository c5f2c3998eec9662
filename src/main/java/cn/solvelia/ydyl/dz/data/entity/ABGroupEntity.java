/*
 * Holds one group of people for an expandable, checkable list. parseEntity fills the SN, name and
 * type from a JSON object, and the open flag, checked flag and person list come only from setters.
 * getCount, setItemsChecked and isAllItemChecked all work off the person list, and getCount also
 * reads the open flag.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ABGroupEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	// 分组SN
	private String mSN = "";
	// 分组名称
	private String mName = "";
	// 分组类型
	private String mType = "";
	// 是否展开
	private boolean mOpen;
	// 是否被选中
	private boolean mCheck;

	/**
	 * Stays null until setPersons is called; each method that walks it checks for null first.
	 */
	private List<PersonEntity> mPersons;// 每个组对应多个人

	public String getSN() {
		return mSN;
	}

	public void setSN(String mSN) {
		this.mSN = mSN;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public boolean isOpen() {
		return mOpen;
	}

	public void setOpen(boolean open) {
		this.mOpen = open;
	}

	public boolean isCheck() {
		return mCheck;
	}

	public void setCheck(boolean check) {
		mCheck = check;
	}

	public List<PersonEntity> getPersons() {
		return mPersons;
	}

	public void setPersons(List<PersonEntity> mPersons) {
		this.mPersons = mPersons;
	}

	public void setItemsChecked(boolean checked) {
		if (mPersons != null) {
			for (PersonEntity ogr : mPersons) {
				ogr.setChecked(checked);
			}
		}
	}

	/** 获取总数目 **/
	public int getCount() {
		// The group's own row counts as 1, and an open group adds one per person, so an open group
		// with 3 persons gives 4 and a closed one gives 1.
		int count = 1;
		if (mOpen) {
			count = (mPersons == null) ? 1 : mPersons.size() + 1;// 子项构成
		}
		return count;
	}

	public boolean isAllItemChecked() {
		// Starting at true means a null or empty person list reports every item as checked.
		boolean result = true;
		if (mPersons != null) {
			for (PersonEntity ogr : mPersons) {
				if (!ogr.isChecked()) { // 里面有一个不被选中了
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * A key that is missing or JSON null leaves its field unchanged, empty by default; open,
	 * checked and persons are not touched here.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject json = new JSONObject(responseText);
		if (json.isNull("SN") == false) {
				mSN = json.getString("SN");
		}
		if (json.isNull("Name") == false) {
			mName = json.getString("Name");
		}
		if (json.isNull("Type") == false) {
			mType = json.getString("Type");
		}
	}
}
