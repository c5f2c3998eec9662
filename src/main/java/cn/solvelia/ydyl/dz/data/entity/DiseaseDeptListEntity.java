/*
 * Reads a JSON array and stores one DiseaseDeptEntity per element, in array order, each built by
 * calling that class's parseEntity on the element's text.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DiseaseDeptListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<DiseaseDeptEntity> diseaseDeptEntities = new ArrayList<DiseaseDeptEntity>();

	public List<DiseaseDeptEntity> getDiseaseDepts() {
		return diseaseDeptEntities;
	}

	/**
	 * Results are appended to the existing list, so parsing twice duplicates entries; an exception
	 * part-way leaves the earlier entries in place.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		
		JSONArray jsonArray = new JSONArray(responseText);
		for (int i = 0; i < jsonArray.length(); i++) {
			DiseaseDeptEntity entity = new DiseaseDeptEntity();
			String item = jsonArray.getString(i);
			entity.parseEntity(item);
			diseaseDeptEntities.add(entity);
		}
		
	}
}
