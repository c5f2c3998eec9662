/*
 * Uploads a consultation image to UploadService/UploadConsultationRecordMediaData on
 * Constants.HOST_ADDRESS, with title, token, length, SN and the fixed extension jpg as path
 * segments in that order. Token and SN come from GlobalManager, and the image path goes as
 * "filename".
 */
package cn.solvelia.ydyl.dz.http.request;

import android.content.Context;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class UpdateConsultRequest extends HttpRequest {

	public UpdateConsultRequest(Class<? extends BaseEntity> cls, Context context, String imageName, String msLength, String title) {
		mBaseEntityClass = cls;
		String token = GlobalManager.getToken(context);
		mHostAddress = Constants.HOST_ADDRESS;
		mUrl = "UploadService/UploadConsultationRecordMediaData/" + title + "/" + token + "/" + msLength + "/" + GlobalManager.getSN(context) + "/jpg";
		mParams.put("filename", imageName);
		mHttpMethod = 2;
	}
}
