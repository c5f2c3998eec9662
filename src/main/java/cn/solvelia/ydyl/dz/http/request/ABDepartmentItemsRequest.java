/*
 * Builds a paged GetDeptTeacher call for one department SN and token, without changing
 * mHostAddress.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ABDepartmentItemsRequest extends HttpRequest {

	public ABDepartmentItemsRequest(Class<? extends BaseEntity> cl, String token, String sn, int page) {
		mBaseEntityClass = cl;

		mUrl = "GetDeptTeacher";
		mParams.put("Token", token);
		mParams.put("DeptSN", sn);
		// The page size is fixed at 20 and not taken from the caller; only the index varies.
		mParams.put("PageSize", "20");
		mParams.put("PageIndex", page + "");
	}

}
