package cn.solvelia.ydyl.dz.asynctask;

import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.data.database.LastMessageSet;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;

/**
 * 在后台线程把消息写成该会话的最后一条消息，然后发广播 6（移到首位）。
 */
public class UpdateLastMessageTask extends Thread {

	private Context mContext;
	private MessageEntity mMessage;

	public UpdateLastMessageTask(Context context, MessageEntity msg) {
		mContext = context.getApplicationContext();
		mMessage = msg;
	}

	@Override
	public void run() {
		LastMessageSet.insertOrUpdateMessage(mContext, mMessage);
		Intent intent = new Intent(BroadcastManager.getFullAction(mContext, BroadcastManager.ACTION_LAST_MESSAGE_CHANGED));
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(BroadcastManager.EXTRA_ARG1, 1);
		mContext.sendBroadcast(intent);
	}
}
