/*
 * Builds a GetEFQuestion call in which the caller sets the page size, unlike the address-book
 * requests fixed at 20.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * 获取题目列表接口
 * 
 */
public class GetEFQuestionRequest extends HttpRequest {

	public GetEFQuestionRequest(Class<? extends BaseEntity> cl, String token, long pageID, long courseID, int type,
			int pageSize, int pageIndex) {
		mBaseEntityClass = cl;

		mUrl = "GetEFQuestion";
		mParams.put("Token", token);
		// The pageID argument is sent under the key PaperID; each long and int is turned into
		// decimal text, so 5 goes out as 5.
		mParams.put("PaperID", pageID + "");
		mParams.put("CourseID", courseID + "");
		mParams.put("PageSize", pageSize + "");
		mParams.put("PageIndex", pageIndex + "");
		mParams.put("Type", type + "");
	}

}
