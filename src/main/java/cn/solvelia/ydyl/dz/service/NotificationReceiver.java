/*
 * Handles push messages whose body is a JSON object, routing them by the "messagetype" field. Type
 * "1" is turned into a MessageEntity and saved by SaveMessage. SaveMessage updates the message
 * store, the last-message records and shared preferences, may start a media download, and
 * broadcasts the raw JSON. Type "2" stores a ZiXunUnReadPushEntity and broadcasts
 * ZIXUN_UNREAD_RECEIVER. For either type, a system notification is posted only when the app is not
 * in the foreground.
 */
package cn.solvelia.ydyl.dz.service;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.database.MessageSet;
import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.ZiXunUnReadPushEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.MyDoctorMainActivity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileDownloadManager;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.push.client.DallavanNotificationReceiver;

import java.util.List;

import org.json.JSONException;

public class NotificationReceiver extends DallavanNotificationReceiver{

	/**
	 * Intent action sent after an unread record is written, so listeners can reload their counts.
	 */
	public static String ZIXUN_UNREAD_RECEIVER = "zixun_unread_receiver";
	
	@Override
	public String getLocationAppKey() {
		return Constants.PUSH_APPKEY;
	}
	
	@Override
	public void showNotification(Context context, int id, String title, String message, String appkey, String user) {
		// Bodies that do not start with "{" are dropped without a notification; any other
		// messagetype is ignored too.
		if (message.startsWith("{")) {
			JSONObject json = JSONObject.parseObject(message);
			if("1".equals(json.getString("messagetype"))){
				SaveMessage(context,  message,  id);
				if (!AppInfoUtil.isAppRunOnForeground(context)) {
					// Id 0 is passed whatever the push id, and tapping the notification opens the
					// splash screen.
					notificationManager.notify(0, getNotification(context, id, context.getString(R.string.app_name), "你有一条新消息", SplashActivity.class));
				}
			}else if("2".equals(json.getString("messagetype"))){
				ZiXunUnReadPushEntity item =  JSONObject.parseObject(json.getString("messagecontent"), ZiXunUnReadPushEntity.class);
				// The set is opened before writing and closed in finally, so it is closed even
				// when the insert or broadcast throws.
				try {
					ZiXunUnReadSet.getInstance(context).open();
					ZiXunUnReadSet.getInstance(context).instrestOrUpdate(item);
					Intent I = new Intent(ZIXUN_UNREAD_RECEIVER);
					context.sendBroadcast(I);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					ZiXunUnReadSet.getInstance(context).close();
				}
				if (!AppInfoUtil.isAppRunOnForeground(context)) {
					// Same as type 1, but tapping opens MyDoctorMainActivity.
					notificationManager.notify(0, getNotification(context, id, context.getString(R.string.app_name), "你有一条新消息", MyDoctorMainActivity.class));
				}
			}
			

		}
	}
	
	private void SaveMessage(Context context,String jsonText,int nid){
		MessageEntity item = getMessage4Json(context,jsonText);
		// Without a logged-in SN nothing is stored or broadcast.
		String mySn = GlobalManager.getAccount(context).getSN();
	    if (item == null || StringUtil.isEmpty(mySn)) {
            return;
       }
       // An incoming message's conversation partner is its sender.
       item.setRecObject(item.getSenderSN());
       item.setRecObjectName(item.getSenderName());
       item.setSend(false);
       // Because send was just cleared, only the receiver state decides whether the count starts
       // at 1.
       if (!item.isSend() && item.getReceiverState() == 0) {
           item.setMsgCount(1);
       }
       item.setMsgStatus(2);
       MessageSet.insertMessageNew(context, item);
       if(item.getMsmType()==4){
       	  downloadAudio(context,item);
       }
       item.setMsgCount(1);
       try {
		ShareManager.setLastMessage(GlobalManager.getAccount(context).getSN(), context, item.jsonToString());
		} catch (JSONException e) {
		e.printStackTrace();
       }
       // Reads the conversation with this sender, passing Long.MAX_VALUE and 1; if rows come back,
       // the last one becomes the conversation's last-message record.
       List<MessageEntity> list = MessageSet.getMessageEntitys(context, item.getRecObject(), Long.MAX_VALUE, 1);
	   if (list.size() == 0) {
       } else {
           MessageEntity msgData = list.get(list.size() - 1);
           LastMessageSet.insertOrUpdateMessage(context, msgData);
           LastMessageSet.updateUnreadCount(context, item.getMsgCount(), item.getRecObject());
       }
	   // Carries the original JSON text so receivers can parse the message themselves.
	   Intent mIntent = new Intent("shy.luo.broadcast.COUNTER_ACTION");
	   mIntent.putExtra("message", jsonText);
	   context.sendBroadcast(mIntent);
	}
	
