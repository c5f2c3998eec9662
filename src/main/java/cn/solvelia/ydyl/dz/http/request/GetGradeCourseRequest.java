/*
 * Sends only the token to GetGradeCourse, leaving mHostAddress as HttpRequest has it.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetGradeCourseRequest extends HttpRequest {

	public GetGradeCourseRequest(Class<? extends BaseEntity> cl, String token) {
		mBaseEntityClass = cl;

		mUrl = "GetGradeCourse";
		mParams.put("Token", token);
	}

}
