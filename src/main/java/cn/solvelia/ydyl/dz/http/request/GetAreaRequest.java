package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetAreaRequest extends HttpRequest {

	/**
	 * Area lookup goes to HOST_DALLAVAN; code is sent unchanged along with the token.
	 */
	public GetAreaRequest(Class<? extends BaseEntity> cl, String token, String code) {
		mHostAddress = Constants.HOST_DALLAVAN;
		mBaseEntityClass = cl;

		mUrl = "GetAreaList";
		mParams.put("Token", token);
		mParams.put("code", code);
	}

}
