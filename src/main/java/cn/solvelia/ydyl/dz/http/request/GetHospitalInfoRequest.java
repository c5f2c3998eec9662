package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetHospitalInfoRequest extends HttpRequest {

	/**
	 * Token comes before orgCode in the arguments; both go to HOST_DALLAVAN without conversion.
	 */
	public GetHospitalInfoRequest(Class<? extends BaseEntity> cl, String token, String orgCode) {

		mHostAddress = Constants.HOST_DALLAVAN;
		mBaseEntityClass = cl;

		mUrl = "GetHospitalInfo";
		mParams.put("Token", token);
		mParams.put("orgCode", orgCode);
	}

}
