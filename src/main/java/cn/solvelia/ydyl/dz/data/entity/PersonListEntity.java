/*
 * Turns a JSON array of person objects into a list of PersonEntity, one per element in array
 * order.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PersonListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PersonEntity> mPersons = new ArrayList<>();

	public List<PersonEntity> getPersons() {
		return mPersons;
	}

	@Override
	public void parseEntity(String json) throws JSONException {
		// Throws JSONException unless the text is a JSON array. Entries are appended, so parsing
		// twice into one instance keeps the first batch as well.
		JSONArray jarray = new JSONArray(json);
		for (int i = 0; i < jarray.length(); i++) {
			PersonEntity entity = new PersonEntity();
			String jsonContext = jarray.getString(i);
			entity.parseEntity(jsonContext);
			mPersons.add(entity);
		}
	}
}
