/*
 * Asks ExistMobile on HOST_ADDRESS2 about one mobile number; no token is sent, and the host is
 * switched away from HttpRequest's.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ExistMobileRequest extends HttpRequest {

	public ExistMobileRequest(Class<? extends BaseEntity> cl, String mobile) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "ExistMobile";
		mParams.put("Mobile", mobile);
	}

}
