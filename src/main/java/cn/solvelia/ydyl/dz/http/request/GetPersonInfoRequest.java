/*
 * Builds the GetPersonInfo call on Constants.HOST_ADDRESS1 with the caller's token and SN as
 * parameters, and binds the reply to the given entity class.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetPersonInfoRequest extends HttpRequest {

	public GetPersonInfoRequest(Class<? extends BaseEntity> cls, String token, String sn) {
		mBaseEntityClass = cls;
		mHostAddress = Constants.HOST_ADDRESS1;
		mUrl = "GetPersonInfo";
		mParams.put("Token", token);
		mParams.put("SN", sn);
	}

}
