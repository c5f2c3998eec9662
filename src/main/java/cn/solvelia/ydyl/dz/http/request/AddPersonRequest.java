/*
 * Sends a new contact's details to AddContact on HOST_ADDRESS2, mapping each argument onto the
 * server's lowercase keys, such as remark onto memo.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class AddPersonRequest extends HttpRequest {

	public AddPersonRequest(Class<? extends BaseEntity> cl, String token, String name, String mobile, String tel,
			String qq, String msn, String email, String homePage, String address, String remark) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "AddContact";
		mParams.put("Token", token);
		// Appending "" turns a null argument into the four-letter text null instead of a null map
		// value; the token alone skips this.
		mParams.put("realName", name + "");
		mParams.put("mobile", mobile + "");
		mParams.put("tel", tel + "");
		mParams.put("qq", qq + "");
		mParams.put("msn", msn + "");
		mParams.put("email", email + "");
		mParams.put("homepage", homePage + "");
		mParams.put("address", address + "");
		mParams.put("memo", remark + "");
	}

}
