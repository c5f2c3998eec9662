/*
 * Sends a text message to sendMessageText as form parameters from the MessageEntity: batch number,
 * recipient, content, type, account SN as fromuserid, and both display names, plus the caller's
 * token. ReqCount is 2 when agin is true and 1 for a first send, matching the last path segment
 * used by SendMediaMessageRequest.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * 
 * Description:发送文字信息 <br/>
 */
public class SendMessageRequest extends HttpRequest {

	public SendMessageRequest(Class<? extends BaseEntity> cls, String token, MessageEntity messageEntity, boolean agin) {
		mBaseEntityClass = cls;
		mUrl = "sendMessageText";
		mParams.put("BatchNumber", messageEntity.getBatchNumber() + "");
		mParams.put("Token", token);
		mParams.put("RecObject", messageEntity.getRecObject());
		mParams.put("Content", messageEntity.getSmsContent());
		mParams.put("MsgType", messageEntity.getMsmType() + "");
		mParams.put("fromuserid", messageEntity.getAccountSn());
		mParams.put("SenderName", messageEntity.getSenderName());
		mParams.put("ReceiverName", messageEntity.getRecObjectName());
		if (agin) {
			mParams.put("ReqCount", "2");
		} else {
			mParams.put("ReqCount", "1");
		}
	}

}
