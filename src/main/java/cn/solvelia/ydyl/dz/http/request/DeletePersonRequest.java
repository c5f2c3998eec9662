/*
 * Sends a contact id with the token to DeleteContact on HOST_ADDRESS2, the same host the add and
 * edit calls use.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DeletePersonRequest extends HttpRequest {

	public DeletePersonRequest(Class<? extends BaseEntity> cl, String token, String id) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "DeleteContact";
		mParams.put("Token", token);
		// id is put as given, with no + "" conversion.
		mParams.put("id", id);
	}

}