	/**
	 * Any parse error is caught, so the entity comes back filled only up to the failing field; for
	 * example, an empty "ID" makes Long.valueOf throw and leaves all later fields unset.
	 */
	public MessageEntity getMessage4Json(Context context,String jsonText) {
		MessageEntity messageEn = new MessageEntity();
		try {
			org.json.JSONObject json=new org.json.JSONObject(jsonText);
			if (!StringUtil.isTrimEmpty(json.optString("timestamp"))) {
				messageEn.setBatchNumber(Long.valueOf(json.optString("timestamp")));
			}
			org.json.JSONObject jsoncontext=json.getJSONObject("messagecontent");
			messageEn.setID(Long.valueOf(jsoncontext.optString("ID")));
			/**
			 * 消息类型  2:图片,4:语音
			 */
			messageEn.setMsmType(Integer.valueOf(jsoncontext.optString("SmsType")));
			messageEn.setSenderSN(jsoncontext.optString("SenderSN"));
			messageEn.setSenderName(jsoncontext.optString("SenderName"));
			messageEn.setReceiverSN(GlobalManager.getSN(context));
			messageEn.setReceiverName(GlobalManager.getAccount(context).getRealName());
			messageEn.setAccountSn(GlobalManager.getSN(context));
			messageEn.setRecObject(jsoncontext.optString("SenderSN"));
			messageEn.setRecObjectName(messageEn.getSenderName());
			if(!jsoncontext.isNull("SmsContent")){
				messageEn.setSmsContent(jsoncontext.optString("SmsContent"));
			}
			// With no SmsContent but a FileName, the content becomes a URL; for FilePath "/upload"
			// and FileName "a.amr" it is HOST_ADDRESS + "/upload/a.amr".
			if(messageEn.getSmsContent()==null||messageEn.getSmsContent().equals("")){
				if(!jsoncontext.isNull("FileName")){
					messageEn.setSmsContent(Constants.HOST_ADDRESS+jsoncontext.optString("FilePath")+"/"+jsoncontext.optString("FileName"));
					messageEn.setFilePath(jsoncontext.optString("FileName"));
				}
			}
			messageEn.setFileType(jsoncontext.optString("FileType"));
			if(4==messageEn.getMsmType()){
				// Duration is read only for voice messages (type 4).
				messageEn.setDuring(Integer.valueOf(jsoncontext.optString("During")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messageEn;
	}
	private void downloadAudio(Context context, MessageEntity msg) {
		String url = msg.getSmsContent();
		FileTask task = new FileTask(url);
		// Type 2 is stored as an image and any other type as audio, which decides the local path
		// from getFullPath.
		if(msg.getMsmType() == 2){
			task.setFileType(FileTask.FileType.IMAGE);
		}else{
			task.setFileType(FileTask.FileType.AUDIO);
		}
		String filePath = task.getFullPath(context);

		// A download is requested only when FileUtil reports the target file as empty, so files
		// already fetched are not fetched again.
		if (FileUtil.isEmptyFile(filePath)) {
			FileDownloadManager.requestDownloadFile(context, task);
		}
	}
}
