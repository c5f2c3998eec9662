/*
 * Builds a paged GetClassStudent call from the token and class SN, with a fixed page size of 20
 * and Type 2.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ABClassItemsRequest extends HttpRequest {

	public ABClassItemsRequest(Class<? extends BaseEntity> cl, String token, String sn, int page) {
		mBaseEntityClass = cl;

		mUrl = "GetClassStudent";
		mParams.put("Token", token);
		mParams.put("ClassSN", sn);
		mParams.put("PageSize", "20");
		// page becomes decimal text, so page 3 goes out as PageIndex 3 and fetches the fourth
		// block of 20 if indexing starts at zero.
		mParams.put("PageIndex", page + "");
		mParams.put("Type", "2");
	}

}
