/*
 * Fetches a record from GetContact on Constants.HOST_ADDRESS2, identified by the caller's token
 * and a lowercase "id" parameter.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class PersonDetailInfoRequest extends HttpRequest {

	public PersonDetailInfoRequest(Class<? extends BaseEntity> cls, String token, String id) {
		mBaseEntityClass = cls;
		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "GetContact";
		mParams.put("Token", token);
		mParams.put("id", id);
	}

}
