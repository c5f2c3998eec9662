/*
 * Prepares an incremental GetMessageNew fetch by reading the last message stored for the current
 * SN through ShareManager and reusing its batch number and ID as the resume point. If the stored
 * text throws a JSONException while parsing, both values stay 0, the first-fetch case. The SN
 * parameter is always the current SN from GlobalManager.
 */
package cn.solvelia.ydyl.dz.http.request;

import android.content.Context;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

import org.json.JSONException;

public class MessageRequest extends HttpRequest {

	public MessageRequest(Class<? extends BaseEntity> cls, Context context) {
		mBaseEntityClass = cls;
		long BatchNumber = 0;// 批次号 0 为初次拉取
		long MsgId = 0;// 消息ID 0 为初次拉取
		String SN = null;
		MessageEntity messageEntity = new MessageEntity();
		String msg = ShareManager.getLastMessage(GlobalManager.getSN(context), context);
		try {
			messageEntity.parseEntity(msg);
			BatchNumber = messageEntity.getBatchNumber();
			MsgId = messageEntity.getID();
			SN = messageEntity.getSenderSN() == GlobalManager.getSN(context) ? messageEntity.getReceiverSN() : messageEntity.getSenderSN();
		} catch (JSONException e) {
			SN = GlobalManager.getSN(context);
			e.printStackTrace();
		}

		mUrl = "GetMessageNew";
		// Both numbers are sent as decimal strings, so batch 12 becomes "12".
		mParams.put("BatchNumber", BatchNumber + "");
		mParams.put("SN", GlobalManager.getSN(context));
		mParams.put("MsgID", MsgId + "");
	}
}
