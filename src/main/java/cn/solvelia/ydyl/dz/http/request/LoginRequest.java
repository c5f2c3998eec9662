/*
 * Sends Orgcode, Username and Password to Login on the default host, with userLoginType fixed at
 * "2" so every instance sends the same type.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * 登陆接口
 * 
 * 
 */

public class LoginRequest extends HttpRequest {

	public LoginRequest(Class<? extends BaseEntity> cls, String Orgcode, String Username, String Password) {
		mBaseEntityClass = cls;
		mUrl = "Login";
		mParams.put("Orgcode", Orgcode);
		mParams.put("Username", Username);
		mParams.put("Password", Password);
		mParams.put("userLoginType", "2");
	}

}
