/*
 * Builds a GetPaperList call in which the caller sets both the page size and the page index.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetPaperListRequest extends HttpRequest {

	public GetPaperListRequest(Class<? extends BaseEntity> cl, String token, int pageSize, int pageIndex) {
		mBaseEntityClass = cl;

		mUrl = "GetPaperList";
		mParams.put("Token", token);
		// Both ints become decimal text, so a size of 10 and an index of 1 go out as 10 and 1.
		mParams.put("PageSize", pageSize + "");
		mParams.put("PageIndex", pageIndex + "");
	}

}
