/*
 * Turns a JSON array of card records into BrushCardEntity objects, parsing each element with
 * BrushCardEntity.parseEntity and keeping them in array order.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BrushCardListEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BrushCardEntity> mCards = new ArrayList<BrushCardEntity>();

	public List<BrushCardEntity> getBrushCardEntity() {
		return mCards;
	}

	/**
	 * mCards is never reset, so repeated calls accumulate entries; an empty array leaves the list
	 * as it was.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {

		JSONArray jsonData = new JSONArray(responseText);
		for (int i = 0; i < jsonData.length(); i++) {
			BrushCardEntity entity = new BrushCardEntity();
			String item = jsonData.getString(i);
			entity.parseEntity(item);
			mCards.add(entity);
		}
	}
}
