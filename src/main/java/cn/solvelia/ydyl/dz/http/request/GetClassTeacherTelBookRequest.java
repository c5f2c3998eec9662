/*
 * Builds a paged GetClassTeacherTelBook call from the token alone.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetClassTeacherTelBookRequest extends HttpRequest {

	public GetClassTeacherTelBookRequest(Class<? extends BaseEntity> cl, String token, int page) {
		mBaseEntityClass = cl;

		mUrl = "GetClassTeacherTelBook";
		mParams.put("Token", token);
		// The page size is fixed at 20; page 2 goes out as PageIndex 2.
		mParams.put("PageSize", "20");
		mParams.put("PageIndex", page + "");
	}

}
