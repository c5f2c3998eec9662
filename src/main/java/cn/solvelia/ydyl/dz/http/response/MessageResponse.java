package cn.solvelia.ydyl.dz.http.response;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	@Override
	public void saveDataToDB(Context context) throws Exception
	{
		// Nothing is touched unless the task finished without error.
		if(this.getTaskError() == AsyncTask.TaskError.NONE)
		{
			MessageListEntity entity = (MessageListEntity)this.getBaseEntity();
			// Stored messages for this SN are cleared before the code is checked, so a non-zero
			// code still clears them.
			MessageSet.clearMessages(context, GlobalManager.getSN(context));
			
			if (entity.getCode() == 0)
			{
				List<MessageEntity> data = entity.getMessages();
				Map<String, MessageEntity> map = new HashMap<String, MessageEntity>();
				String mySn = GlobalManager.getAccount(context).getSN();
				// With an empty account SN nothing is inserted.
				if(!StringUtil.isEmpty(mySn)){
					for(int i=0; i<data.size(); i++)
					{
						// Stops early on interrupt; messages already inserted stay, and the
						// interrupt flag is cleared.
						if (Thread.interrupted())
						{
							return;
						}
						MessageEntity item = data.get(i);
						item.setAccountSn(mySn);
						// recObject is always the other party, so both directions file under one
						// conversation.
						if (item.getSenderSN().equals(mySn))
						{
							item.setRecObject(item.getReceiverSN());
							item.setRecObjectName(item.getReceiverName());
							
							item.setSend(true);
						}
						else
						{
							item.setRecObject(item.getSenderSN());
							item.setRecObjectName(item.getSenderName());

							item.setSend(false);
						}
						// 当消息是接收消息并未读，则消息的条数增1
						if (!item.isSend() && item.getReceiverState() == 0)
						{
							item.setMsgCount(1);
						}

						item.setMsgStatus(2);

						// A sent message is stored only when its conversation already has a stored
						// message.
						if (item.isSend())
						{
							List<MessageEntity> list = MessageSet.getMessageEntitys(context, item.getRecObject(), Long.MAX_VALUE, 1);
							if (list != null && list.size() > 0)
							{
								boolean exsitSuccess = MessageSet.insertMessage(context, item);
								if (exsitSuccess)
								{
									// Stepping i back keeps the index on the element that slid
									// into this slot.
									data.remove(item);
									i--;
								}
								if(item.getMsmType()==4||item.getMsmType()==2){
									downloadAudio(context, item);
								}
								// Unread counts add up per conversation: two unread messages from
								// one sender give the kept item 2.
								if(map.containsKey(item.getRecObject()))
								{
									MessageEntity pre = map.get(item.getRecObject());
									item.setMsgCount(item.getMsgCount() + pre.getMsgCount());
								}
								map.put(item.getRecObject(), item);
							}
						}
					
						//如果是接收的消息，直接插入数据到消息表中
						else
						{
							boolean exsitSuccess = MessageSet.insertMessage(context, item);
							if (exsitSuccess)
							{
								data.remove(item);
								i--;
							}
							if(item.getMsmType()==4||item.getMsmType()==2){
								downloadAudio(context, item);
							}
							if(map.containsKey(item.getRecObject()))
							{
								MessageEntity pre = map.get(item.getRecObject());
								item.setMsgCount(item.getMsgCount() + pre.getMsgCount());
							}
							
							map.put(item.getRecObject(), item);
						}
						
						// After a removal both i and size drop by one, so the final element still
						// matches here.
						if(i == data.size() -1){
							//存入最新的一条消息
							ShareManager.setLastMessage(GlobalManager.getSN(context), context, item.jsonToString());
						}
					}			
					//更新消息表
					if(map!=null&&map.size()>0)
					{
						Set<String> key = map.keySet();
						for(Iterator<String> it = key.iterator(); it.hasNext();)
						{
							String s = it.next();
							MessageEntity item = map.get(s);
	
							List<MessageEntity> list = MessageSet.getMessageEntitys(context, item.getRecObject(), Long.MAX_VALUE, 1);
							// The last stored message becomes the summary; the accumulated item is
							// used only when none is stored.
							if (list.size() == 0)
							{
								
								LastMessageSet.insertOrUpdateMessage(context, item);
							}
							else
							{
								MessageEntity msgData = list.get(list.size() - 1);
								LastMessageSet.insertOrUpdateMessage(context, msgData);
							}
							// item 累计了这个会话本次拉到的未读条数，加到会话的未读数上
							LastMessageSet.updateUnreadCount(context, item.getMsgCount(), item.getRecObject());
						}
						//发送通知刷新消息界面和未读数
						context.sendBroadcast(new Intent(BroadcastManager.getFullAction(context, 6)));
					}
				}
			}
		}
	}
	/**
	 * Type 2 is fetched as an image, any other type as audio; smsContent holds the URL.
	 */
	private void downloadAudio(Context context,MessageEntity msg){
		String url =msg.getSmsContent();
		FileTask task = new FileTask(url);
		if(msg.getMsmType()==2){
			task.setFileType(FileTask.FileType.IMAGE);
		}else{
			task.setFileType(FileTask.FileType.AUDIO);
		}
		String filePath = task.getFullPath(context);
		// Downloads only when the local file is empty.
		if(FileUtil.isEmptyFile(filePath)){
			FileDownloadManager.requestDownloadFile(context, task);
		}
	}

	
}
