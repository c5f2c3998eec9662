/*
 * Holds two Strings and converts them to and from JSON text under the keys sn and opatDate.
 */
package cn.solvelia.ydyl.dz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStauts {
	
	private String sn;
	private String opatDate;
	
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getOpatDate() {
		return opatDate;
	}
	public void setOpatDate(String opatDate) {
		this.opatDate = opatDate;
	}
	
	public String jsonToString() throws JSONException {
		JSONObject data = new JSONObject();
		// org.json's put drops a key whose value is null, so an unset field is left out of the
		// output.
		data.put("sn", this.sn);
		data.put("opatDate", this.opatDate);
		return data.toString();
	}
	
	public void parseEntity(String string) throws JSONException {
		JSONObject object = new JSONObject(string);
		// isNull is true for a missing key or a JSON null, so either case leaves the field's
		// current value in place.
		if (!object.isNull("sn")) {
			sn = object.getString("sn");
		}
		if (!object.isNull("opatDate")) {
			opatDate = object.getString("opatDate");
		}
	}
	
}
