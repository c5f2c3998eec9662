package cn.solvelia.ydyl.dz.http.response;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

import java.util.List;

public class DeleteMessageResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private boolean mDeleteAll;
	private String mRecObject;
	private MessageEntity mMessageEntity;
	
	public DeleteMessageResponse(boolean deleteAll, String recObject)
	{
		mDeleteAll = deleteAll;
		mRecObject = recObject;
	}
	
	public boolean isDeleteAll()
	{
		return mDeleteAll;
	}

	public void setDeleteAll(boolean deleteAll)
	{
		this.mDeleteAll = deleteAll;
	}

	public String getRecObject()
	{
		return mRecObject;
	}

	public void setRecObject(String recObject)
	{
		this.mRecObject = recObject;
	}

	public MessageEntity getMessageEntity()
	{
		return mMessageEntity;
	}

	public void setMessageEntity(MessageEntity messageEntity)
	{
		this.mMessageEntity = messageEntity;
	}

	/**
	 * Runs only when the base entity code is 0; any other code leaves local data untouched.
	 */
	@Override
	public void saveDataToDB(Context context) throws Exception
	{
		BaseEntity entity = getBaseEntity();
		if (entity.getCode() == 0)
		{
			// Checked before deleting, so the summary row and broadcast follow the state before
			// deletion.
			boolean exist = LastMessageSet.isMessageExist(context, getRecObject());
			// Delete-all uses mRecObject; the single-delete branch uses the entity's own recObject
			// instead.
			if (isDeleteAll())
			{
				MessageSet.clearMessages(context, getRecObject());
				if (exist)
				{
					LastMessageSet.setMessageContentEmpty(context, getRecObject());
					//发送通知刷新消息界面
                    Intent intent = new Intent(BroadcastManager.getFullAction(context, 6));
                    context.sendBroadcast(intent);
				}
			}
			else
			{
				// mMessageEntity must be set before this branch; if it is null and a summary row
				// exists, getRecObject throws.
				MessageSet.deleteMessage(context, getMessageEntity());
				if (exist)
				{
					List<MessageEntity> list = MessageSet.getMessageEntitys(context, getMessageEntity().getRecObject(), Long.MAX_VALUE, 1);
					// With no messages left the summary is emptied; otherwise the last returned
					// message replaces it.
					if (list.size() <= 0)
					{
						LastMessageSet.setMessageContentEmpty(context, getMessageEntity().getRecObject());
					}
					else
					{
						MessageEntity data = list.get(list.size() - 1);
						LastMessageSet.updateMessage(context, data);
					}
					//发送通知刷新消息界面
                    Intent intent = new Intent(BroadcastManager.getFullAction(context, 6));
                    context.sendBroadcast(intent);
				}
			}
		}
	}
	
}
