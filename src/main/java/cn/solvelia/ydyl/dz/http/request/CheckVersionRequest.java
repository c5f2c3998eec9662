/*
 * Sends only the token to GetVersion, leaving mHostAddress as HttpRequest has it.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class CheckVersionRequest extends HttpRequest {

	public CheckVersionRequest(Class<? extends BaseEntity> cl, String token) {
		mBaseEntityClass = cl;

		mUrl = "GetVersion";
		mParams.put("Token", token);
	}

}
