/*
 * Uploads a media message on Constants.HOST_ADDRESS by packing its metadata into the URL path
 * under UploadService/SubmitMediaSMSNew, while the local file path travels as the "filename"
 * parameter. mHttpMethod is set to 2, as in the other upload requests here.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SendMediaMessageRequest extends HttpRequest {
	private String urlPrefix = "UploadService/SubmitMediaSMSNew/";

	public SendMediaMessageRequest(Class<? extends BaseEntity> cls, String token, MessageEntity messageEntity, boolean resend) {
		mBaseEntityClass = cls;
		mHostAddress = Constants.HOST_ADDRESS;
		// token/recObject/0/0/msgType/fileType/during/msLength/batchNumber/reqCount
		mUrl = urlPrefix + token + "/" + messageEntity.getRecObject() + "/" + "0/0/" + messageEntity.getMsmType() + "/" + messageEntity.getFileType() + "/" + messageEntity.getDuring() + "/" + messageEntity.getMsLength() + "/" + messageEntity.getBatchNumber() + "/";
		// The last path segment is 2 for a resend and 1 otherwise, so a first send ends in
		// ".../1".
		if (resend) {
			mUrl += "2";
		} else {
			mUrl += "1";
		}
		mParams.put("filename", messageEntity.getFilePath());
		mHttpMethod = 2;
	}
}
