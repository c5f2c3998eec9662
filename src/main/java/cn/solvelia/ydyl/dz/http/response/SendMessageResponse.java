/*
 * Turns the outcome of a send into stored state. saveDataToDB passes the message to
 * saveSendResult, which sets its status and batch number, writes it to MessageSet, refreshes
 * LastMessageSet and broadcasts the change. The static helper is shared with
 * SendMediaMessageResponse, so both message kinds are stored the same way.
 */
package cn.solvelia.ydyl.dz.http.response;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageResultEntity;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import java.util.List;

/**
 * 发送文字消息的结果。mBatchNumber 是发送时客户端的批次号（界面里待发消息的键），
 * 发送成功后消息实体换成服务器返回的批次号，状态为 2；失败时状态为 3。
 */
public class SendMessageResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private MessageEntity mMessageEntity;
	private long mBatchNumber;

	public SendMessageResponse(MessageEntity messageEntity)
	{
		mMessageEntity = messageEntity;
		// Captured before saving, so it keeps the client batch number even after saveSendResult
		// renumbers the entity.
		mBatchNumber = messageEntity.getBatchNumber();
	}

	public MessageEntity getMessageEntity()
	{
		return mMessageEntity;
	}

	public long getBatchNumber()
	{
		return mBatchNumber;
	}

	@Override
	public void saveDataToDB(Context context) throws Exception
	{
		saveSendResult(context, this, mMessageEntity);
	}

	/**
	 * 按发送结果更新消息的批次号和状态，并写回消息表和最后一条消息。
	 */
	static void saveSendResult(Context context, HttpResponse response, MessageEntity message)
	{
		BaseEntity entity = response.getBaseEntity();
		if (response.getTaskError() == AsyncTask.TaskError.NONE && entity.getCode() == 0)
		{
			// Success requires both no task error and code 0. In that case the entity must be a
			// MessageResultEntity, or this cast throws ClassCastException.
			long serverBatchNumber = ((MessageResultEntity) entity).getBatchNumber();
			// Example: a message with client batch 1001 and a server reply of 2005 has its 1001
			// row deleted and is renumbered to 2005. A reply of 0 or 1001 keeps 1001 and only
			// updates the status.
			if (serverBatchNumber != 0 && serverBatchNumber != message.getBatchNumber())
			{
				// 先删掉按客户端批次号保存的那条
				MessageSet.deleteMessage(context, message);
				// Renumbered only after the delete, so deleteMessage still sees the client batch
				// number.
				message.setBatchNumber(serverBatchNumber);
			}
			message.setMsgStatus(MessageEntity.MSG_STATUS_SEND_SUCCESS);
		}
		else
		{
			message.setMsgStatus(MessageEntity.MSG_STATUS_SEND_FAIL);
		}
		MessageSet.insertMessage(context, message);

		// 最后一条消息跟着更新
		if (LastMessageSet.isMessageExist(context, message.getRecObject()))
		{
			List<MessageEntity> list = MessageSet.getMessageEntitys(context, message.getRecObject(), Long.MAX_VALUE, 1);
			if (list != null && list.size() > 0)
			{
				LastMessageSet.updateMessage(context, list.get(list.size() - 1));
				Intent intent = new Intent(BroadcastManager.getFullAction(context, BroadcastManager.ACTION_LAST_MESSAGE_CHANGED));
				context.sendBroadcast(intent);
			}
		}
	}
}
