/*
 * Builds a DelEFQuestion call from the token and a numeric question ID.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class DelEFQuestionRequest extends HttpRequest {

	public DelEFQuestionRequest(Class<? extends BaseEntity> cl, String token, long ID) {
		mBaseEntityClass = cl;

		mUrl = "DelEFQuestion";
		mParams.put("Token", token);
		// The long is sent as decimal text, so ID 42 goes out as 42.
		mParams.put("ID", ID + "");
	}

}
