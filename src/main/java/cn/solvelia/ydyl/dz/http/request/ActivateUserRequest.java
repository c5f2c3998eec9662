package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ActivateUserRequest extends HttpRequest {

	/**
	 * Uses the host HttpRequest provides, with endpoint DallaVanWCF; sn goes out under the lowercase
	 * key stuNumber.
	 */
	public ActivateUserRequest(Class<? extends BaseEntity> cl, String orgCode, String mhcard, String sn,
			String username, String password, String mobile, String classSN) {
		mBaseEntityClass = cl;

		mUrl = "DallaVanWCF";
		mParams.put("mhcard", mhcard);
		mParams.put("orgcode", orgCode);
		mParams.put("stuNumber", sn);
		mParams.put("username", username);
		mParams.put("password", password);
		mParams.put("mobile", mobile);
		mParams.put("classSN", classSN);
	}

}
