/*
 * Pages QuerySchool results by name, sending PageSize and PageIndex as decimal strings;
 * SchoolRequest calls the same endpoint with lowercase keys.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SchoolCodeRequest extends HttpRequest {

	public SchoolCodeRequest(Class<? extends BaseEntity> cls, String name, int PageSize, int PageIndex) {
		mBaseEntityClass = cls;
		mUrl = "QuerySchool";
		mParams.put("name", name);
		mParams.put("PageSize", PageSize+"");
		mParams.put("PageIndex", PageIndex +"");
	}

}
