/*
 * Result of sending an image or voice message. It captures the message's client batch number when
 * built and hands saving to SendMessageResponse.saveSendResult, which may renumber the same
 * message object.
 */
package cn.solvelia.ydyl.dz.http.response;

import android.content.Context;

import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * 发送图片或语音消息的结果，处理同 SendMessageResponse；两者分开是因为界面对两种结果处理不同。
 */
public class SendMediaMessageResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private MessageEntity mMessageEntity;
	private long mBatchNumber;

	public SendMediaMessageResponse(MessageEntity messageEntity)
	{
		mMessageEntity = messageEntity;
		// Read here, before saveDataToDB can replace the entity's batch number, so getBatchNumber
		// still returns the client key afterwards.
		mBatchNumber = messageEntity.getBatchNumber();
	}

	public MessageEntity getMessageEntity()
	{
		return mMessageEntity;
	}

	/**
	 * 发送时客户端的批次号
	 */
	public long getBatchNumber()
	{
		return mBatchNumber;
	}

	@Override
	public void saveDataToDB(Context context) throws Exception
	{
		SendMessageResponse.saveSendResult(context, this, mMessageEntity);
	}
}
