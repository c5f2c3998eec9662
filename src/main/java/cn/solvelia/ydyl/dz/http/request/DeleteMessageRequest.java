/*
 * Builds a DeleteUserMessage call from the token, a numeric batch number and an SN.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DeleteMessageRequest extends HttpRequest {

	public DeleteMessageRequest(Class<? extends BaseEntity> cl, String token, long batchNumber, String sn) {
		mBaseEntityClass = cl;

		mUrl = "DeleteUserMessage";
		mParams.put("Token", token);
		mParams.put("BatchNumber", batchNumber + "");
		// Appending "" makes a null sn go out as the text null.
		mParams.put("SN", sn + "");
	}

}
