/*
 * Calls NeedLoadImage with Type and Date turned into decimal strings; neither is checked, so Date
 * 0 is sent as "0".
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class NeedLoadImageRequest extends HttpRequest {

	public NeedLoadImageRequest(Class<? extends BaseEntity> cls, int Type, long Date) {
		mBaseEntityClass = cls;
		mUrl = "NeedLoadImage";
		mParams.put("Type", Type+"");
		mParams.put("Date", Date + "");
	}

}
