/*
 * Requests GetClass for the given GradeSN; as in GradeRequest, the Token parameter is a fixed
 * literal rather than a caller value.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class JlassRequest extends HttpRequest {

	public JlassRequest(Class<? extends BaseEntity> cls, String GradeSN) {
		mBaseEntityClass = cls;
		mUrl = "GetClass";
		mParams.put("Token", "YOUR_API_TOKEN");
		mParams.put("GradeSN", GradeSN);

	}

}
