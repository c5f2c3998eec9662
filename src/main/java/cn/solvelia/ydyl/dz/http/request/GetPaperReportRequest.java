/*
 * Builds a GetPaperReport call from the token, a paper ID and an int Type sent as given.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class GetPaperReportRequest extends HttpRequest {

	public GetPaperReportRequest(Class<? extends BaseEntity> cl, String token, long paperID, int type) {
		mBaseEntityClass = cl;

		mUrl = "GetPaperReport";
		// Appending "" means a null token goes out as the text null, unlike the other token-only
		// requests.
		mParams.put("Token", token + "");
		mParams.put("PaperID", paperID + "");
		mParams.put("Type", type + "");
	}

}
