/*
 * Calls SetEFQuestion with the token and the paper and question IDs as decimal strings; Type is
 * always "2", so callers cannot choose another.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SetEFQuestionRequest extends HttpRequest {
	public SetEFQuestionRequest(Class<? extends BaseEntity> cls, String Token, long PaperID, long QuestionID) {
		mBaseEntityClass = cls;
		mUrl = "SetEFQuestion";
		mParams.put("Token", Token);
		mParams.put("PaperID", PaperID + "");
		mParams.put("QuestionID", QuestionID + "");
		mParams.put("Type", "2");
	}
	
}
