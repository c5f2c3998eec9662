/*
 * Packs the five activation fields into an ActivateUser call on HOST_ADDRESS2 instead of the host
 * HttpRequest keeps in mHostAddress.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ActivateRequest extends HttpRequest {

	public ActivateRequest(Class<? extends BaseEntity> cl, String orgcode, String sn, String username,
			String password, String mobile) {
		mBaseEntityClass = cl;

		// Without this assignment the call would go to whatever host HttpRequest already holds.
		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "ActivateUser";
		mParams.put("Orgcode", orgcode);
		mParams.put("SN", sn);
		mParams.put("Username", username);
		mParams.put("Password", password);
		// Every value is put exactly as given, with no + "" conversion.
		mParams.put("Mobile", mobile);
	}

}
