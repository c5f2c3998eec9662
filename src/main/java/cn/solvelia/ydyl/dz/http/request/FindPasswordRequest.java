/*
 * Sends the org code and mobile number to FindPassword, with no token, leaving mHostAddress
 * unchanged.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class FindPasswordRequest extends HttpRequest {

	public FindPasswordRequest(Class<? extends BaseEntity> cl, String orgCode, String mobile) {
		mBaseEntityClass = cl;

		mUrl = "FindPassword";
		mParams.put("OrgCode", orgCode);
		mParams.put("Mobile", mobile);
	}

}
