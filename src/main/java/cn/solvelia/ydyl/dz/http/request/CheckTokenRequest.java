/*
 * Sends only the token to the CheckToken endpoint, leaving mHostAddress unchanged.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * token校验
 * 
 */
public class CheckTokenRequest extends HttpRequest {

	public CheckTokenRequest(Class<? extends BaseEntity> cl, String token) {
		mBaseEntityClass = cl;

		mUrl = "CheckToken";
		mParams.put("Token", token);
	}

}
