/*
 * Turns a JSON array of objects into a list of JlassEntity in array order, each element parsed by
 * JlassEntity.parseEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 说明：<教室列表实体></br>
 * 
 */
public class JlassListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * parseEntity only appends, so parsing twice into one instance keeps the earlier items;
	 * callers receive this same live list.
	 */
	private List<JlassEntity> mJlasses = new ArrayList<JlassEntity>();

	public List<JlassEntity> getJlasses() {
		return mJlasses;
	}

	@Override
	public void parseEntity(String jsonStr) throws JSONException {
		JSONArray jsArray = new JSONArray(jsonStr);
		for (int i = 0; i < jsArray.length(); i++) {
			JlassEntity jlass = new JlassEntity();
			String itemJson = jsArray.getString(i);
			jlass.parseEntity(itemJson);
			mJlasses.add(jlass);
		}
	}

}
