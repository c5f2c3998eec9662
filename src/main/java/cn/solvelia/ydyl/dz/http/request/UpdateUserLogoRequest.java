/*
 * Uploads a user logo to UploadService/UpdateUserLogo on Constants.HOST_ADDRESS, with token,
 * length, SN and jpg as path segments. Token and SN are read from GlobalManager, and the image
 * path goes as "filename".
 */
package cn.solvelia.ydyl.dz.http.request;

import android.content.Context;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class UpdateUserLogoRequest extends HttpRequest {

	public UpdateUserLogoRequest(Class<? extends BaseEntity> cls, Context context, String imageName, String msLength) {
		mBaseEntityClass = cls;
		String token = GlobalManager.getToken(context);
		mHostAddress = Constants.HOST_ADDRESS;
		mUrl = "UploadService/UpdateUserLogo/" + token + "/" + msLength + "/" + GlobalManager.getSN(context) + "/jpg";
		mParams.put("filename", imageName);
		mHttpMethod = 2;
	}
}
