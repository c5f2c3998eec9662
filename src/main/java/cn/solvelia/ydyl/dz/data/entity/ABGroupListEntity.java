/*
 * Parses a JSON array of group objects into ABGroupEntity instances, in array order, each filled
 * by its own parseEntity.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ABGroupListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ABGroupEntity> mGroups = new ArrayList<ABGroupEntity>();

	public List<ABGroupEntity> getABGroupEntity() {
		return mGroups;
	}

	/**
	 * Groups are appended without clearing mGroups, so a second call duplicates them; an element
	 * that fails to parse throws and leaves the earlier ones added.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONArray jsonArray = new JSONArray(responseText);
		for (int i = 0; i < jsonArray.length(); i++) {
			ABGroupEntity dn = new ABGroupEntity();
			String sos = jsonArray.getString(i);
			dn.parseEntity(sos);
			mGroups.add(dn);
		}
	}
}
