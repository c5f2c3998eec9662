/*
 * Updates a message's receiver state through UpdateReceiverState with the message id and both SNs;
 * unlike most requests here, it reads the token itself from GlobalManager using the given Context.
 */
package cn.solvelia.ydyl.dz.http.request;

import android.content.Context;

import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SetMsgStateRequest extends HttpRequest {

	public SetMsgStateRequest(Class<? extends BaseEntity> cls, String id, String SenderSN, String ReceiverSN, Context context) {
		mBaseEntityClass = cls;
		mUrl = "UpdateReceiverState";
		mParams.put("id", id);
		mParams.put("SenderSN", SenderSN);
		mParams.put("ReceiverSN", ReceiverSN);
		mParams.put("Token", GlobalManager.getToken(context));
	}
}
