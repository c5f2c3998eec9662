/*
 * Sets up GetStudentByMobile on Constants.HOST_ADDRESS2 with the mobile number as the only
 * parameter, so no token is sent with it.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetStudentByMobileRequest extends HttpRequest {

	public GetStudentByMobileRequest(Class<? extends BaseEntity> cls, String mobile) {
		mBaseEntityClass = cls;
		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "GetStudentByMobile";
		mParams.put("Mobile", mobile);
	}

}
