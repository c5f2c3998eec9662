/*
 * Builds a GetHospitalListByCode call on HOST_DALLAVAN whose paging values arrive as strings and
 * are sent unchanged.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetHospitalListByCodeRequest extends HttpRequest {

	public GetHospitalListByCodeRequest(Class<? extends BaseEntity> cl, String token, String code, String name,
			String pagesize, String pageindex) {

		mHostAddress = Constants.HOST_DALLAVAN;
		mBaseEntityClass = cl;
		// The other request classes here never set mNeedHeadInfo; this one sets it to false.
		mNeedHeadInfo = false;
		mUrl = "GetHospitalListByCode";
		mParams.put("code", code);
		mParams.put("name", name);
		// The lowercase keys pagesize and pageindex are kept as they are, and the values get no
		// numeric check.
		mParams.put("pagesize", pagesize);
		mParams.put("pageindex", pageindex);
	}

}
