package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class CheckOrgUserNameRequest extends HttpRequest {

	/**
	 * Goes to HOST_DALLAVAN, not HOST_ADDRESS2, and sends no token, only org code and user name.
	 */
	public CheckOrgUserNameRequest(Class<? extends BaseEntity> cl, String orgCode, String userName) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_DALLAVAN;
		mUrl = "CheckOrgUserName";
		mParams.put("orgCode", orgCode);
		mParams.put("userName", userName);
	}

}
