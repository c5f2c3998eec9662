/*
 * Fetches user info from GetUserInfo, sending only the caller's token.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class UserInfoRequest extends HttpRequest {

	public UserInfoRequest(Class<? extends BaseEntity> cls, String token) {
		mBaseEntityClass = cls;
		mUrl = "GetUserInfo";
		mParams.put("Token", token);
	}

}
