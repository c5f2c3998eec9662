/*
 * Sends the token and one paper ID, as decimal text, to GetPaperQuestion.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetPaperQuestionRequest extends HttpRequest {

	public GetPaperQuestionRequest(Class<? extends BaseEntity> cl, String token, long paperID) {
		mBaseEntityClass = cl;

		mUrl = "GetPaperQuestion";
		mParams.put("Token", token);
		mParams.put("PaperID", paperID + "");
	}

}
