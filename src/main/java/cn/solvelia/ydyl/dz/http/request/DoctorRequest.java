package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DoctorRequest extends HttpRequest {

	/**
	 * Fetches the satisfaction list for orgCode on HOST_DALLAVAN; orgCode comes before token in the
	 * arguments.
	 */
	public DoctorRequest(Class<? extends BaseEntity> cl, String orgCode, String token) {

		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_DALLAVAN;
		mUrl = "GetSatisfactionList";
		mParams.put("orgCode", orgCode);
		mParams.put("Token", token);
	}

}
