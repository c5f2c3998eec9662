/*
 * Builds a paged GetXXTTelBook call from the token alone, with no class or department SN.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ABPersonalRequest extends HttpRequest {

	public ABPersonalRequest(Class<? extends BaseEntity> cl, String token, int page) {
		mBaseEntityClass = cl;

		mUrl = "GetXXTTelBook";
		mParams.put("Token", token);
		mParams.put("PageSize", "20");
		// A page of 7 is sent as the text 7, alongside the fixed page size of 20.
		mParams.put("PageIndex", page + "");
	}

}
