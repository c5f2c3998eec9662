/*
 * Sends a mobile number and the code entered for it to CheckCode on HOST_ADDRESS2, with no token.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * 验证码校验
 * 
 */
public class CheckCodeRequest extends HttpRequest {

	public CheckCodeRequest(Class<? extends BaseEntity> cl, String mobile, String code) {
		mBaseEntityClass = cl;
		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "CheckCode";
		mParams.put("Mobile", mobile);
		// The key is all lowercase checkcode, while Mobile is capitalised; both spellings are
		// kept.
		mParams.put("checkcode", code);
	}

}
