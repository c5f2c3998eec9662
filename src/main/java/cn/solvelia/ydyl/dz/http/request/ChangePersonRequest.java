/*
 * Sends an edited contact to EditContact on HOST_ADDRESS2, using the same keys as the add call
 * plus the contact id.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ChangePersonRequest extends HttpRequest {

	public ChangePersonRequest(Class<? extends BaseEntity> cl, String token, String id, String name, String mobile,
			String tel, String qq, String msn, String email, String homePage, String address, String remark) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "EditContact";
		mParams.put("Token", token);
		// id is put as given, so a null id stays null in mParams, while a null name below becomes
		// the text null.
		mParams.put("id", id);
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
