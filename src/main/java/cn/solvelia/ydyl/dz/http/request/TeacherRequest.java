/*
 * Lists teachers of a department via GetDeptTeacher, paging with PageSize and PageIndex as decimal
 * strings, along with DeptSN and the caller's token.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class TeacherRequest extends HttpRequest {

	public TeacherRequest(Class<? extends BaseEntity> cls, String DeptSN, int PageSize, int PageIndex, String token) {
		mBaseEntityClass = cls;
		mUrl = "GetDeptTeacher";
		mParams.put("DeptSN", DeptSN);
		mParams.put("PageSize", PageSize + "");
		mParams.put("PageIndex", PageIndex + "");
		mParams.put("Token", token);
	}

}
