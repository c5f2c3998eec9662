/*
 * Requests GetGrade for an organisation code; unlike most requests here, the Token parameter is a
 * fixed literal, not a caller value.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GradeRequest extends HttpRequest {

	public GradeRequest(Class<? extends BaseEntity> cls, String orgCode) {
		mBaseEntityClass = cls;
		mUrl = "GetGrade";
		mParams.put("Token", "YOUR_API_TOKEN");
		mParams.put("orgCode", orgCode);
	}

}
