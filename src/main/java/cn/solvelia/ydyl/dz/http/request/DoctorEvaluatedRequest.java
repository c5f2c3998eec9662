package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DoctorEvaluatedRequest extends HttpRequest {

	/**
	 * Reads the satisfaction result for docSN from HOST_DALLAVAN; the arguments are docSN, then
	 * token.
	 */
	public DoctorEvaluatedRequest(Class<? extends BaseEntity> cl, String docSN, String token) {

		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_DALLAVAN;
		mUrl = "GetSatisfactionResult";
		mParams.put("docSN", docSN);
		mParams.put("Token", token);
	}

}
