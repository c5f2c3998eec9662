package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DoctorEvaluateRequest extends HttpRequest {

	/**
	 * Token is the last argument here, not the second; grade and content go to HOST_DALLAVAN
	 * unchanged.
	 */
	public DoctorEvaluateRequest(Class<? extends BaseEntity> cl, String docSN, String sGrade, String sContent,
			String token) {

		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_DALLAVAN;
		mUrl = "DocSatisfaction";
		mParams.put("docSN", docSN);
		mParams.put("sGrade", sGrade);
		mParams.put("sContent", sContent);
		mParams.put("Token", token);
	}

}
