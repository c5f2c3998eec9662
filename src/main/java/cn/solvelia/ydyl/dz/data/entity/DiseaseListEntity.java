/*
 * Parses a JSON array of disease objects into DiseaseEntity instances in array order; each element
 * goes through DiseaseEntity.parseEntity, so only the id, title and section fields are filled.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DiseaseListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<DiseaseEntity> diseaseEntities = new ArrayList<DiseaseEntity>();

	public List<DiseaseEntity> getDiseases() {
		return diseaseEntities;
	}

	/**
	 * The list grows across calls because it is never cleared.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		
		JSONArray jsonArray = new JSONArray(responseText);
		for (int i = 0; i < jsonArray.length(); i++) {
			DiseaseEntity entity = new DiseaseEntity();
			String item = jsonArray.getString(i);
			entity.parseEntity(item);
			diseaseEntities.add(entity);
		}
		
	}
}
