/*
 * Sets up a GetSmsClass call that sends only the token and a fixed ActionType of 5, leaving
 * mHostAddress as HttpRequest has it.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ABClassRequest extends HttpRequest {

	public ABClassRequest(Class<? extends BaseEntity> cl, String token) {
		mBaseEntityClass = cl;

		mUrl = "GetSmsClass";
		mParams.put("Token", token);
		mParams.put("ActionType", "5");
	}

}
