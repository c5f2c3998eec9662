/*
 * Queries QuerySchool by name with lowercase pagesize and pageindex keys, unlike
 * SchoolCodeRequest; a page size of 20 goes as "20".
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SchoolRequest extends HttpRequest {

	public SchoolRequest(Class<? extends BaseEntity> cls, String name, int pagesize, int pageindex) {
		mBaseEntityClass = cls;
		mUrl = "QuerySchool";
		mParams.put("name", name);
		mParams.put("pagesize", pagesize+"");
		mParams.put("pageindex", pageindex +"");
	}

}
