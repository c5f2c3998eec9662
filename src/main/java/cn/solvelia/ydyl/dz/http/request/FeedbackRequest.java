/*
 * Posts a feedback title and message to SetFeedback on HOST_ADDRESS2.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class FeedbackRequest extends HttpRequest {

	public FeedbackRequest(Class<? extends BaseEntity> cl, String token, String message, String title) {
		mBaseEntityClass = cl;

		mHostAddress = Constants.HOST_ADDRESS2;
		mUrl = "SetFeedback";
		mParams.put("message", message);
		mParams.put("Title", title);
		// This request spells the key in lowercase as token, unlike the Token key the other
		// requests use.
		mParams.put("token", token);
	}

}
