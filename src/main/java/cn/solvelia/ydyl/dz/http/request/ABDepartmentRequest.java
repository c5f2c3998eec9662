/*
 * Sets up a GetSmsDept call that carries nothing but the token, and leaves the host and every
 * other field as HttpRequest has them.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ABDepartmentRequest extends HttpRequest {

	public ABDepartmentRequest(Class<? extends BaseEntity> cl, String token) {
		mBaseEntityClass = cl;

		mUrl = "GetSmsDept";
		mParams.put("Token", token);
	}

}
