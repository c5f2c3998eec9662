/*
 * Describes the GetSmsDept call: only a caller-supplied token is sent, and the host is left as
 * HttpRequest sets it.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetSmsDeptRequest extends HttpRequest {

	public GetSmsDeptRequest(Class<? extends BaseEntity> cls, String token) {
		mBaseEntityClass = cls;
		mUrl = "GetSmsDept";
		mParams.put("Token", token);
	}

}
